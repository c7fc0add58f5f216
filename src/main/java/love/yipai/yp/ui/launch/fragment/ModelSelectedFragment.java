/*
 * Lets the user pick extra photos of an order to mark, then submits the picks and pays for them.
 * SelectablePhotoPresenter delivers the order's photos to showSelectablePhotos, which keeps the
 * unchecked ones, restores ticks saved in UserPrefs and rebuilds the static selectedPhotos list.
 * The confirm button sends the selected ids through CheckPhotoPresenter, and its reply reaches
 * showPaymentRequest, which either resets the selection or opens a PaymentDialog for the returned
 * order number. Both presenters are built in initNecessaryData and have this view attached only
 * between onResume and onStop. A RefreshReceiver reloads the list when a payment-success broadcast
 * arrives.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.PaymentCheckContract;
import love.yipai.yp.contract.SelectablePhotosContract;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.entity.SelectableOrderPhoto;
import love.yipai.yp.presenter.CheckPhotoPresenter;
import love.yipai.yp.presenter.SelectablePhotoPresenter;
import love.yipai.yp.ui.launch.ModelViewActivity;
import love.yipai.yp.ui.launch.PhotoPreviewMarkActivity;
import love.yipai.yp.ui.launch.adapter.ModelCheckAdapter;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.widget.customView.ConfirmDialog;
import love.yipai.yp.widget.customView.PaymentDialog;

/**
 * Acts as the view of both presenters and as the adapter's item listener, so list ticks, previews,
 * check replies and errors all feed back into the same photos list.
 */
public class ModelSelectedFragment extends BaseFragment implements SelectablePhotosContract.View2, PaymentCheckContract.View2, ModelCheckAdapter.OnItemCheckedListener {
    public static final String EXTRA_TYPE_PARAM = "TYPE_PARAM";
    public static final String EXTRA_TYPE_PAY = "TYPE_PAY";
    public static final String EXTRA_TYPE_FAIL = "TYPE_FAIL";
    public static final String EXTRA_DATAS = "DATAS";
    private static final String EXTRA_ORDER_PRICE = "ORDER_PRICE";
    private static final String EXTRA_POSITION = "POSITION";
    public static final Integer REQUEST_CODE_PREVIEW = 1;
    private static final String EXTRA_ORDER_AMOUNT = "ORDER_AMOUNT";
    private static final String EXTRA_AMOUNT = "AMOUNT";
    private static final String EXTRA_ORDER_NO = "ORDER_NO";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mConfirmBtn)
    TextView mConfirmBtn;
    @BindView(R.id.mConfirmRemind)
    TextView mConfirmRemind;
    SelectablePhotosContract.Presenter selectPresenter;
    PaymentCheckContract.Presenter checkPresenter;
    private ModelCheckAdapter adapter;
    /**
     * Set once in onCreate and never reassigned, so check submission, the select presenter and the
     * preference file clearing all use this order number.
     */
    private String initialOrderNo;
    /**
     * Starts equal to initialOrderNo, switches to the payment order number in showPaymentRequest
     * and is put back to initialOrderNo on any load error; startPayment and loadCheckedIds read
     * it.
     */
    private String currentOrderNo;
    /**
     * Passed to the preview screen as EXTRA_AMOUNT and set to 0 by resetSelection.
     */
    private int orderAmount;
    private int orderPrice;
    private LinearLayoutManager layoutManager;
    private int selectIndex;
    private int selectIndexDefault = 0;
    private int pendingCount;
    private PaymentRequest paymentRequest;
    @BindString(R.string.extra_remind)
    String extraRemind;
    @BindString(R.string.extra_title)
    String extraTitle;
    private RefreshReceiver receiver;
    private ArrayList<SelectableOrderPhoto> photos = null;
    /**
     * Static so getSelectedPhotos can read it without an instance; refreshSelectedState replaces
     * it with a new list each time, so an older reference keeps a stale copy, and it is null until
     * the first refresh.
     */
    private static List<SelectableOrderPhoto> selectedPhotos = null;
    /**
     * Packs order number, amount and price into the arguments that onCreate reads back.
     */
    public static ModelSelectedFragment newInstance(String orderNo, int orderAmount, int orderPrice) {
        ModelSelectedFragment modelSelectedFragment = new ModelSelectedFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_NO, orderNo);
        args.putInt(EXTRA_ORDER_AMOUNT, orderAmount);
        args.putInt(EXTRA_ORDER_PRICE, orderPrice);
        modelSelectedFragment.setArguments(args);
        return modelSelectedFragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_model_un_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both order numbers stay null and the amounts stay 0.
        if (getArguments() != null) {
            currentOrderNo = getArguments().getString(EXTRA_ORDER_NO);
            orderAmount = getArguments().getInt(EXTRA_ORDER_AMOUNT);
            orderPrice = getArguments().getInt(EXTRA_ORDER_PRICE);
            this.initialOrderNo = currentOrderNo;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter replies reach this view only while it is attached, from here until onStop.
        selectPresenter.attachView(this);
        checkPresenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        selectPresenter.detachView();
        checkPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver that initNecessaryData registered on the same activity.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    protected void initNecessaryData() {
        super.initNecessaryData();
        // The receiver and both lists exist before loadCheckedIds reads saved ticks, and both
        // presenters exist before loadPhotos starts the first request.
        registerRefreshReceiver();
        checkedIds = new ArrayList<>();
        photos = new ArrayList<>();
        loadCheckedIds();
        selectPresenter = new SelectablePhotoPresenter(initialOrderNo);
        checkPresenter = new CheckPhotoPresenter();
        loadPhotos();
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        adapter = new ModelCheckAdapter(getActivity());
        adapter.setListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }


    public void loadPhotos() {
        selectPresenter.start();
    }

    @Override
    public void showSelectablePhotos(List<SelectableOrderPhoto> selectableOrderPhotos) {
        photos.clear();
        for (SelectableOrderPhoto photo : selectableOrderPhotos) {
            if (!photo.getChecked()) {
                photos.add(photo);
            }
        }
        markCheckedPhotos();
        refreshSelectedState();
        // The adapter is updated through the handler message, not directly.
        handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
    }

    @Override
    public void showPaymentRequest(PaymentRequest paymentRequest) {
        // A null request clears the selection and reloads; otherwise the request and its order
        // number are kept and startPayment opens the payment for the extra photos. Both paths
        // switch to the grapher tab.
        if (paymentRequest == null) {
            resetSelection();
            ((ModelViewActivity) getActivity()).resetToGrapherTab();
        } else {
            // Kept so startPayment can copy price, count and amount from it.
            this.paymentRequest = paymentRequest;
            this.currentOrderNo = paymentRequest.getOrderNo();
            ((ModelViewActivity) getActivity()).resetToGrapherTab();
            startPayment();
        }
    }

    @Override
    public void loadDataApiError(int apiCode, String messageRes) {
        // Undoes any order number switch made by showPaymentRequest, so later work targets the
        // original order.
        this.currentOrderNo = initialOrderNo;
        checkFail(messageRes);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        this.currentOrderNo = initialOrderNo;
        checkException(t);
    }

    /**
     * Clears amount and selection, requests the list again, and broadcasts a bare intent with that
     * action string to any receiver listening for it.
     */
    public void resetSelection() {
        orderAmount = 0;
        selectedPhotos.clear();
        loadPhotos();
        getActivity().sendBroadcast(new Intent("love.yipai.yp.ui.launch.fragment.GrapherCheckedFragment"));
    }

    /* 进行已被勾选图片的标注 */
    private void markCheckedPhotos() {
        // checkedIds is null after a payment-success broadcast, which skips the restore.
        if (checkedIds != null && !checkedIds.isEmpty()) {
            for (SelectableOrderPhoto op : photos) {
                String id = op.getPhoto().getId();
                if (checkedIds.contains(id)) {
                    op.setFlag(true);
                }
            }
        }
    }

    @Override
    public void onItemChecked(Integer code, Integer postion, boolean flag) {
        // Code 1 is a tick change at a position, code 2 opens the preview; any other code is
        // ignored.
        switch (code) {
            case 1:
                photos.get(postion).setFlag(flag);
                refreshSelectedState();
                break;
            case 2:
                // 查看大图
                Intent intent = new Intent(getActivity(), PhotoPreviewMarkActivity.class);
                // The whole list goes to the preview with the tapped position; onActivityResult
                // reads the edited list back under KEYPHOTO.
                intent.putExtra(EXTRA_DATAS, photos);
                intent.putExtra(EXTRA_POSITION, postion);
                intent.putExtra(EXTRA_AMOUNT, orderAmount);
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * 接收勾选预览返回的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_PREVIEW == requestCode && data != null) {
            // Any result code is accepted as long as data is non-null; the returned list replaces
            // photos wholesale, so ticks made in the preview become the new selection.
            photos = (ArrayList<SelectableOrderPhoto>) data.getExtras().getSerializable("KEYPHOTO");
            refreshSelectedState();
            handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
        }
    }

    @OnClick(R.id.mConfirmBtn)
    void onConfirmEvent(View view) {
        switch (view.getId()) {
            case R.id.mConfirmBtn:
                showConfirmDialog();
                break;
        }
    }

    /* 显示确认框 */
    private void showConfirmDialog() {
        // extraTitle is a format string that receives the number of selected photos.
        String title = String.format(extraTitle, selectedPhotos.size());
        ConfirmDialog.showConfirmDialog(getActivity(), title,
                extraRemind, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitCheck();

                    }
                });
    }

    /* 提交服务进行标注 */
    private void submitCheck() {
        List<String> ids = new ArrayList<>();
        for (SelectableOrderPhoto selectablePhoto : selectedPhotos) {
            String id = selectablePhoto.getPhoto().getId();
            ids.add(id);
        }
        // Example: ids [a1, b2, c3] print as "[a1, b2, c3]", become "[a1; b2; c3]", then lose
        // brackets and spaces to give "a1;b2;c3"; an empty selection gives an empty string.
        String photoIds = ids.toString().replace(",", ";").replace("[", "").replace("]", "").replaceAll(" ", "").trim();
        // Always submitted against initialOrderNo, even after currentOrderNo has switched.
        checkPresenter.check(initialOrderNo, photoIds, false);
    }

    private void startPayment() {
        // Built fresh from currentOrderNo and the server's price, count and amount; subject and
        // body share one string resource and the message is empty.
        PaymentRequest request = new PaymentRequest();
        request.setOrderNo(currentOrderNo);
        request.setPrice(paymentRequest.getPrice());
        request.setCount(paymentRequest.getCount());
        request.setAmount(paymentRequest.getAmount());
        request.setSubject(getActivity().getString(R.string.order_subject_body));
        request.setBody(getActivity().getString(R.string.order_subject_body));
        request.setMessage("");
        PaymentDialog.showPayment(getActivity(), mRootView, request, new PaymentDialog.PaymentCallback() {
            @Override
            public void onResult(boolean b, String error) {
                // Only failure is handled; a successful payment does nothing in this callback.
                if (!b) {
                    checkFail(error);
                }
            }
        });
    }

    private void refreshSelectedState() {
        // A new list on every call rather than a cleared one.
        selectedPhotos = new ArrayList<>();
        for (SelectableOrderPhoto photo : photos) {
            if (photo.isFlag()) {
                selectedPhotos.add(photo);
            }
        }
        // The button is enabled exactly when at least one photo is flagged, and the remind text
        // shows the same count.
        boolean enable = selectedPhotos.size() > 0 ? true : false;
        // 更新确认按钮的状态
        mConfirmBtn.setEnabled(enable);
        mConfirmRemind.setText(String.format(getContext().getResources().getString(R.string.selected_count), selectedPhotos.size()));
    }

    /**
     * Listens for the action equal to this fragment class's fully qualified name; only TYPE_PAY
     * has an effect, and an empty type or TYPE_FAIL is ignored.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getExtras().getString(EXTRA_TYPE_PARAM);
            // 如果为付款成功 则进行订单的刷新
            if (!TextUtils.isEmpty(type)) {
                if (EXTRA_TYPE_PAY.equals(type)) {
                    // Saved ticks for the order are dropped in memory and in UserPrefs before the
                    // reload, so markCheckedPhotos restores nothing afterwards.
                    checkedIds = null;
                    UserPrefs.clearPreferenceFile(getActivity(), initialOrderNo);
                    loadPhotos();
                } else if (EXTRA_TYPE_FAIL.equals(type)) {
                }
            }
        }
    }

    public void registerRefreshReceiver() {
        receiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ModelSelectedFragment.class.getName());
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Returns the shared list last built by refreshSelectedState, or null before the first build.
     */
    public static List<SelectableOrderPhoto> getSelectedPhotos() {
        return selectedPhotos;
    }

    private void loadCheckedIds() {
        // Reads ticks saved under currentOrderNo; markCheckedPhotos flags photos whose ids appear
        // here.
        checkedIds = UserPrefs.getStringList(getActivity(), this.currentOrderNo);
    }

    private List<String> checkedIds;
    /**
     * UPDATE_CONTENT replaces the adapter's items with photos and LOADMORE_CONTENT appends them;
     * other codes do nothing. The Handler uses the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Constants.UPDATE_CONTENT.intValue() == msg.what) {
                adapter.setItems(photos);
            }

            if (msg.what == Constants.LOADMORE_CONTENT.intValue()) {
                adapter.appendItems(photos);
            }
        }
    };
}
