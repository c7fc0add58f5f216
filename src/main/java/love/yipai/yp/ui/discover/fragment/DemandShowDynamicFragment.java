/*
 * Shows the activity feeds of the photographer and the model of one order show, and lets the user
 * follow them or open their profiles. initNecessaryData sets paging to page 1 with three items per
 * page, builds the presenter, and requests the order show by its number. showOrderShow pulls out
 * both user ids and asks for one feed page per user, and each showDynamics passes a page, the
 * order show and both ids to the adapter. Item taps come back through onItemAction, and
 * hasFollowed records whether a follow was sent since the last onStop.
 */
package love.yipai.yp.ui.discover.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.DynamicContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.presenter.UserDynamicPresenter;
import love.yipai.yp.ui.discover.tag.DemandShowAdapter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;

public class DemandShowDynamicFragment extends BaseFragment implements DynamicContract.View2, DemandShowAdapter.OnItemActionListener {
   /**
    * Bundle key shared by newInstance and onCreate for the order number.
    */
   private static final String ARG_ORDER_NO = "param1";
   private LinearLayoutManager layoutManager;
   private DemandShowAdapter adapter;
   private DynamicContract.Presenter presenter;

   private String orderId;
   /**
    * Starts as an empty OrderShow so the adapter gets an object even before showOrderShow runs;
    * showOrderShow may later set it to null.
    */
   private OrderShow orderShow;
   private String photographerId;
   private String modelId;
   private List<FeedsSection> pendingFeeds;
   private List<FeedsSection> feeds;
   @BindView(R.id.mRecyclerView)
   RecyclerView mRecyclerView;

   /**
    * Set by a follow in onItemAction and reset in onStop; the host reads it through isFollowed.
    */
   private boolean hasFollowed = false;

   public static DemandShowDynamicFragment newInstance(String orderNo) {
      DemandShowDynamicFragment fragment = new DemandShowDynamicFragment();
      Bundle args = new Bundle();
      args.putString(ARG_ORDER_NO, orderNo);
      fragment.setArguments(args);
      return fragment;
   }

   public DemandShowDynamicFragment() {
   }

   @Override
   protected String getTAG() {
      return null;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_demand_show_dynamic;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         orderId = getArguments().getString(ARG_ORDER_NO);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      presenter.attachView(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      hasFollowed = false;
      presenter.detachView();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   @Override
   protected void initNecessaryData() {
      super.initNecessaryData();
      pendingFeeds = new ArrayList<>();
      orderShow = new OrderShow();
      feeds = new ArrayList<>();
      // pageSize and go are fields from BaseFragment; the presenter is built with a page size of
      // 3, and both feeds are requested from page 1.
      pageSize = 3;
      go = 1;
      presenter = new UserDynamicPresenter(this, pageSize);

      presenter.getOrderShowDetail(orderId);
   }

   @Override
   protected void initResAndListener() {
      super.initResAndListener();
      layoutManager = new LinearLayoutManager(getActivity());
      mRecyclerView.setLayoutManager(layoutManager);
      mRecyclerView.setHasFixedSize(true);

      adapter = new DemandShowAdapter(getActivity());
      adapter.setOnActionListener(this);
      mRecyclerView.setAdapter(adapter);
   }

   @Override
   public void onItemAction(Integer status, int pos, String uid) {
      switch (status) {
         case 1:
            //关注
            if (MyApplication.initialized) {
               adapter.setLoginState(true, uid);
               //发送请求
               presenter.followUser(uid);
               MyApplication.addFollowUserId(uid);
               hasFollowed = true;
            } else {
               LoginActivity.start(getActivity());
            }
            break;
         case 2:
            PersonInfoActivity.start(getActivity(), uid);
            break;
         default:
            break;
      }
   }

   @Override
   public void showDynamics(Page1<FeedsSection> dynamics) {
      // feeds is replaced by each incoming page rather than added to. With both user feeds
      // requested, the adapter ends up holding whichever response arrived last.
      feeds = dynamics.getDatas();
      adapter.setData(feeds, orderShow, photographerId, modelId);
   }

   /**
    * orderShow
    *
    * @param orderShow
    */
   @Override
   public void showOrderShow(OrderShow orderShow) {
      this.orderShow = orderShow;
      // A null order show keeps the earlier ids (null on the first call), and both loads are still
      // sent.
      if (this.orderShow != null) {
         photographerId = this.orderShow.getPhotographer() != null ? this.orderShow.getPhotographer().getUserId() : null;
         modelId = this.orderShow.getModel() != null ? this.orderShow.getModel().getUserId() : null;
      }
      // Two separate requests, first for the photographer and then for the model, both for page
      // go; each answer comes back through showDynamics.
      presenter.loadDynamic(photographerId, go);
      presenter.loadDynamic(modelId, go);
   }

   /**
    * Demands and samples are not shown on this screen, so these callbacks are empty.
    */
   @Override
   public void showDemands(Page1<Demand> demands) {

   }

   @Override
   public void showSamples(Page1<Sample> samples) {

   }

   @Override
   public void loadDataApiError(int code, String message) {
      // Errors are passed to BaseFragment's checkFail and checkException.
      checkFail(message);
   }

   @Override
   public void loadDataFailure(Throwable throwable) {
      checkException(throwable);
   }

   public boolean isFollowed() {
      return hasFollowed;
   }
}
