/*
 * Base activity for screens with a Toolbar. onCreate sets the subclass layout, binds the toolbar
 * views with ButterKnife and runs initViews, initData and initView in that order. It then installs
 * the toolbar as the action bar, with an up arrow that calls onBackPressed and no built-in title.
 * Lifecycle logging is off by default, and onResume and onPause report to Umeng analytics. The
 * right-side text and image both finish the activity. It also holds one blocking progress dialog,
 * toast and snackbar helpers, and paging fields with a search keyword.
 */
package love.yipai.yp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import love.yipai.yp.R;
import love.yipai.yp.util.AppLog;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.ToastUtils;

public abstract class BaseCommontActivity extends AppCompatActivity {

	/**
	 * Evaluated during base construction, before subclass fields exist, so getLogTag cannot depend
	 * on them.
	 */
	protected String tag = getLogTag();

	protected Activity activity;

	protected ProgressDialog progressDialog = null;

	protected abstract int getLayoutId();

	protected abstract String getLogTag();

	/**
	 * The binding treats all five toolbar ids as required, so a layout missing any of them fails
	 * at bind time.
	 */
	@BindView(R.id.toolbar)
	protected Toolbar toolbar;

	@BindView(R.id.toolbar_title)
	protected TextView toolbarTitle;

	@BindView(R.id.toolbar_right)
	protected TextView toolbarRight;

	@BindView(R.id.toolbar_right_img)
	protected ImageView toolbarRightImg;

	@BindView(R.id.toolbar_right_more)
	protected ImageView toolbarMore;

	/**
	 * Package-private so the binding class can call it; toolbar_right_more gets no click handling
	 * here.
	 */
	@OnClick({R.id.toolbar_right_img, R.id.toolbar_right})
	void appBarEvent(View view) {
		switch (view.getId()) {
			case R.id.toolbar_right_img:
				finish();
				break;
			case R.id.toolbar_right:
				activity.finish();
				break;
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " @" + Integer.toHexString(hashCode());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isImmersive()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setContentView(getLayoutId());
		ButterKnife.bind(this);

		this.activity = this;

		initViews();
		initData();
		initView();

		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}

		// These calls come after binding and after the subclass hooks. getSupportActionBar returns
		// the toolbar only after setSupportActionBar, so the two lines below must stay after this
		// one.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The built-in title is hidden, so only the layout's toolbarTitle view shows a title.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// The up arrow goes through onBackPressed, the same path as the back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	protected void initViews() {
	}

	protected void initData() {

	}

	// 在 initData 之后调用：子类在这里用 initData 取到的数据搭建视图
	protected void initView() {
	}

	public boolean isImmersive() {
		return false;
	}

	protected boolean isTrackingLifecycle() {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override protected void onResume() {
		super.onResume();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
		// Pairs with MobclickAgent.onPause in onPause; overrides must call super to keep Umeng
		// sessions balanced.
		MobclickAgent.onResume(this);
	}

	@Override protected void onStop() {
		super.onStop();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override protected void onRestart() {
		super.onRestart();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override protected void onPause() {
		super.onPause();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
		MobclickAgent.onPause(this);
	}

	protected void showError(Throwable t, View view) {
		NetworkHelper.showNetworkError(activity, t, view);
	}

	protected void showApiError(int code, View view) {
		NetworkHelper.showHttpError(activity, code, view);
	}

	protected void showSuccess(String msg) {
		ToastUtils.showRemind(this, msg);
	}

	protected void showFail(String msg) {
		ToastUtils.showRemindRed(this, msg);
	}

	protected void showSnackbar(View view, String message) {
		// Uses the design-library Snackbar directly with a short duration, unlike Base2Activity,
		// which goes through NetworkHelper.
		Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
	}

	protected void showToast(String message){
		ToastUtils.showShortText(message);
	}

	/**
	 * Dismisses any earlier dialog before showing a new one, so dismissLoading reaches the one on screen.
	 * The user cannot cancel it.
	 */
	protected void showLoading(String msg) {
		dismissLoading();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(msg);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void dismissLoading() {
		// The null check covers a call before any showLoading, and isShowing skips a dialog
		// already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Search and paging state for subclasses: an empty keyword, page 1, 20 per page, start page 1.
	 * These are plain ints, unlike Base2Activity's Integers.
	 */
	public String keyword = "";
	public int pageIndex = 1;
	public int pageSize = 20;
	public int startPage = 1;

}
