/*
 * Lists the user's orders page by page, under a header showing total income. MyOrderPresenter
 * delivers pages to showPageData, and loadMode records whether the pending request was a refresh
 * or a load-more. That decides whether the page replaces or extends both the adapter and the
 * orders list. Refreshes come from a pull, the "ACTION_ORDER_REFRESH" broadcast, adapter order
 * changes, and finished QR verification. For a QR check the adapter first reports the order via
 * onScanRequested; the scan result in onActivityResult then goes to a QrCodeVerifyPresenter for
 * that order.
 */
package love.yipai.yp.ui.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.ConfirmContract;
import love.yipai.yp.contract.IncomeContract;
import love.yipai.yp.contract.QrCodeContract;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.OrderTypeEnum;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.MyOrderPresenter;
import love.yipai.yp.presenter.QrCodeVerifyPresenter;
import love.yipai.yp.ui.order.adapter.OrderAdapter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 我的订单界面
 */
public class MyOrderActivity extends BaseCommontActivity implements ConfirmContract.View2,
        QrCodeContract.View2, OnRefreshListener, OnLoadMoreListener, IncomeContract.IncomeView {

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    private IncomeContract.IncomePresenter presenter;
    private OrderAdapter orderAdapter;
    private View headerView;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private OrderRefreshReceiver refreshReceiver;
    private QrCodeContract.Presenter verifyPresenter;
    /**
     * Order number from onScanRequested; the next scan result is checked against whatever value it
     * holds then.
     */
    private String verifyKey;
    /**
     * Copy of the loaded rows, cleared on refresh and appended on each page. onOrderChanged
     * compares the clicked position with its size.
     */
    private List<Object> orders;
    private int loadMode = Constants.LOAD_DEFAULT; //0 初始 1主动刷新 2手动加载
    /**
     * Total pages from the last response; it is 0 until the first page arrives.
     */
    private int pageCount;
    /**
     * Adapter position of the last clicked row. The header takes position 0, so the first order is
     * 1.
     */
    private int scrollPosition = 0; //最近点击的订单位置

    //启动
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyOrderActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orders = new ArrayList<>();
        refreshReceiver = new OrderRefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string trigger a refresh.
        intentFilter.addAction("ACTION_ORDER_REFRESH");
        registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // pageSize comes from the base class. loadMode is set to refresh so the first page
        // replaces the list in showPageData. Under LOAD_DEFAULT the adapter would be left
        // untouched.
        presenter = new MyOrderPresenter(this, pageSize);
        presenter.start();
        loadMode = Constants.PULL_TO_REFRESH;

    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(R.string.my_order);
        toolbarRight.setVisibility(View.GONE);

        //设置刷新监听器
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnLoadMoreListener(this);

        //创建Adapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new OrderAdapter(activity, mRootView, getSupportFragmentManager());
        mRecyclerView.setAdapter(orderAdapter);

        orderAdapter.setOnOrderClickListener(new OrderAdapter.OrderClickListener() {
            @Override
            public void onOrderClick(View v, String orderNo, String orderType) {
                // getChildAdapterPosition counts the header row, so positions match the
                // header-first layout.
                scrollPosition = mRecyclerView.getChildAdapterPosition(v);
                // Clicks without an order number are ignored; otherwise orderType picks the
                // detail screen, and anything not product or field goes to OrderDetailActivity.
                if (orderNo != null) {
                    if (orderType.equals(OrderTypeEnum.product.getName())) {
                        ProductDetailActivity.launch(activity, orderNo);
                    } else if (orderType.equals(OrderTypeEnum.field.getName())) {
                        FieldOrderDetailActivity.start(activity, orderNo);
                    } else {
                        Intent intent = new Intent(activity, OrderDetailActivity.class);
                        intent.putExtra("order_no", orderNo);
                        startActivity(intent);
                    }
                }
            }
        });

        //Adapter回调
        orderAdapter.setCallback(new OrderAdapter.OrderCallback() {
            @Override
            public void onOrderChanged() {
                //订单发生变化
                // 列表头占 position 0，订单行是 1..orders.size()；加载是异步的，所以只加载一次
                if (scrollPosition <= orders.size()) {
                    onRefresh();
                }
                if (scrollPosition > orders.size()) {
                    onLoadMore();
                }
                // Scrolls right away, before the reload's result has arrived.
                mRecyclerView.scrollToPosition(scrollPosition);
            }

            @Override
            public void onScanRequested(String orderNo) {
                verifyKey = orderNo;
            }
        });

        //收益头部
        headerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_my_order_header, mRecyclerView, false);
        // updateIncome later finds the income text view inside this header.
        orderAdapter.setHeaderView(headerView);
    }

    @Override
    public void showOrderPage(Page1<Order> orderPage1) {

    }

    @Override
    public void showPageData(Page1<Object> orderPage) {
        // Both indicators are stopped, whichever kind of request this answers.
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        // pageCount is updated even when the page carries no data.
        pageCount = orderPage.getPage().getCountPage();
        if (orderPage.getDatas() != null) {
            List<Object> items = orderPage.getDatas();
            // A refresh replaces the adapter items and resets orders, and a load-more appends. For
            // example, a refresh of 10 then a load-more of 10 leaves orders at 20. Under
            // LOAD_DEFAULT the rows are still added to orders but not to the adapter.
            if (loadMode == Constants.PULL_TO_REFRESH) {
                orderAdapter.setItems(items);
                orders.clear();
            } else if (loadMode == Constants.LOAD_MORE) {
                orderAdapter.addItems(items);
            }
            orders.addAll(items);
            // The mode is reset only when data arrived; a page with null data keeps the mode for
            // the next response.
            loadMode = Constants.LOAD_DEFAULT;
        }
    }

    @Override
    public void showIncome(JsonObject jsonObject) {
        // toString gives the JSON text, so a number such as 12345 becomes "12345". A JSON string
        // keeps its quotes and makes parseInt below throw.
        String income = jsonObject.get("income").toString();
        updateIncome(income);
    }

    private void updateIncome(String income) {
        TextView incomeTv = (TextView) headerView.findViewById(R.id.income_detail);
        // The income is parsed as an int and passed through formatPriceFen into the
        // order_total_earn format.
        incomeTv.setText(String.format(
                getString(R.string.order_total_earn), AppUtils.formatPriceFen(Integer
                        .parseInt(income))));
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        // A failed load-more undoes onLoadMore's increment, so a retry asks for the same page
        // again. For example, pageIndex goes 2 to 3, fails, and returns to 2.
        if (loadMode == Constants.LOAD_MORE) {
            pageIndex--;
        }
        loadMode = Constants.LOAD_DEFAULT;
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        if (loadMode == Constants.LOAD_MORE) {
            pageIndex--;
        }
        loadMode = Constants.LOAD_DEFAULT;
        mSwipeToLoadLayout.setRefreshing(false);
        mSwipeToLoadLayout.setLoadingMore(false);
        showError(t, mRootView);
    }

    @Override
    public void showConfirmed() {
        showSuccess("确认成功");
    }

    @Override
    public void showRefused() {

    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Paging restarts from page 1; the mode tells showPageData to replace the list.
        pageIndex = 1;
        loadMode = Constants.PULL_TO_REFRESH;
        presenter.start();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The index is raised before the check. With pageCount 3 and pageIndex 3 it becomes 4, no
        // request is sent, and only the spinner is stopped. Later attempts keep raising it until a
        // refresh resets it to 1.
        pageIndex++;
        if (pageIndex > pageCount) {
            mSwipeToLoadLayout.setLoadingMore(false);
        } else {
            loadMode = Constants.LOAD_MORE;
            mSwipeToLoadLayout.setLoadingMore(true);
            presenter.getNewOrders(pageIndex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached on each resume and detached on stop.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    /**
     * 扫描结果实现
     */
    @Override
    public void showVerifyResult(QrCodeContract.VerifyResult result) {
        // Only OK goes on, asking the same verify presenter to finish the order. showOrderFinished
        // then reloads the list; every other result only shows a message.
        switch (result) {
            case OK:
                showSuccess("扫码成功");
                verifyPresenter.finishOrder();
                break;
            case INVALID:
                showFail("无效数据");
                break;
            case TIMEOUT:
                showFail("扫码超时");
                break;
            case ORDER_NOT_MATCH:
                showFail("订单不匹配");
                break;
            case USER_NOT_MATCH:
                showFail("订单付款用户和当前用户不一致");
                break;
            case FALSIFY:
                showFail("MD5验证失败，数据被篡改");
                break;
        }
    }

    @Override
    public void showOrderFinished() {
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the scanner's, and a
        // cancelled scan has null contents; both are ignored.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        //解析二维码
        if (scanResult != null && scanResult.getContents() != null) {
            String result = scanResult.getContents();
            //请求订单核销
            verifyPresenter = new QrCodeVerifyPresenter(this, verifyKey);
            verifyPresenter.verifyQrCode(result);
        }
    }

    /**
     * 广播接收器
     */
    private class OrderRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads from page 1, whatever load is in progress.
            onRefresh();
        }
    }
}
