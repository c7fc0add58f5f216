/*
 * Template for a single-list screen: subclasses set the toolbar title, supply the items and bind
 * them to the ListView. initViews hides the right toolbar view and calls setupTitle. initData
 * replaces the items with what loadItems returns and passes them to fillList, so the list is only
 * filled once initData runs.
 */
package love.yipai.yp.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;

public abstract class BaseListActivity<T> extends BaseCommontActivity {

    public static final String REQUEST_CODE_KEY = "requestCode";

    public static final int DEFAULT_REQUEST_CODE = 0;

    private List<T> items;

    private String requestCode;

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so requestCode may stay null.
            this.requestCode = getIntent().getStringExtra(REQUEST_CODE_KEY);
        }
    }

    /**
     * 动态设置标题
     */
    public abstract void setupTitle(TextView title);

    /**
     * 填充列表
     */
    public abstract void fillList(ListView listView, List<T> t);

    public abstract List<T> loadItems();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarRight.setVisibility(View.GONE);
        setupTitle(toolbarTitle);
        // This empty list is only a placeholder; initData replaces it with whatever loadItems
        // returns.
        items = new ArrayList<T>();
    }

    @Override
    protected void initData() {
        super.initData();
        items = loadItems();
        fillList(mListView, items);
    }
}
