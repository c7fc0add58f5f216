/*
 * Binds HeaderInfoFragment's annotated fields to their views in the inflated source. Each lookup
 * fails fast when an id is missing or has the wrong type. The VIP logo and attention button get
 * debouncing click listeners that call attentionEvent. unbind clears every field and listener and
 * the target, and a second unbind throws.
 */
package love.yipai.yp.ui.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class HeaderInfoFragment_ViewBinding<T extends HeaderInfoFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewVipLogo;

  private View viewAttentionBtn;

  public HeaderInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class, so the layout and these fields must stay in step.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mAvatar, "field 'mAvatar'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.mSex, "field 'mSex'", ImageView.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.mNick, "field 'mNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mVipLogo, "field 'mVipLogo' and method 'attentionEvent'");
    target.mVipLogo = Utils.castView(view, R.id.mVipLogo, "field 'mVipLogo'", ImageView.class);
    viewVipLogo = view;
    // DebouncingOnClickListener drops a click that comes right after another, so rapid taps do not
    // call attentionEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionEvent(v);
      }
    });
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.mLocation, "field 'mLocation'", TextView.class);
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.mAttention, "field 'mAttention'", TextView.class);
    target.mFans = Utils.findRequiredViewAsType(source, R.id.mFans, "field 'mFans'", TextView.class);
    target.mFansNum = Utils.findRequiredViewAsType(source, R.id.mFansNum, "field 'mFansNum'", TextView.class);
    target.mAttentionNum = Utils.findRequiredViewAsType(source, R.id.mAttentionNum, "field 'mAttentionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mAttention_Btn, "field 'mAttentionBtn' and method 'attentionEvent'");
    target.mAttentionBtn = Utils.castView(view, R.id.mAttention_Btn, "field 'mAttentionBtn'", TextView.class);
    viewAttentionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionEvent(v);
      }
    });
    target.mLlAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mLlAttention'", LinearLayout.class);
    target.mLlFan = Utils.findRequiredViewAsType(source, R.id.ll_fan, "field 'mLlFan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatar = null;
    target.mSex = null;
    target.mNick = null;
    target.mVipLogo = null;
    target.mLocation = null;
    target.mAttention = null;
    target.mFans = null;
    target.mFansNum = null;
    target.mAttentionNum = null;
    target.mAttentionBtn = null;
    target.mLlAttention = null;
    target.mLlFan = null;

    // Listeners are removed so the views no longer call into the fragment once the bindings are
    // cleared.
    viewVipLogo.setOnClickListener(null);
    viewVipLogo = null;
    viewAttentionBtn.setOnClickListener(null);
    viewAttentionBtn = null;

    this.target = null;
  }
}
