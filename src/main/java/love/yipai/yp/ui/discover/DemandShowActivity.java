/*
 * Shows one order show, identified by the order number extra. It adds a detail fragment and a
 * dynamic fragment and asks the presenter for the order itself. When the order arrives it records
 * the model's user id as owner and posts UPDATE_CONTENT to a handler, which reveals the
 * more/delete button only to that owner. The toolbar offers sharing and deletion. The presenter is
 * attached in onResume and detached in onStop. The caller receives a result whose "delete" extra
 * is true after a delete, or when the dynamic fragment reports a follow.
 */
package love.yipai.yp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.OrderShowContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.presenter.UserOrderShowPresenter;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.ui.discover.fragment.DemandShowDetailFragment;
import love.yipai.yp.ui.discover.fragment.DemandShowDynamicFragment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.widget.customView.DeleteConfirmDialog;

public class DemandShowActivity extends BaseCommontActivity implements OrderShowContract.View2 {
    private static final String EXTRA_ORDER_NO = "ORDERNO";

    @BindView(R.id.mRootView)
    CoordinatorLayout mRootView;

    @BindString(R.string.demand_show_title)
    String demandShowTitle;
    @BindString(R.string.delete)
    String mDelete;

    /**
     * Created in initViews; onResume and onStop both call it, so it must exist by then.
     */
    OrderShowContract.Presenter presenter;

    private String orderNo;
    private OrderShow order;
    /**
     * The model's user id from the loaded order; null until the detail arrives or when the order
     * has no model.
     */
    private String ownerUserId;

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private DemandShowDetailFragment detailFragment;
    private DemandShowDynamicFragment dynamicFragment;

    /**
     * Created on the main thread during construction, so its messages are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Constants.UPDATE_CONTENT) {
                refreshOwnerActions();
            }
        }
    };
    /**
     * Share outcomes are received but deliberately not acted on.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    private void refreshOwnerActions() {
        // Shows the button only when the owner is known, a user id exists and the two match;
        // nothing here ever hides it again.
        if (!TextUtils.isEmpty(ownerUserId)
                && !TextUtils.isEmpty(MyApplication.getUserId())
                && MyApplication.getUserId().equals(ownerUserId)) {
            toolbarMore.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, DemandShowActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_show;
    }

    @Override
    protected String getLogTag() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra leaves orderNo null, and that null is passed on to the presenter and
        // both fragments.
        if (getIntent() != null) {
            orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        }

        toolbarTitle.setText(demandShowTitle);

        // The text action is hidden and the share image shown in its place.
        toolbarRight.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.VISIBLE);

        presenter = new UserOrderShowPresenter();
        presenter.getOrderShowDetail(orderNo);

    }

    @Override
    protected void initData() {
        super.initData();

        // Both fragments get the same order number and are added in a single transaction.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        detailFragment = DemandShowDetailFragment.newInstance(orderNo);
        dynamicFragment = DemandShowDynamicFragment.newInstance(orderNo);
        transaction.add(R.id.show_detail, detailFragment);
        transaction.add(R.id.show_dynamic, dynamicFragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.toolbar_right_img, R.id.toolbar_right_more})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_img:
                shareOrder();
                break;
            case R.id.toolbar_right_more:
                deleteOrder();
                break;
        }
    }

    private void deleteOrder() {
        // A user who has not initialized a session is sent to login instead of being offered
        // deletion.
        if (MyApplication.initialized) {
            // A non-owner gets no response at all from the delete button.
            if (MyApplication.getUserId().equals(ownerUserId)) {
                DeleteConfirmDialog.show(activity, mDelete, new DeleteConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The activity finishes right after issuing the delete, reporting
                        // delete=true without waiting for the presenter's outcome.
                        presenter.deleteShow(order.getOrderNo());
                        finishWithResult(true);
                    }
                });
            }
        } else {
            LoginActivity.start(activity);
        }
    }

    private void shareOrder() {
        if (order != null) {
            // The first photo's URL is shared when the order has photos; otherwise the image is
            // null.
            String imageUrl = null;
            List<OrderShow.OrderPhoto> orderPhotos = order.getOrderPhotos();
            if (orderPhotos != null && !orderPhotos.isEmpty()) {
                imageUrl = orderPhotos.get(0).getPhoto().getUrl();
            }
            // A missing photographer or model is shared as an empty name.
            ShareLauncher.shareOrderShow(activity, order.getOrderNo(), imageUrl,
                    order.getPhotographer() != null ? order.getPhotographer().getNickName() : "",
                    order.getModel() != null ? order.getModel().getNickName() : "", shareListener, fragmentManager);
        }
    }

    @Override
    public void showOrderShows(Page1<OrderShow> page1) {

    }

    @Override
    public void showOrderShowDetail(OrderShow show) {
        // A null result is ignored, leaving the owner unknown and the delete button hidden.
        if (show != null) {
            order = show;
            ownerUserId = order.getModel() != null ? order.getModel().getUserId() : null;
            // The button update goes through the handler instead of being done inline.
            handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
        }
    }

    @Override
    public void loadDataApiError(int errorCode, String errorMessage) {
        showFail(errorMessage);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        showError(throwable, mRootView);
    }

    @Override
    public void onBackPressed() {
        // When the dynamic fragment reports a follow, the result is set with delete=true before
        // the normal back handling runs.
        if (dynamicFragment.isFollowed()) {
            finishWithResult(true);
        }
        super.onBackPressed();
    }

    /**
     * The caller reads the boolean "delete" extra under the RESULT_OK_TAG result code.
     */
    private void finishWithResult(boolean shouldDelete) {
        Intent intent = new Intent();
        intent.putExtra("delete", shouldDelete);
        setResult(Constants.RESULT_OK_TAG, intent);
        finish();

    }
}
