/*
 * Connects a VerifyReadyFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's fields, and sends clicks from seven of them to the
 * fragment's one onClick method. It then reads one color and several strings from resources into
 * the fragment. unbind undoes this. It clears the fragment's view fields, removes the seven click
 * listeners, and drops the target. The expected order is one constructor call with the inflated
 * root, then exactly one unbind, because a second unbind throws.
 */
package love.yipai.yp.ui.verify.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class VerifyReadyFragment_ViewBinding<T extends VerifyReadyFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; that null is what lets unbind detect a
   * second call.
   */
  protected T target;

  /**
   * This field and the six like it keep their own reference to each clickable view, so unbind can
   * still remove the listener after it has nulled the fragment's fields.
   */
  private View viewLlUpload;

  private View viewLlDevice;

  private View viewLlIntro;

  private View viewLlAlipay;

  private View viewLlCredit;

  private View viewLaunchBtn;

  private View viewRlPhoto;

  public VerifyReadyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is first looked up untyped and then cast, because the same instance needs both a
    // typed field and a click listener. If the id is missing, ButterKnife throws, and the
    // description string names what could not be bound.
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onClick'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    viewLlUpload = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick only once. Each of the seven views gets its own
    // anonymous listener, but all of them call the same method, which has to tell them apart with
    // View.getId.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_device, "field 'llDevice' and method 'onClick'");
    target.llDevice = Utils.castView(view, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    viewLlDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_intro, "field 'llIntro' and method 'onClick'");
    target.llIntro = Utils.castView(view, R.id.ll_intro, "field 'llIntro'", LinearLayout.class);
    viewLlIntro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
    target.llAlipay = Utils.castView(view, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_credit, "field 'llCredit' and method 'onClick'");
    target.llCredit = Utils.castView(view, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    viewLlCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'mLaunchBtn' and method 'onClick'");
    target.mLaunchBtn = Utils.castView(view, R.id.mLaunchBtn, "field 'mLaunchBtn'", TextView.class);
    viewLaunchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvPhotosCount = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tvPhotosCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    viewRlPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The resources come from the root view's context, so they follow that context's configuration
    // and theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The theme is passed along so the color can be resolved against it. The value is read once
    // here and not refreshed later.
    target.appBlue = Utils.getColor(res, theme, R.color.app_blue);
    // These strings are copied into the fragment at bind time, so the fragment can use them
    // without a Context. They are not among the fields that unbind clears.
    target.strCount = res.getString(R.string.launch_photo_count);
    target.photoNull = res.getString(R.string.launch_photo_null);
    target.textNull = res.getString(R.string.verify_text_null);
    target.imgNull = res.getString(R.string.launch_img_null);
    target.contentIllegal = res.getString(R.string.launch_content_illegal);
    target.launchNoFinish = res.getString(R.string.launch_no_finish);
    target.tvIntroHint = res.getString(R.string.intro_hint);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here instead of calling setOnClickListener on view references
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llUpload = null;
    target.tvUpload = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;
    target.llDevice = null;
    target.tvDevice = null;
    target.llIntro = null;
    target.llAlipay = null;
    target.tvAlipay = null;
    target.llCredit = null;
    target.tvCredit = null;
    target.tvIntro = null;
    target.mLaunchBtn = null;
    target.ivCover = null;
    target.tvPhotosCount = null;
    target.rlPhoto = null;

    // The click listeners are removed before the target is cleared. Otherwise a view that outlived
    // the fragment would still call onClick on a fragment whose view fields are now null.
    viewLlUpload.setOnClickListener(null);
    viewLlUpload = null;
    viewLlDevice.setOnClickListener(null);
    viewLlDevice = null;
    viewLlIntro.setOnClickListener(null);
    viewLlIntro = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
    viewLlCredit.setOnClickListener(null);
    viewLlCredit = null;
    viewLaunchBtn.setOnClickListener(null);
    viewLaunchBtn = null;
    viewRlPhoto.setOnClickListener(null);
    viewRlPhoto = null;

    // The target is cleared last, and that is what arms the double-unbind check above.
    this.target = null;
  }
}
