/*
 * Shows tag search results for a keyword that the host passes in through searchTag, which forwards
 * it to a TagSearchPresenter. Results arrive in showTags, which toggles the empty text and hands
 * the list to the adapter. Tapping a result opens TagDetailActivity for that tag. The presenter is
 * attached while the fragment is resumed and detached in onStop.
 */
package love.yipai.yp.ui.discover.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.contract.SearchContract;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.presenter.TagSearchPresenter;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.discover.tag.ResultTagAdapter;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchTagFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchTagFragment extends BaseFragment implements SearchContract.View2, ResultTagAdapter.ResultTagClickListener {
   private ResultTagAdapter tagAdapter;
   private SearchContract.Presenter presenter;

   @BindView(R.id.mRootView)
   FrameLayout mRootView;
   @BindView(R.id.mEmptyView)
   TextView mEmptyView;
   @BindView(R.id.mRecyclerView)
   RecyclerView mRecyclerView;

   public static SearchTagFragment newInstance() {
      return new SearchTagFragment();
   }

   public SearchTagFragment() {
   }

   @Override
   protected String getTAG() {
      return null;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_search_tag;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initNecessaryData() {
      super.initNecessaryData();
      // The presenter exists only from here on; searchTag ignores searches made before that.
      presenter = new TagSearchPresenter(this);
   }

   @Override
   protected void initResAndListener() {
      super.initResAndListener();
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      tagAdapter = new ResultTagAdapter(getActivity());
      tagAdapter.setOnResultTagClickListener(this);
      mRecyclerView.setAdapter(tagAdapter);
   }

   @Override
   public void onClick(String tag) {
      TagDetailActivity.start(getActivity(), tag);
   }

   /**
    * A null list and an empty list both show the empty text; the list is passed to the adapter
    * either way.
    */
   @Override
   public void showTags(List<Tag> tags) {
      if (tags == null || tags.isEmpty()) {
         mEmptyView.setVisibility(View.VISIBLE);
      } else {
         mEmptyView.setVisibility(View.GONE);
      }
      tagAdapter.setTags(tags);
   }

   /**
    * This tab shows only tags, so user results are ignored.
    */
   @Override
   public void showUsers(List<UserInfo> users) {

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

   /**
    * Called by the host for each new keyword.
    */
   public void searchTag(String keyword) {
      if (presenter != null) {
         presenter.searchTag(keyword);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // The presenter is created in initNecessaryData, which must therefore have run before
      // onResume.
      presenter.attachView(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      presenter.detachView();
   }
}
