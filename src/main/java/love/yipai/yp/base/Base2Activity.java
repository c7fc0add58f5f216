/*
 * Base activity for screens that supply a layout id and a log tag. onCreate sets that layout,
 * binds views with ButterKnife, then runs the initViews and initData hooks in that order. Each
 * lifecycle callback logs the tag only when isTrackingLifecycle is true, and it is false by
 * default. onResume and onPause report the screen to Umeng analytics. Helpers send network errors,
 * HTTP errors and text messages to shared toast and snackbar utilities, and showLoading with
 * dismissLoading manage one blocking progress dialog held in progressDialog.
 */
package love.yipai.yp.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import love.yipai.yp.util.AppLog;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.ToastUtils;

public abstract class Base2Activity extends AppCompatActivity {
  /**
   * Field initializers run while the base constructor executes, before any subclass field is set,
   * so getLogTag must not rely on subclass instance fields.
   */
  protected String tag = getLogTag();

  /**
   * Set to this in onCreate and null before that, so the helpers that pass activity only work
   * after onCreate.
   */
  protected Activity activity;
  protected ProgressDialog progressDialog = null;

  @Override
  public String toString() {
    // Class simple name plus the hexadecimal identity hash, e.g. a subclass MainActivity with hash
    // 0x1a2b prints "MainActivity @1a2b".
    return getClass().getSimpleName() + " @" + Integer.toHexString(hashCode());
  }

  protected abstract int getLayoutId();

  protected abstract String getLogTag();

  protected void initViews() {
  }

  protected void initData() {
  }

  public boolean isImmersive() {
    return false;
  }

  protected boolean isTrackingLifecycle() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The translucent status bar needs API 19 or newer; below that, or when isImmersive is false,
    // the window keeps its default flags.
    if (Build.VERSION.SDK_INT >= 19 && isImmersive()) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    // Binding has to follow setContentView, because ButterKnife looks up the annotated views in
    // the content just set; initViews and initData then see filled fields.
    setContentView(getLayoutId());
    ButterKnife.bind(this);

    this.activity = this;

    initViews();
    initData();

    if (isTrackingLifecycle()) {
      AppLog.debug(tag);
    }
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
    // Umeng session tracking pairs this with MobclickAgent.onPause in onPause, so a subclass
    // overriding either must call super to keep the pair.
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
    // Both error helpers pass activity rather than this, so they depend on onCreate having run.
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
    NetworkHelper.makeSnackbar(view, message);
  }

  /**
   * Each call dismisses any earlier dialog before building a new one, so dismissLoading closes the
   * one on screen. The user cannot cancel it by touch or the back key.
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
    // The null check covers a call before any showLoading, and isShowing skips a dialog already
    // closed; the field keeps the old reference after dismissal.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * Paging counters for subclasses: page 1, 20 items per page, and startPage at 1. They are boxed
   * Integers, so arithmetic on them unboxes.
   */
  public Integer pageIndex = 1;
  public Integer pageSize = 20;
  public Integer startPage = 1;
}
