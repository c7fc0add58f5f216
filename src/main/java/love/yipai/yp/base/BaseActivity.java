/*
 * Base activity for screens whose layout holds an app bar with back, title and right views.
 * onCreate sets the subclass layout, binds those views and any subclass fields with ButterKnife,
 * then calls initViews and initData. Tapping either the back view or the right view finishes the
 * activity. Lifecycle logging is on by default, so each callback logs the tag, and nothing is
 * reported to analytics. createLoadingDialog hands back a progress dialog that the caller shows
 * and dismisses.
 */
package love.yipai.yp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.util.AppLog;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.ToastUtils;

public abstract class

BaseActivity extends AppCompatActivity {

	/**
	 * Runs during base construction, before subclass fields are initialized, so getLogTag cannot
	 * rely on them.
	 */
	protected String tag = getLogTag();

	protected Activity activity;

	protected ProgressDialog progressDialog = null;

	protected abstract int getLayoutId();

	protected abstract String getLogTag();

	/**
	 * Layouts used with this class must contain app_back, app_title and app_right, since the
	 * binding treats all three as required.
	 */
	@BindView(R.id.app_back)
	protected ImageView appBack;

	@BindView(R.id.app_title)
	protected TextView appTitle;

	@BindView(R.id.app_right)
	protected ImageView appRight;

	/**
	 * Package-private so the binding class in this package can call it; both ids lead to finish.
	 */
	@OnClick({R.id.app_back, R.id.app_right})
	void appBarEvent(View view) {
		switch (view.getId()) {
			case R.id.app_back:
				activity.finish();
				break;
			case R.id.app_right:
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

		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	protected void initViews() {
	}

	protected void initData() {

	}

	public boolean isImmersive() {
		return false;
	}

	/**
	 * Returns true here, so every lifecycle callback logs unless a subclass overrides it.
	 */
	protected boolean isTrackingLifecycle() {
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isTrackingLifecycle()) {
			AppLog.debug(tag);
		}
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

	/**
	 * Builds a dialog with a fixed message but neither shows it nor stores it in progressDialog,
	 * so the caller owns it. It needs onCreate to have set activity.
	 */
	protected ProgressDialog createLoadingDialog() {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("加载，请稍后...");
		return dialog;
	}

}
