/*
 * Shows one order show, chosen by its order number: a header with the photographer's and model's
 * avatars, names and sex icons, above a list of the order's photos. initNecessaryData reads the
 * order number from the arguments and asks the presenter for the detail. showOrderShowDetail
 * stores the result and posts UPDATE_CONTENT to the handler, whose handleMessage fills the header
 * through bindData and passes the photos to the adapter. handleMessage uses the adapter and the
 * header views, so initResAndListener must have run before that message is handled. Tapping an
 * avatar opens that person's profile, but only once the detail has been bound.
 */
package love.yipai.yp.ui.discover.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.OrderShowContract;
import love.yipai.yp.entity.OrderShow;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.presenter.UserOrderShowPresenter;
import love.yipai.yp.ui.discover.tag.DemandDetailAdapter;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.util.ImageLoader;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DemandShowDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DemandShowDetailFragment extends BaseFragment implements View.OnClickListener, OrderShowContract.View2 {
   /**
    * Bundle key under which newInstance stores the order number and initNecessaryData reads it
    * back.
    */
   private static final String ARG_ORDER_NO = "param1";
   private String orderId;

   private View headerView;
   private ImageView grapherAvatar;
   private ImageView modelAvatar;
   private TextView grapherName;
   private TextView modelName;

   private Drawable maleIcon;
   private Drawable femaleIcon;

   private LinearLayoutManager layoutManager;
   private DemandDetailAdapter adapter;

   OrderShowContract.Presenter presenter;

   /**
    * Set only by showOrderShowDetail and only to a non-null value; handleMessage reads it when it
    * calls bindData and fills the photo list.
    */
   private OrderShow orderShow;
   /**
    * photographer and model are filled by bindData and stay null until the detail arrives, so
    * avatar taps do nothing before then.
    */
   private Publisher photographer;
   private Publisher model;

   @BindView(R.id.mRecyclerView)
   RecyclerView mRecyclerView;

   /**
    * Pixel size of both rounded avatars, read from a dimension resource in initNecessaryData.
    */
   private int avatarSize;

   /**
    * The handler is built with the fragment's fields, so it runs messages on the looper of the
    * thread that created the fragment; showOrderShowDetail posts through it so the views are
    * updated on that thread.
    */
   private Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
         super.handleMessage(msg);
         // Only UPDATE_CONTENT is acted on; a message with any other what value is ignored.
         if (Constants.UPDATE_CONTENT == msg.what) {
            //顶部
            bindData();
            //列表
            adapter.addPhotos(orderShow.getOrderPhotos());
         }
      }
   };

   public DemandShowDetailFragment() {
   }

   /**
    * The order number goes into the arguments so it is still there when the fragment is recreated;
    * initNecessaryData reads it back.
    */
   public static DemandShowDetailFragment newInstance(String orderNo) {
      DemandShowDetailFragment fragment = new DemandShowDetailFragment();
      Bundle args = new Bundle();
      args.putString(ARG_ORDER_NO, orderNo);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   protected String getTAG() {
      return null;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_demand_show_detail;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
      presenter.attachView(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      presenter.detachView();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }


   @Override
   protected void initNecessaryData() {
      super.initNecessaryData();
      // Without arguments orderId stays null and is still passed to getOrderShowDetail.
      if (getArguments() != null) {
         orderId = getArguments().getString(ARG_ORDER_NO);
      }

      presenter = new UserOrderShowPresenter();

      presenter.getOrderShowDetail(orderId);

      avatarSize = getResources().getDimensionPixelSize(R.dimen.margin_60);

      maleIcon = getResources().getDrawable(R.mipmap.icon_male_12);
      femaleIcon = getResources().getDrawable(R.mipmap.icon_female_12);

      // setCompoundDrawables draws a drawable only within the bounds already set on it, so each
      // icon is sized here once to its minimum width and height and then shared by both names.
      maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
      femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
   }

   @Override
   protected void initResAndListener() {
      super.initResAndListener();
      layoutManager = new LinearLayoutManager(getActivity());
      mRecyclerView.setLayoutManager(layoutManager);
      mRecyclerView.setHasFixedSize(true);

      adapter = new DemandDetailAdapter(getActivity());
      mRecyclerView.setAdapter(adapter);

      // The adapter must exist before initHeaderView runs, because the header is handed to it
      // there.
      initHeaderView(mRecyclerView);
   }

   /**
    * Inflates the header against the RecyclerView so its layout parameters suit that parent, but
    * does not attach it; the adapter shows it as its header row. The four views kept here are the
    * ones bindData fills and onClick answers for.
    */
   private void initHeaderView(RecyclerView recyclerView) {
      //添加header
      headerView = LayoutInflater
         .from(getActivity()).inflate(R.layout.layout_show_detail_header, recyclerView, false);
      adapter.setHeaderView(headerView);

      grapherAvatar = (ImageView) headerView.findViewById(R.id.mGrapherAvatar);
      grapherName = (TextView) headerView.findViewById(R.id.mGrapherName);
      modelAvatar = (ImageView) headerView.findViewById(R.id.mModelAvatar);
      modelName = (TextView) headerView.findViewById(R.id.mModelName);

      grapherAvatar.setOnClickListener(this);
      modelAvatar.setOnClickListener(this);
   }

   /**
    * Copies the photographer and model out of orderShow and fills the header. A missing person
    * leaves that name unchanged, and that person's sex and avatar URL stay null. Sex "1" gets the
    * male icon and any other value, null included, gets the female icon. Example: photographer sex
    * "1" and model sex "2" give male beside the photographer and female beside the model; with no
    * model at all, the model's name still gets the female icon.
    */
   private void bindData() {
      photographer = orderShow.getPhotographer();
      model = orderShow.getModel();
      String gSex = null;
      String mSex = null;
      String gAvatar = null;
      String mAvatar = null;
      if (photographer != null) {
         grapherName.setText(photographer.getNickName());
         gSex = photographer.getSex();
         gAvatar = photographer.getPortraitUrl();
      }
      if (model != null) {
         modelName.setText(model.getNickName());
         mSex = model.getSex();
         mAvatar = model.getPortraitUrl();
      }
      if ("1".equals(gSex)) {
         grapherName.setCompoundDrawables(null, null, maleIcon, null);
      } else {
         grapherName.setCompoundDrawables(null, null, femaleIcon, null);
      }
      if ("1".equals(mSex)) {
         modelName.setCompoundDrawables(null, null, maleIcon, null);
      } else {
         modelName.setCompoundDrawables(null, null, femaleIcon, null);
      }

      // Both avatars are requested at avatarSize pixels, and the URL is passed on even when it is
      // null.
      ImageLoader.displayRoundedSized(getActivity(), gAvatar, avatarSize, grapherAvatar);
      ImageLoader.displayRoundedSized(getActivity(), mAvatar, avatarSize, modelAvatar);
   }

   @Override
   public void onClick(View v) {
      // Only the two avatars registered in initHeaderView send clicks here, so other ids fall
      // through.
      switch (v.getId()) {
         case R.id.mGrapherAvatar:
            if (photographer != null) {
               PersonInfoActivity.start(getActivity(), photographer.getUserId());
            }
            break;
         case R.id.mModelAvatar:
            if (model != null) {
               PersonInfoActivity.start(getActivity(), model.getUserId());
            }
            break;
      }
   }

   /**
    * This screen uses no list of order shows, so the page callback is left empty.
    */
   @Override
   public void showOrderShows(Page1<OrderShow> orderShows) {

   }

   /**
    * 详情
    *
    * @param orderShow
    */
   @Override
   public void showOrderShowDetail(OrderShow orderShow) {
      // A null result is dropped, and the header and list stay as they were.
      if (orderShow != null) {
         this.orderShow = orderShow;
         handler.sendEmptyMessage(Constants.UPDATE_CONTENT);
      }
   }

   /**
    * Both failure callbacks are empty, so a failed load leaves the header and list unfilled, with
    * no message shown.
    */
   @Override
   public void loadDataApiError(int code, String message) {

   }

   @Override
   public void loadDataFailure(Throwable throwable) {

   }
}
