/*
 * Shows a fixed list of bank names and hands the tapped one back to the caller. BaseListActivity
 * drives the screen through three hooks: setupTitle sets the heading, loadItems supplies the
 * names, and fillList wraps them in a CityAdapter. A tap puts the chosen name under
 * EXTRA_BANK_NAME, sets RESULT_OK and closes the screen. Callers open it with start(), which uses
 * startActivityForResult, so that their onActivityResult receives the name.
 */
package love.yipai.yp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.ui.main.BaseListActivity;
import love.yipai.yp.ui.order.adapter.CityAdapter;

/**
 * 选择银行界面
 */
public class BankListActivity extends BaseListActivity {

    /**
     * Key under which the result intent carries the chosen bank name.
     */
    public static final String EXTRA_BANK_NAME = "BANK_NAME";
    /**
     * Display order of the banks, so list position n is BANK_NAMES[n].
     */
    private static final String[] BANK_NAMES = new String[]{"中国农业银行", "交通银行", "中国银行", "中信银行", "中国建设银行",
            "中国光大银行", "中国民生银行", "广发银行", "华夏银行", "兴业银行", "中国工商银行", "招商银行", "中国邮政储蓄银行", "平安银行", "浦发银行"};

    public static void start(Activity activity, int requestCode, String typeName) {
        Intent intent = new Intent(activity,
                BankListActivity.class);
        // The extra named "requestCode" carries typeName, while the numeric requestCode only goes
        // to startActivityForResult below.
        intent.putExtra("requestCode", typeName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setupTitle(TextView titleView) {
        titleView.setText(getString(R.string.bank_list));
    }

    @Override
    public void fillList(ListView listView, List items) {
        // The adapter is final so the click listener can read the tapped entry back from it by
        // position.
        final CityAdapter adapter = new CityAdapter(activity);
        adapter.setCities(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BANK_NAME, adapter.getCity(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public List loadItems() {
        // Arrays.asList returns a fixed-size view of the array, so adding to or removing from this
        // list throws.
        return Arrays.asList(BANK_NAMES);
    }
}
