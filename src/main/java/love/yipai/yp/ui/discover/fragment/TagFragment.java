/*
 * Pages through the feeds for one tag inside TagDetailActivity. initNecessaryData takes the tag
 * name and type from the arguments, and loadNecessaryData builds a TagV2Presenter from them and
 * the base class's current go and pageSize. loadNextPage and reloadData both request page go, and
 * showFeeds hands each page to the base class's handlePage. A failed load first ends the refresh
 * state through finishFailedLoad and then reports the error. Pull-to-refresh is turned on and off
 * as the host's app bar scrolls.
 */
package love.yipai.yp.ui.discover.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import love.yipai.yp.base.BaseRefreshFragment;
import love.yipai.yp.contract.TagDetailContract;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.Page0;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.PhotoOfTagV2;
import love.yipai.yp.entity.TagDetail;
import love.yipai.yp.presenter.TagV2Presenter;
import love.yipai.yp.ui.discover.TagDetailActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TagFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TagFragment extends BaseRefreshFragment implements TagDetailContract.View2 {
   /**
    * Public keys for the tag name and type arguments written by newInstance.
    */
   public static final String ARG_TAG_NAME = "tag_name";
   public static final String ARG_TAG_TYPE = "tag_type";

   private String tagName;
   private String tagType;
   private String tagSubtype;
   private String tagSource;
   private String tagCategory;

   private TagDetailContract.Presenter presenter;
   private boolean autoLoad = true;


   public static TagFragment newInstance(String tagName, String tagType) {
      TagFragment fragment = new TagFragment();
      Bundle args = new Bundle();
      args.putString(ARG_TAG_NAME, tagName);
      args.putString(ARG_TAG_TYPE, tagType);
      fragment.setArguments(args);
      return fragment;
   }

   public TagFragment() {
      // Required empty public constructor
   }

   @Override
   protected void initNecessaryData() {
      super.initNecessaryData();
      Bundle args = getArguments();
      if (args != null) {
         tagName = args.getString(ARG_TAG_NAME);
         tagType = args.getString(ARG_TAG_TYPE);
      }
   }

   @Override
   protected void loadNecessaryData() {
      // The presenter exists only from here on; onResume attaches to it, so this must run before
      // onResume.
      presenter = new TagV2Presenter(tagName, tagType, go, pageSize);
   }

   @Override
   protected void initResAndListener() {
      super.initResAndListener();
      // The host must be TagDetailActivity; any other activity makes this cast throw
      // ClassCastException.
      AppBarLayout appBar = ((TagDetailActivity) getActivity()).getAppBar();
      appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
         // && binds tighter than ||, so refresh is on when the bar is fully expanded (offset 0),
         // or when it is fully collapsed and the list can still scroll up. Example with a scroll
         // range of 300: offset -300 with the list scrolled down turns it on, offset -300 with the
         // list at its top turns it off, and offset -150 turns it off.
         @Override
         public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            //向上移动的距离等于其高度的时候
            mSpringView.setEnable(
               verticalOffset == 0 ||
                  (Math.abs(verticalOffset) == appBar.getTotalScrollRange()) && mRecyclerView.canScrollVertically(-1)
            );
         }
      });
   }


   @Override
   public void loadNextPage() {
      // loadNextPage and reloadData send the same request, so the page returned depends only on go
      // at the time of the call.
      presenter.getTagDetails(go, tagName, tagType);
   }

   @Override
   protected void reloadData() {
      presenter.getTagDetails(go, tagName, tagType);
   }

   @Override
   public void onResume() {
      super.onResume();
      presenter.attachView(this);
   }

   /**
    * Detaches in onPause, pairing with the attach in onResume.
    */
   @Override
   public void onPause() {
      super.onPause();
      presenter.detachView();
   }

   @Override
   public void loadDataApiError(int code, String message) {
      // finishFailedLoad runs before the error is reported, so the refresh state is ended even
      // when reporting fails.
      finishFailedLoad();
      checkFail(message);
   }

   @Override
   public void loadDataFailure(Throwable throwable) {
      finishFailedLoad();
      checkException(throwable);
   }

   /**
    * Photos, tag detail and follow results are not used here; of the data callbacks, only
    * showFeeds updates this fragment.
    */
   @Override
   public void showPhotos(Page0<PhotoOfTagV2> photos) {

   }

   /**
    * 其他动态
    *
    * @param page1
    */
   @Override
   public void showFeeds(Page1<FeedsSection> page1) {
      handlePage(page1);
   }

   /**
    * 标签数据
    *
    * @param tagDetail
    */
   @Override
   public void showTagDetail(TagDetail tagDetail) {

   }

   @Override
   public void showFollowResult(Object object) {

   }

   @Override
   public void showUnfollowResult(Object object) {

   }
}
