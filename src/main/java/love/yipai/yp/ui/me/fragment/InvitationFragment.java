/*
 * Shows one page of invitations (offers), either the ones the current user sent or the ones they
 * received, chosen by a flag in the fragment arguments. Every resume attaches the presenter and
 * reloads page 1, and the presenter answers through the View2 callbacks, which replace the
 * adapter's whole list. Row actions from InvitationAdapter either go to the presenter (decline,
 * accept, pay) or open other screens (profile, orders, chat, demand preview). After an accept or
 * decline result the list is reloaded. The presenter is attached only between onResume and
 * onPause.
 */
package love.yipai.yp.ui.me.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.OfferContract;
import love.yipai.yp.entity.Offer;
import love.yipai.yp.entity.OfferOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.OfferPresenter;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.adapter.InvitationAdapter;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.ui.order.OrderCreateActivity;

/**
 * 我的邀约：发出的(isSender)或收到的一页
 */
public class InvitationFragment extends BaseFragment implements OfferContract.View2, InvitationAdapter.InvitationActionListener {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String IS_SENDER_KEY = "is_sender";

    private boolean isSender;
    private InvitationAdapter adapter;
    private OfferContract.Presenter presenter;

    /**
     * Creating the fragment through this factory is required, since onCreate reads the flag from
     * getArguments() without a null check.
     */
    public static Fragment newInstance(boolean isSender) {
        InvitationFragment fragment = new InvitationFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_SENDER_KEY, isSender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invitation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the adapter built in initResAndListener and loadOffers depend on this flag.
        isSender = getArguments().getBoolean(IS_SENDER_KEY);
        // pageSize comes from BaseFragment; the presenter keeps it for its paged requests.
        presenter = new OfferPresenter(this, pageSize);
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InvitationAdapter(getActivity(), isSender);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attach before loading so the answer to this request has a view to reach. Reloading on
        // every resume brings the list up to date after returning from the order, profile or chat
        // screens.
        presenter.attachView(this);
        loadOffers();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.detachView();
    }

    private void loadOffers() {
        // Always requests page 1, so each load replaces the list rather than appending to it.
        if (isSender) {
            presenter.getSendOffer(1);
        } else {
            presenter.getReceiveOffer(1);
        }
    }

    @Override
    public void showSentOffers(Page1<Offer> offers) {
        // Sent and received pages are shown the same way: all rows are replaced with this page's
        // items.
        adapter.setOffers(offers.getDatas());
    }

    @Override
    public void showReceivedOffers(Page1<Offer> offers) {
        adapter.setOffers(offers.getDatas());
    }

    @Override
    public void showOfferOrder(OfferOrder offerOrder) {
        // Called after an accept; the reload shows the offer's new state.
        checkSuccess(getString(R.string.confirm_success));
        loadOffers();
    }

    @Override
    public void showOrder(Order order) {
        OrderCreateActivity.start(getActivity(), order);
    }

    @Override
    public void showOperationResult(Object result) {
        checkSuccess(getString(R.string.decline_success));
        // Reload page 1 so the row for the handled offer shows its new state.
        loadOffers();
    }

    @Override
    public void showDeclineResult(Object result) {
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        checkFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        checkException(t);
    }

    @Override
    public void onDecline(String offerId) {
        presenter.declineOffer(offerId);
    }

    @Override
    public void onAccept(String offerId, boolean isPayer) {
        presenter.acceptOffer(offerId);
    }

    @Override
    public void onPay(String offerSN) {
        presenter.getOfferPay(offerSN);
    }

    @Override
    public void onViewProfile(String userId) {
        PersonInfoActivity.start(getActivity(), userId);
    }

    @Override
    public void onViewOrder(String offerSN) {
        MyOrderActivity.start(getActivity());
    }

    @Override
    public void onChat(String uid) {
        LoginNetease.createConcatsView(getActivity(), uid, mRootView);
    }

    @Override
    public void onDemandClick(int position, String id) {
        DemandPreviewActivity.start(getActivity(), id);
    }
}
