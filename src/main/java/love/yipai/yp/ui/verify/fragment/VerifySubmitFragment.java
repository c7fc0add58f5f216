/*
 * Shows a full-width bottom dialog with three actions. The close icon only dismisses. The check
 * action opens MySetActivity and then dismisses. The sets action starts SetVerifyActivity for a
 * result with Constants.REQUEST_CODE_VERIFY and then dismisses. The dialog builds its content
 * itself in onCreateDialog and binds the views to the dialog there, so the fields exist only once
 * that method has run.
 */
package love.yipai.yp.ui.verify.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.ui.me.MySetActivity;
import love.yipai.yp.ui.verify.SetVerifyActivity;

public class VerifySubmitFragment extends DialogFragment {

  @BindView(R.id.iv_close) ImageView ivClose;
  @BindView(R.id.tv_check) TextView tvCheck;
  @BindView(R.id.tv_sets) TextView tvSets;

  private String demandType;
  private String demandId;
  private ArrayList<Demand> demands;

  /**
   * The arguments Bundle is always empty, so getArguments is never null but carries no data.
   */
  public static VerifySubmitFragment newInstance() {

    VerifySubmitFragment fragment = new VerifySubmitFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.tag_dialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.layout_verify_submit);
    // Tapping outside does not close the dialog, so only the close icon, the two action buttons or
    // the back key dismiss it.
    dialog.setCanceledOnTouchOutside(false);

    // Full-width sheet at the bottom, filling the screen below the status bar
    Window window = dialog.getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.BOTTOM;
    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    // The height leaves room for the status bar. For example, a 1920 px screen with a 72 px status
    // bar gives a 1848 px dialog.
    wlp.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
    window.setAttributes(wlp);

    // Binding has to happen after setContentView so the ids can be found in the dialog's content.
    ButterKnife.bind(this, dialog);

    return dialog;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {

    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  @OnClick({ R.id.iv_close, R.id.tv_sets, R.id.tv_check })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.tv_check:
        MySetActivity.start(getActivity());
        dismiss();
        break;
      case R.id.tv_sets:
        // SetVerifyActivity is started from the host activity, so the result with
        // REQUEST_CODE_VERIFY goes to that activity and not to this fragment, which is dismissed
        // straight away.
        SetVerifyActivity.startForResult(getActivity(), Constants.REQUEST_CODE_VERIFY);
        dismiss();
        break;
    }
  }
}
