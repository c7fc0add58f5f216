/*
 * Shows an ad as a centered, title-less popup dialog. newInstance packs the Ad into the arguments,
 * onCreate unpacks it, onCreateDialog builds and binds the window, and onStart loads the image and
 * wires the image tap. The ad field is set only from the arguments, so without one the dialog
 * shows no image and has no image click. The close icon or a touch outside dismisses the dialog; a
 * tap on the image follows the ad link, logs a Umeng event and dismisses.
 */
package love.yipai.yp.ui.main.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import love.yipai.yp.R;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.entity.Ad;

public class AdFragment extends DialogFragment {
    private static final String AD_ITEM_KEY = "AD_ITEM";
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.mRootView)
    View mRootView;
    private Ad ad;
    private Dialog dialog;

    public static AdFragment newInstance(Ad ad) {
        AdFragment fragment = new AdFragment();
        Bundle bundle = new Bundle();
        // The Ad must be Serializable to travel in the arguments Bundle, which the framework keeps
        // when the fragment is recreated.
        bundle.putSerializable(AD_ITEM_KEY, ad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ad = (Ad) bundle.getSerializable(AD_ITEM_KEY);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound to the dialog only after setContentView, because the layout's views
        // exist only once the content is set; onStart later relies on ivAd being bound.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_ad);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Dialog width is the screen width minus 80dp; e.g. on a 1080px-wide screen where dpToPx
        // gives 240, the width is 840px.
        layoutParams.width = ScreenUtils.getScreenWidth() - AppUtils.dpToPx(80, getContext());
        window.setAttributes(layoutParams);
        ButterKnife.bind(this, dialog);
        return dialog;
    }


    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ad != null) {
            // Same formula as the dialog width, so the image is sized to fill the dialog.
            int imageWidth = ScreenUtils.getScreenWidth() - AppUtils.dpToPx(80, getContext());
            ImageLoader.displayWidth(getActivity(), ad.getImage(), imageWidth, ivAd);
            // Set again on each onStart; a later call replaces the earlier listener rather than
            // adding a second one.
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.handleDeepLink(getActivity(), ad.getLink(), mRootView);
                    // 友盟统计广告点击次数
                    MobclickAgent.onEvent(getContext(), getString(R.string.jpush_ad_count));
                    dismiss();
                }
            });
        }
    }
}
