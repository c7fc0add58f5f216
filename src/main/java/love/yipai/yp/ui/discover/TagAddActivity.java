/*
 * Lets the user pick or type a tag and hands it back to the calling screen. Each edit in the text
 * box sends the trimmed text to the search presenter. Results come back in showTags and reach the
 * list through a Handler message. Tapping a suggestion or the toolbar confirm button ends the
 * activity with RESULT_OK_TAG and the chosen text under the "tag" extra.
 */
package love.yipai.yp.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.SearchContract;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.presenter.TagSearchPresenter;
import love.yipai.yp.ui.discover.tag.TagAddAdapter;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.widget.customView.ColorDividerDecoration;

public class TagAddActivity extends BaseCommontActivity implements SearchContract.View2 {
	@BindView(R.id.mRootView)
	LinearLayout mRootView;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.mEditTag)
	EditText mEditTag;

	SearchContract.Presenter presenter;
	private TagAddAdapter tagAdapter;
	private List<Tag> tags;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tag_add;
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
	protected void initViews() {
		super.initViews();
		toolbarTitle.setText(getString(R.string.tag_title));

		tags = new ArrayList<>();
		// Unlike the other screens, the presenter gets the view in its constructor, and it is
		// attached again on every resume.
		presenter = new TagSearchPresenter(this);
	}

	@Override
	protected void initData() {
		super.initData();
		mEditTag.requestFocus();
		// Puts the cursor at the length of the trimmed text, which is the end of the text when it
		// has no trailing blanks.
		mEditTag.setSelection(mEditTag.getText().toString().trim().length());
		mEditTag.addTextChangedListener(searchWatcher);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		ColorDividerDecoration itemDecoration = new ColorDividerDecoration(this, manager.getOrientation(),
				getResources().getColor(R.color.color_divider));
		mRecyclerView.addItemDecoration(itemDecoration);

		tagAdapter = new TagAddAdapter(this);
		mRecyclerView.setAdapter(tagAdapter);
		// Choosing a suggestion returns it at once, with no '#' stripping, unlike the confirm
		// button.
		tagAdapter.setOnTagClickListener(new TagAddAdapter.OnTagClickListener() {
			@Override
			public void onTagClick(View view, String tag) {
				Intent intent = new Intent();
				intent.putExtra("tag", tag);
				setResult(Constants.RESULT_OK_TAG, intent);
				finish();
			}
		});
	}

	// warns when the input is too long and searches tags on every change
	TextWatcher searchWatcher = new TextWatcher() {
		// The limit only shows a warning. The text is not cut, and it is still searched.
		private int maxLength = 20;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > maxLength) {
				ToastUtils.showShortText("你输入的字数超过限制！");
			}
			// Searches on every change, including when the box is cleared, in which case an empty
			// string is sent.
			presenter.searchTag(mEditTag.getText().toString().trim());
		}
	};

	@Override
	public void showTags(List<Tag> tagList) {
		// The list is stored first so that the message handled later reads this latest result.
		this.tags = tagList;
		messageHandler.sendEmptyMessage(Constants.UPDATE_CONTENT);
	}

	@Override
	public void showUsers(List<UserInfo> userInfoList) {

	}

	// hands the latest search results to the adapter on the main thread
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Constants.UPDATE_CONTENT == msg.what) {
				tagAdapter.setTags(tags);
			}
		}
	};

	@Override
	public void loadDataApiError(int code, String errMsg) {
		showFail(errMsg);
	}

	@Override
	public void loadDataFailure(Throwable t) {
		showError(t, mRootView);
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

	@OnClick(R.id.toolbar_right)
	void onOkEvent(View view) {
		switch (view.getId()) {
			case R.id.toolbar_right:
				// Removes every '#' after trimming, so "#trip#" gives "trip". Input made only of
				// '#' or blanks becomes empty, and the screen stays open with no result.
				String tag = mEditTag.getText().toString().trim().replaceAll("#", "");
				if(!TextUtils.isEmpty(tag)) {
					Intent intent = new Intent();
					intent.putExtra("tag", tag);
					setResult(Constants.RESULT_OK_TAG, intent);
					finish();
				}
				break;
		}
	}
}
