/*
 * Shows an order's photos to the photographer in two tabs and lets them upload more. Each page
 * broadcasts a type and a count, and UpdateReceiver rewrites one tab label or the toolbar title
 * from it. Registering the receiver in initViews, before initData builds the pager, means no early
 * count is lost. The upload button starts LaunchGrapherActivity for a result, and a successful
 * result broadcasts reload requests to both pages and to the order list. The receiver stays
 * registered until onDestroy.
 */
package love.yipai.yp.ui.launch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.BroadCastConstants;
import love.yipai.yp.ui.launch.adapter.GrapherPagerAdapter;

/**
 * 摄影师查看订单照片：两个标签页，对方已选的（GrapherCheckedFragment）和未选的（GrapherSelectedFragment），
 * 标签和标题上的数量由两个页面的广播更新；"上传照片"打开 LaunchGrapherActivity，上传成功后刷新两页和订单列表
 */
public class GrapherViewActivity extends BaseCommontActivity {

    private static final String AMOUNT_KEY = "AMOUNT";
    private static final String ORDER_NO_KEY = "ORDER_NO";
    /**
     * The only request code started here, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_UPLOAD = 1;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * When the extra is missing, amount defaults to 0, which the title treats the same as an order
     * without a photo limit.
     */
    private int amount;
    private String orderNo;
    private UpdateReceiver updateReceiver;

    /**
     * amount 为订单包含的照片数
     */
    public static void start(Activity activity, int amount, String orderNo) {
        Intent intent = new Intent(activity, GrapherViewActivity.class);
        intent.putExtra(AMOUNT_KEY, amount);
        intent.putExtra(ORDER_NO_KEY, orderNo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grapher_view;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        amount = getIntent().getIntExtra(AMOUNT_KEY, 0);
        orderNo = getIntent().getStringExtra(ORDER_NO_KEY);
        toolbarTitle.setText(R.string.grapher_upload_title);
        toolbarRight.setVisibility(View.GONE);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // 两个页面加载时发来数量，要在页面创建前注册
        updateReceiver = new UpdateReceiver();
        registerReceiver(updateReceiver, new IntentFilter(BroadCastConstants.RECEIVED_GRAPHER_UPDATE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both labels start at a count of 0 until the pages report their own.
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.grapher_tab_checked, 0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.grapher_tab_unchecked, 0)));
        // The adapter takes the tab count, 2, as its page count, so both tabs must be added before
        // this line.
        mViewPager.setAdapter(new GrapherPagerAdapter(getSupportFragmentManager(), mTabLayout.getTabCount(), orderNo));
        // Tabs and pager are linked by hand in both directions: this listener moves the tab when
        // the user swipes, and the tab listener below moves the pager when a tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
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
        findViewById(R.id.grapher_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchGrapherActivity.start(activity, orderNo, REQUEST_CODE_UPLOAD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 上传成功：两页重新加载，订单列表刷新
        if (requestCode == REQUEST_CODE_UPLOAD && resultCode == RESULT_OK) {
            // The order-list refresh uses a literal action string rather than a BroadCastConstants
            // entry, so any receiver must match that exact text.
            sendBroadcast(new Intent(BroadCastConstants.RECEIVED_GRAPHER_CHECK));
            sendBroadcast(new Intent(BroadCastConstants.RECEIVED_GRAPHER_SELECT));
            sendBroadcast(new Intent("ACTION_ORDER_REFRESH"));
        }
    }

    /**
     * TYPE_CHECK：已选数量；TYPE_SELECT：未选数量；TYPE_UPLOAD：已上传数量（标题显示 已上传/订单张数，订单不限张数时只显示已上传）
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing count reads as 0; a missing or unknown type changes nothing.
            String type = intent.getStringExtra("TYPE_UPDATE");
            int count = intent.getIntExtra("TYPE_COUNT", 0);
            if ("TYPE_CHECK".equals(type)) {
                // Tab indexes follow the order used in initData: 0 is the checked tab and 1 is the
                // unchecked tab.
                mTabLayout.getTabAt(0).setText(getString(R.string.grapher_tab_checked, count));
            } else if ("TYPE_SELECT".equals(type)) {
                mTabLayout.getTabAt(1).setText(getString(R.string.grapher_tab_unchecked, count));
            } else if ("TYPE_UPLOAD".equals(type)) {
                // For example, amount 20 and count 5 format upload_num with 5 and 20, while amount
                // 0 and count 5 append just 5.
                toolbarTitle.setText(getString(R.string.grapher_upload_title) + " "
                        + (amount > 0 ? getString(R.string.upload_num, count, amount) : String.valueOf(count)));
            }
        }
    }
}
