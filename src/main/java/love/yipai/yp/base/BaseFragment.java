/*
 * Base support fragment that inflates its layout once and keeps it in mRootView across view
 * recreations, binding ButterKnife fields to it each time. After the host activity is created, it
 * calls initNecessaryData and then initResAndListener for subclasses. Every lifecycle step logs
 * TAG, onResume and onPause report to Umeng against the host activity, and isAttached tracks
 * attachment. The check* helpers pass errors and messages to shared utilities, with mRootView as
 * the anchor for network and HTTP errors.
 */
package love.yipai.yp.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import love.yipai.yp.util.AppLog;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.ToastUtils;

public abstract class BaseFragment extends Fragment {

	public boolean isAttached;
	/**
	 * Evaluated during base construction, before subclass fields are initialized, so getTAG cannot
	 * rely on them.
	 */
	protected String TAG = getTAG();

	protected abstract String getTAG();

	public String userId = "";

	/**
	 * Paging state: current page, page size and total page count.
	 */
	public int go = 1;
	public int pageSize = 20;
	public int countPage = 1;

	protected View mRootView;

	protected abstract int getLayoutId();

	/**
	 * Load-state codes 0, 1 and 2, with state starting at LOAD_DEFAULT; BaseRefreshFragment keeps
	 * its own loadMode fields instead.
	 */
	protected int LOAD_DEFAULT = 0;
	protected int PULL_TO_REFRESH = 1;
	protected int LOAD_MORE = 2;
	protected int state = LOAD_DEFAULT;

	@Override
	public String toString() {
		return getClass().getSimpleName() + " @" + Integer.toHexString(hashCode());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		AppLog.debug(TAG);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug(TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only on the first call and reused after that, so its contents
		// survive onDestroyView. attachToRoot false leaves attaching to the FragmentManager.
		if (mRootView == null) {
			int layoutId = getLayoutId();

			mRootView = inflater.inflate(layoutId, container, false);
		}
		ButterKnife.bind(this, mRootView);
		// A reused view may still sit in the container from an earlier pass. A View can have only
		// one parent, so it is removed first, or adding it again would throw.
		if (mRootView != null) {
			ViewGroup vp = (ViewGroup) mRootView.getParent();
			if (vp != null) {
				vp.removeView(mRootView);
			}
		}
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLog.debug(TAG);
		// Runs after the view exists, so both hooks can use bound views; data setup comes before
		// resources and listeners.
		initNecessaryData();
		initResAndListener();
	}
	protected void initNecessaryData() {
	}
	protected void initResAndListener() {
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.debug(TAG);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// isAttached becomes true here and false again in onDetach.
		isAttached = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLog.debug(TAG);
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLog.debug(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLog.debug(TAG);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		AppLog.debug(TAG);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLog.debug(TAG);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		AppLog.debug(TAG);
		isAttached = false;
	}

	protected void checkException(Throwable t) {
		// getContext is null while detached, so these helpers are meant for an attached fragment.
		NetworkHelper.showNetworkError(getContext(), t, mRootView);
	}

	protected void checkApiException(int code) {
		NetworkHelper.showHttpError(getContext(), code, mRootView);
	}

	protected void checkSuccess(String msg) {
		ToastUtils.showRemind(getContext(), msg);
	}

	protected void checkFail(String msg) {
		ToastUtils.showRemindRed(getContext(), msg);
	}

}
