/*
 * Shows a paged, pull-to-refresh list of fields, either from a list handed over by start() or
 * fetched by category, area and sub-area ids through the presenter. The presenter answers into
 * showFieldPage, showCategory and the two error callbacks. pageMode, set by onRefresh or
 * onLoadMore before each request, tells showFieldPage whether to replace the list or append to it.
 * The category result adds a header image and also enables sharing, which builds its text from the
 * first field in the list. The presenter is attached in onResume and detached in onPause, and this
 * activity stays registered with the app initializer from onCreate to onDestroy.
 */
package love.yipai.yp.ui.field;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.io.Serializable;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.FieldContract;
import love.yipai.yp.entity.Field;
import love.yipai.yp.entity.Page1;
import love.yipai.yp.entity.ShareGeneral;
import love.yipai.yp.presenter.FieldPresenter;
import love.yipai.yp.ui.field.adapter.FieldListAdapter;
import love.yipai.yp.ui.share.ShareFragment;
import love.yipai.yp.ui.share.ShareLauncher;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ListenerRegistry;
import love.yipai.yp.widget.swipetoloadlayout.OnLoadMoreListener;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class FieldListActivity extends BaseCommontActivity implements FieldContract.FieldView, ListenerRegistry.NetworkListener, OnRefreshListener, OnLoadMoreListener {
	/**
	 * Extra keys: the first carries a whole serialized list from start(), the others carry the ids
	 * from startByIds(). onCreate reads all four, so any extra the caller left out stays null.
	 */
	private static final String KEY_FIELD_ITEM = "field_item";
	private static final String KEY_FIELD_CATEGORY_ID = "FIELD_CATEGORY_ID";
	private static final String KEY_FIELD_AREA_ID = "FIELD_AREA_ID";
	private static final String KEY_FIELD_SUBAREA_ID = "FIELD_SUBAREA_ID";

	@BindView(R.id.swipe_target) RecyclerView mRecyclerView;
	@BindView(R.id.mRootView) LinearLayout mRootView;
	@BindView(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;

	private List<Field> fields, fieldItems;
	private FieldListAdapter adapter;
	private FieldContract.FieldPresenter presenter;
	private String categoryId, areaId, subAreaId;
	private Field.Category category;

	/**
	 * Request modes for pageMode. PAGE_NONE is the state before any request, and showFieldPage
	 * ignores data that arrives while it is set.
	 */
	protected int PAGE_NONE = 0;
	protected int PAGE_REFRESH = 1;
	protected int PAGE_LOAD_MORE = 2;
	protected int pageMode = PAGE_NONE;


	/**
	 * 启动Activity
	 */
	public static void start(Activity activity, List<Field> fields) {
		Intent intent = new Intent(activity, FieldListActivity.class);
		// The cast is needed because putExtra takes a Serializable; it throws ClassCastException
		// if the list object is not serializable.
		intent.putExtra(KEY_FIELD_ITEM, (Serializable) fields);
		activity.startActivity(intent);
	}

	/**
	 * 启动页面
	 *
	 * @param categoryId 分类id
	 * @param areaId     区域id
	 * @param subAreaId  子区域id
	 */
	public static void startByIds(Context context, String categoryId, String areaId, String subAreaId) {
		Intent intent = new Intent(context, FieldListActivity.class);
		intent.putExtra(KEY_FIELD_CATEGORY_ID, categoryId);
		intent.putExtra(KEY_FIELD_AREA_ID, areaId);
		intent.putExtra(KEY_FIELD_SUBAREA_ID, subAreaId);
		context.startActivity(intent);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_field_list;
	}

	@Override protected String getLogTag() {
		return null;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (null != intent) {
			fieldItems = (List<Field>) intent.getSerializableExtra(KEY_FIELD_ITEM);
			categoryId = intent.getStringExtra(KEY_FIELD_CATEGORY_ID);
			areaId = intent.getStringExtra(KEY_FIELD_AREA_ID);
			subAreaId = intent.getStringExtra(KEY_FIELD_SUBAREA_ID);
		}
		presenter = new FieldPresenter();
		// A category is requested only when an id was passed, so with start() none is requested
		// here, and shareField does nothing until showCategory has set one.
		if (null != categoryId) {
			presenter.getFieldCategory(categoryId);
		}
		if (null != MyApplication.appInitializer) {
			MyApplication.appInitializer.addListener(this);
		}
		super.onCreate(savedInstanceState);
	}

	@Override protected void onDestroy() {
		if (null != MyApplication.appInitializer) {
			MyApplication.appInitializer.removeListener(this);
		}
		super.onDestroy();
	}

	@Override public void onResume() {
		super.onResume();
		presenter.attachView(this);
	}

	@Override protected void onPause() {
		super.onPause();
		presenter.detachView();
		// The swipe indicators are also stopped here, since otherwise only showFieldPage or the
		// error callbacks stop them.
		if (mSwipeToLoadLayout.isRefreshing()) {
			mSwipeToLoadLayout.setRefreshing(false);
		}
		if (mSwipeToLoadLayout.isLoadingMore()) {
			mSwipeToLoadLayout.setLoadingMore(false);
		}
	}

	@Override protected void initViews() {
		super.initViews();
	}

	@Override protected void initData() {
		super.initData();
		toolbarTitle.setText("场地列表");
		toolbarRight.setVisibility(View.GONE);
		// The toolbar's text button is hidden and its image button becomes the share action.
		Drawable ic = activity.getResources().getDrawable(R.mipmap.ic_share_gray);
		toolbarRightImg.setImageDrawable(ic);
		toolbarRightImg.setVisibility(View.VISIBLE);
		toolbarRightImg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				shareField();
			}
		});


		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new FieldListAdapter(activity);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setHasFixedSize(true);

		// Positions index into fields, which showFieldPage keeps in step with the adapter by
		// replacing or appending to both.
		adapter.setOnFieldClickListener(new FieldListAdapter.FieldClickListener() {
			@Override public void onFieldClick(int position) {
				FieldDetailActivity.start(activity, fields.get(position).getId());
			}
		});

		mSwipeToLoadLayout.setOnRefreshListener(this);
		mSwipeToLoadLayout.setOnLoadMoreListener(this);
		// A list passed to start() is shown as it is; otherwise the refresh state shows on entry.
		// Page loading always restarts from page 1 in onRefresh.
		if (null != fieldItems) {
			fields = fieldItems;
			adapter.setFields(fields);
		} else {
			mSwipeToLoadLayout.setRefreshing(true);
		}
	}

	/**
	 * Shares the first field: its first picture, area, tags and price. It requires category to be
	 * set by showCategory and the field's price list to be non-empty. Nothing happens while the
	 * list is empty or category is not set.
	 */
	private void shareField() {
		String image = null;
		if (null != fields && fields.size() > 0 && null != category) {
			Field field = fields.get(0);
			String[] thumbs = field.getShowPics();
			if (null != thumbs && thumbs.length > 0) {
				image = thumbs[0];
			}
			ShareGeneral shareGeneral = new ShareGeneral();

			shareGeneral.setArea(field.getAreaName());
			shareGeneral.setSubArea(field.getSubAreaName());
			List<Field.Tag> tags = field.getTags();
			if (null != tags && tags.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (Field.Tag tag : tags) {
					sb.append(tag.getTitle()).append("、");
				}
				// Each tag is followed by the separator, so the last character is cut off: tags A
				// and B give "A、B".
				shareGeneral.setTags(sb.toString().substring(0, sb.length() - 1));
			}
			Field.PriceItem priceItem = field.getPriceList().get(0);
			String unitStr = priceItem.getUnit() > 1 ? String.valueOf(priceItem.getUnit()) : "";
			// Price is in fen, shown in yuan: 12850 with unit 2 gives "128.5/2". A unit of 1 or
			// less gives "128.5/".
			shareGeneral.setPrice(AppUtils.formatPriceFen(priceItem.getPrice()) + "/" + unitStr);


			ShareLauncher.shareFieldCategory(activity, categoryId, image, shareGeneral, category.getName(), getSupportFragmentManager());
		}

	}

	@Override public void onLoadMore() {
		// pageIndex is raised before the check, and startPage holds the page count from the last
		// refresh. With 3 pages, pageIndex 3 becomes 4 and only the indicator is stopped. A failed
		// request lowers pageIndex again in the error callbacks.
		pageIndex++;
		pageMode = PAGE_LOAD_MORE;
		if (pageIndex > startPage) {
			mSwipeToLoadLayout.setLoadingMore(false);
		} else {
			presenter.getFieldList(categoryId, areaId, subAreaId, pageIndex);
		}
	}

	@Override public void onRefresh() {
		// Refresh resets the page counter, so the next onLoadMore asks for page 2.
		pageIndex = 1;
		pageMode = PAGE_REFRESH;
		presenter.getFieldList(categoryId, areaId, subAreaId, pageIndex);
	}

	@Override public void showFieldPage(Page1<Field> fieldPage) {
		mSwipeToLoadLayout.setRefreshing(false);
		mSwipeToLoadLayout.setLoadingMore(false);

		// A page with null data only stops the indicators. On refresh, the page count is stored
		// for onLoadMore and the list is replaced. On load more, the same rows are added both to
		// fields and to the adapter.
		if (fieldPage.getDatas() != null) {
			if (pageMode == PAGE_REFRESH) {
				startPage = fieldPage.getPage().getCountPage();
				fields = fieldPage.getDatas();
				adapter.setFields(fields);
			} else if (pageMode == PAGE_LOAD_MORE) {
				fields.addAll(fieldPage.getDatas());
				adapter.addFields(fieldPage.getDatas());
			} else {
				pageMode = PAGE_NONE;
			}
		}
	}

	@Override public void loadDataApiError(int code, String msg) {
		mSwipeToLoadLayout.setRefreshing(false);
		mSwipeToLoadLayout.setLoadingMore(false);
		// Only a load more undoes its page increment, so the same page is requested again on the
		// next pull. Refresh always restarts from 1.
		if (pageMode == PAGE_LOAD_MORE) {
			pageIndex--;
		}
		showFail(msg);
	}

	@Override public void loadDataFailure(Throwable t) {
		mSwipeToLoadLayout.setRefreshing(false);
		mSwipeToLoadLayout.setLoadingMore(false);
		if (pageMode == PAGE_LOAD_MORE) {
			pageIndex--;
		}
		showError(t, mRootView);
	}

	@Override public void showCategory(Field.Category category) {
		// 分享用
		this.category = category;
		// The header is inflated against the RecyclerView without being attached to it. It is then
		// sized to full screen width and 185 dp tall before the thumbnail is loaded at that width.
		final View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_field_header, mRecyclerView, false);
		ImageView headerImg = (ImageView) headerView.findViewById(R.id.iv_field_header);
		ViewGroup.LayoutParams params = headerImg.getLayoutParams();
		params.width = MyApplication.getScreenWidth();
		params.height = AppUtils.dpToPx(185, activity);
		headerImg.setLayoutParams(params);
		ImageLoader.displayWidth(activity, category.getThumbnail(), MyApplication.getScreenWidth(), headerImg);
		adapter.setHeaderView(headerView);
	}

	@Override public void showField(Field field) {
		// 只取列表数据，这里不处理
	}


	@Override public void showShareDialog(String way) {

		ShareFragment shareFragment = new ShareFragment();
		Bundle args = new Bundle();
		// The dialog gets the first picture of the first field, or null when the list or its
		// pictures are empty. Closing the dialog then runs shareField.
		args.putString("SHARE_IMG", getShareImage());
		shareFragment.setArguments(args);
		shareFragment.show(getSupportFragmentManager(), ShareFragment.class.getName());
		shareFragment.setDismissListener(new ShareFragment.DismissListener() {
			@Override public void onDismiss() {
				shareField();
			}
		});
	}

	private String getShareImage() {
		if (null != fields && fields.size() > 0) {
			Field field = fields.get(0);
			String[] thumbs = field.getShowPics();
			if (null != thumbs && thumbs.length > 0) {
				return thumbs[0];
			}
		}
		return null;
	}

}
