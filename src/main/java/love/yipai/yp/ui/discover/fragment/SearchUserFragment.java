/*
 * Shows user search results for a keyword that the host passes in through searchUser, which
 * forwards it to a TagSearchPresenter. showUsers toggles the empty text and hands the list to the
 * adapter. Tapping a user with a non-empty id opens that user's profile. Load errors appear
 * through NetworkHelper, anchored on the root frame. The presenter is attached in onResume and
 * detached in onStop.
 */
package love.yipai.yp.ui.discover.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import love.yipai.yp.ui.discover.tag.UserAdapter;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.util.NetworkHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SearchUserFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SearchUserFragment extends BaseFragment implements SearchContract.View2, UserAdapter.OnUserClickListener {
   private UserAdapter userAdapter;
   private SearchContract.Presenter presenter;

   @BindView(R.id.mRootView)
   FrameLayout mRootView;

   @BindView(R.id.mEmptyView)
   TextView mEmptyView;
   @BindView(R.id.mRecyclerView)
   RecyclerView mRecyclerView;

   public static SearchUserFragment newInstance() {
      return new SearchUserFragment();
   }

   public SearchUserFragment() {
   }

   @Override
   protected String getTAG() {
      return null;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.fragment_search_user;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The presenter is built before super.onCreate, so it exists from creation onward and
      // searchUser only needs the null check for calls made earlier.
      presenter = new TagSearchPresenter(this);
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initResAndListener() {
      super.initResAndListener();
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      userAdapter = new UserAdapter(getActivity());
      userAdapter.setOnUserClickListener(this);
      mRecyclerView.setAdapter(userAdapter);
   }

   @Override
   public void onUserClick(String uid) {
      // A null or empty uid is ignored, so only users with an id open a profile.
      if (!TextUtils.isEmpty(uid)) {
         PersonInfoActivity.start(getActivity(), uid);
      }
   }

   /**
    * This tab shows only users, so tag results are ignored.
    */
   @Override
   public void showTags(List<Tag> tags) {

   }

   @Override
   public void showUsers(List<UserInfo> users) {
      // A null list and an empty list both show the empty text; the list reaches the adapter
      // either way.
      if (users == null || users.isEmpty()) {
         mEmptyView.setVisibility(View.VISIBLE);
      } else {
         mEmptyView.setVisibility(View.GONE);
      }
      userAdapter.setUsers(users);
   }

   @Override
   public void loadDataApiError(int code, String message) {
      // HTTP errors are shown by status code and other failures by their throwable, both anchored
      // on mRootView.
      NetworkHelper.showHttpError(getContext(), code, mRootView);
   }

   @Override
   public void loadDataFailure(Throwable throwable) {
      NetworkHelper.showNetworkError(getContext(), throwable, mRootView);
   }

   /**
    * Called by the host for each new keyword.
    */
   public void searchUser(String keyword) {
      if (presenter != null) {
         presenter.searchUser(keyword);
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
      presenter.detachView();
   }
}
