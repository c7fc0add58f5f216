/*
 * Connects VipDialogFragment to its layout. The constructor looks up each required view in source,
 * assigns the fragment's fields, and gives the four clickable views debounced listeners that all
 * call target.onClick. unbind reverses this by clearing the fields and detaching the listeners.
 */
package love.yipai.yp.ui.vip.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class VipDialogFragment_ViewBinding<T extends VipDialogFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View confirmInviteView;

  private View joinMembershipView;

  private View inviteView;

  private View dialogCloseView;

  public VipDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout must contain every one of these ids.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm_invite, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_invite, "field 'tvConfirm'", TextView.class);
    confirmInviteView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, which stops double taps from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_membership, "field 'tvJoin' and method 'onClick'");
    target.tvJoin = Utils.castView(view, R.id.join_membership, "field 'tvJoin'", TextView.class);
    joinMembershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close button has no field on the fragment and only gets the click listener.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.llBtns = null;
    target.tvConfirm = null;
    target.tvJoin = null;
    target.tvInvite = null;

    // Removing the listeners keeps the views from holding a reference to the fragment after
    // unbinding.
    confirmInviteView.setOnClickListener(null);
    confirmInviteView = null;
    joinMembershipView.setOnClickListener(null);
    joinMembershipView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;

    this.target = null;
  }
}
