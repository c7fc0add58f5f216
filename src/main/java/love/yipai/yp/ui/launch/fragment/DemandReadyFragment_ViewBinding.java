/*
 * Binds DemandReadyFragment's views and strings from its inflated layout, following its
 * ButterKnife @BindView, @BindString and @OnClick members. The constructor looks up each id in
 * source and stores the view in the fragment's field. For the seven clickable ids, it also keeps
 * the view locally and attaches a listener that forwards to target.onClick. unbind reverses this
 * by nulling the view fields, removing those listeners and clearing target, so it may run only
 * once per binding.
 */
package love.yipai.yp.ui.launch.fragment;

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

/**
 * The type parameter lets the same binding serve subclasses of the fragment.
 */
public class DemandReadyFragment_ViewBinding<T extends DemandReadyFragment> implements Unbinder {
	protected T target;

	/**
	 * Clickable views are kept here only so unbind can remove their listeners.
	 */
	private View tvUploadView;

	private View toolbarRightView;

	private View llContentView;

	private View llLocView;

	private View llTagView;

	private View launchBtnView;

	private View rlPhotoView;

	public DemandReadyFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException naming the field and method when the id is
		// missing from the layout, so a layout without one of these ids fails at bind time.
		view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onClick'");
		target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", TextView.class);
		tvUploadView = view;
		// DebouncingOnClickListener ignores further clicks until a re-enable task it posts to the
		// main thread has run, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
		target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
		toolbarRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
		target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.launch_content, "field 'llContent' and method 'onClick'");
		target.llContent = Utils.castView(view, R.id.launch_content, "field 'llContent'", LinearLayout.class);
		llContentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.launch_loc, "field 'llLoc' and method 'onClick'");
		target.llLoc = Utils.castView(view, R.id.launch_loc, "field 'llLoc'", LinearLayout.class);
		llLocView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.launch_tag, "field 'llTag' and method 'onClick'");
		target.llTag = Utils.castView(view, R.id.launch_tag, "field 'llTag'", LinearLayout.class);
		llTagView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
		target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
		target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
		view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'mLaunchBtn' and method 'onClick'");
		target.mLaunchBtn = Utils.castView(view, R.id.mLaunchBtn, "field 'mLaunchBtn'", TextView.class);
		launchBtnView = view;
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
		rlPhotoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Strings are read once at bind time from the source view's resources, and unbind does not
		// clear them.
		Resources res = source.getResources();
		target.strCount = res.getString(R.string.launch_photo_count);
		target.photoNull = res.getString(R.string.launch_photo_null);
		target.textNull = res.getString(R.string.launch_text_null);
		target.imgNull = res.getString(R.string.launch_img_null);
		target.areaNull = res.getString(R.string.launch_area_null);
		target.contentIllegal = res.getString(R.string.launch_content_illegal);
		target.launchNoFinish = res.getString(R.string.launch_no_finish);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvUpload = null;
		target.toolbar = null;
		target.toolbarTitle = null;
		target.toolbarRight = null;
		target.toolbarRightImg = null;
		target.toolbarMore = null;
		target.llContent = null;
		target.llLoc = null;
		target.llTag = null;
		target.tvContent = null;
		target.tvLoc = null;
		target.tvTag = null;
		target.mLaunchBtn = null;
		target.ivCover = null;
		target.tvPhotosCount = null;
		target.rlPhoto = null;

		// Removing the listeners drops their references to target, whose field is cleared last.
		tvUploadView.setOnClickListener(null);
		tvUploadView = null;
		toolbarRightView.setOnClickListener(null);
		toolbarRightView = null;
		llContentView.setOnClickListener(null);
		llContentView = null;
		llLocView.setOnClickListener(null);
		llLocView = null;
		llTagView.setOnClickListener(null);
		llTagView = null;
		launchBtnView.setOnClickListener(null);
		launchBtnView = null;
		rlPhotoView.setOnClickListener(null);
		rlPhotoView = null;

		this.target = null;
	}
}
