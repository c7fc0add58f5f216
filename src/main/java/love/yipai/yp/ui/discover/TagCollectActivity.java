/*
 * Lists the collects of one target, whose id comes in through the start intent. initViews reads
 * that id, builds the presenter with it and starts loading. Results are appended to an adapter
 * shown in an eight-column grid. Tapping an item opens that user's profile.
 */
package love.yipai.yp.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.CollectContract;
import love.yipai.yp.entity.Collect;
import love.yipai.yp.presenter.CollectsPresenter;
import love.yipai.yp.ui.discover.tag.TagCollectAdapter;
import love.yipai.yp.ui.me.PersonInfoActivity;

public class TagCollectActivity extends BaseCommontActivity implements CollectContract.CollectView{
	/**
	 * The same key is used by start to write the id and by initViews to read it back.
	 */
	private static final String collectTargetIdKey = "collectTargetId";
	@BindView(R.id.mRootView)
	LinearLayout mRootView;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;

	CollectContract.CollectPresenter presenter;

	private TagCollectAdapter adapter;

	private String targetId;

	public static void start(Activity activity, String targetId) {
		Intent intent = new Intent(activity, TagCollectActivity.class);
		intent.putExtra(collectTargetIdKey, targetId);
		activity.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tag_collect;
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
		toolbarTitle.setText(getString(R.string.label));
		toolbarRight.setVisibility(View.GONE);
		// If the extra is absent, targetId stays null and is passed to the presenter as is.
		if(getIntent() != null) {
			targetId = getIntent().getStringExtra(collectTargetIdKey);
		}
		presenter = new CollectsPresenter(this, targetId);
		presenter.start();
	}

	@Override
	protected void initData() {
		super.initData();
		// Eight equal columns per row.
		GridLayoutManager manager = new GridLayoutManager(this, 8);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setHasFixedSize(true);
		adapter = new TagCollectAdapter(activity);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TagCollectAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, String userId) {
				PersonInfoActivity.start(activity, userId);
			}
		});
	}

	@Override
	public void showCollects(List<Collect> collects) {
		// Appends each batch of collects, so the presenter may deliver several lists in turn.
		adapter.addCollects(collects);
	}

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
}
