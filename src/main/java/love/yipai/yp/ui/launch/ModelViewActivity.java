/*
 * Shows the photos of one order in two tabs, checked and selected, and handles the return from a
 * payment screen. The order number, amount and price from the start intent go to the pager
 * adapter, and the tabs and pager stay in step in both directions, opening on the second tab. On
 * back, the ids of the photos currently picked in ModelSelectedFragment are saved under the order
 * number, or that order's saved file is cleared. A payment result becomes broadcasts named after
 * fragment classes, and a successful payment switches to the first tab.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.ui.launch.adapter.ModelPagerAdapter;
import love.yipai.yp.ui.launch.fragment.ModelSelectedFragment;
import love.yipai.yp.ui.order.PayResultActivity;
import love.yipai.yp.util.UserPrefs;

public class ModelViewActivity extends BaseCommontActivity {

    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Extra keys shared by start and initViews; both must use the same strings.
     */
    private static final String ORDER_NO_KEY = "ORDER_NO";
    private static final String AMOUNT_KEY = "AMOUNT";
    private static final String PRICE_KEY = "PRICE";
    private static final String USER_ID_KEY = "user_id";

    @BindString(R.string.checked)
    String checked;

    @BindString(R.string.selected)
    String selected;

    private OrderRefreshReceiver refreshReceiver;

    private ModelPagerAdapter pagerAdapter;
    private String orderNo;
    private int amount;
    private int price;
    private String userId;

    /**
     * amount and price are ints; initViews reads each back with a default of 0 when the extra is
     * missing.
     */
    public static void start(Activity activity, String orderNo, int amount, int price, String userId) {
        Intent intent = new Intent(activity, ModelViewActivity.class);
        intent.putExtra(ORDER_NO_KEY, orderNo);
        intent.putExtra(AMOUNT_KEY, amount);
        intent.putExtra(PRICE_KEY, price);
        intent.putExtra(USER_ID_KEY, userId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_model_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so each activity instance
        // registers exactly one receiver.
        refreshReceiver = new OrderRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_ORDER_REFRESH");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarTitle.setText(getString(R.string.sun_model_title));
        toolbarRight.setVisibility(View.GONE);
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra(ORDER_NO_KEY);
            amount = getIntent().getIntExtra(AMOUNT_KEY, 0);
            price = getIntent().getIntExtra(PRICE_KEY, 0);
            userId = getIntent().getStringExtra(USER_ID_KEY);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mTabLayout.addTab(mTabLayout.newTab().setText(checked));
        mTabLayout.addTab(mTabLayout.newTab().setText(selected));
        // The page count comes from the tab count, so both tabs must be added before the adapter
        // is created; here that gives two pages.
        pagerAdapter = new ModelPagerAdapter(getSupportFragmentManager(),
                mTabLayout.getTabCount(), orderNo, amount, price);
        mViewPager.setAdapter(pagerAdapter);
        // This listener moves the tab indicator when the pager is swiped; the tab listener below
        // moves the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // Opens on position 1, the selected tab.
        mViewPager.setCurrentItem(1);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        List<SelectableOrderPhoto> photos = ModelSelectedFragment.getSelectedPhotos();
        if (photos != null && !photos.isEmpty()) {
            // Only photo ids are stored, as a raw list keyed by the order number; picking three
            // photos saves a list of their three ids.
            List list = new ArrayList<>();
            for (SelectableOrderPhoto photo : photos) {
                list.add(photo.getPhoto().getId());
            }
            UserPrefs.saveObject(activity, orderNo, list);
        } else {
            // With nothing picked, the order's stored file is cleared, so no earlier selection
            // stays stored.
            UserPrefs.clearPreferenceFile(activity, orderNo);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理 Ping++ 支付页面返回的数据
         */
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The outcome comes from the "pay_result" extra. "success", "cancel" and "fail"
                // each take their own path; any other value, including "invalid", changes nothing.
                String result = data.getExtras().getString("pay_result");
                // 通知刷新数据
                Intent intent = new Intent("love.yipai.yp.ui.launch.fragment.ModelSelectedFragment");
                if (result != null) {
                    if (result.equals("success")) {
                        intent.putExtra("TYPE_PARAM", "TYPE_PAY");
                        sendBroadcast(intent);
                        resetToGrapherTab();
                    } else if (result.equals("cancel")) {
                        intent.putExtra("TYPE_PARAM", "TYPE_FAIL");
                        sendBroadcast(intent);
                    } else if (result.equals("fail")) {
                        // A failed payment opens the result screen with false and type 2 instead
                        // of sending a broadcast.
                        PayResultActivity.launch(activity, false, 2, userId);
                    } else if (result.equals("invalid")) {

                    }
                }
            }
        }
    }

    public void resetToGrapherTab() {
        // Does nothing when the pager is not bound; otherwise it shows the first tab and
        // broadcasts the GrapherCheckedFragment action.
        if(mViewPager != null) {
            mViewPager.setCurrentItem(0);
            sendBroadcast(new Intent("love.yipai.yp.ui.launch.fragment.GrapherCheckedFragment"));
        }
    }

    private static class OrderRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
