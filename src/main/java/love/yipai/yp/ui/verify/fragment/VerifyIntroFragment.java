/*
 * Shows the verification intro screen: a rules line whose trailing part links to PrivacyActivity,
 * and an apply button. Apply sends the user to LoginActivity while MyApplication.initialized is
 * false. Otherwise it pushes VerifyAreaFragment into fl_container on the back stack. The toolbar's
 * back arrow calls VerifyPrefsCleaner.resetVerifyPrefs before going back.
 */
package love.yipai.yp.ui.verify.fragment;

import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.login.PrivacyActivity;
import love.yipai.yp.util.VerifyPrefsCleaner;

public class VerifyIntroFragment extends BaseFragment {
    @BindView(R.id.verify_rules)
    TextView tvRule;
    @BindView(R.id.mLaunchBtn)
    TextView tvApply;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_more)
    ImageView toolbarMore;
    /**
     * Filled in by the binding class from the theme and used to colour the link text.
     */
    @BindColor(R.color.app_blue)
    int appBlue;

    public VerifyIntroFragment() {

    }

    public static VerifyIntroFragment newInstance() {
        return new VerifyIntroFragment();
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_verify_intro;
    }

    @OnClick({R.id.verify_rules, R.id.mLaunchBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLaunchBtn:

                // While initialized is false the login screen opens and this fragment stays in
                // place; break leaves the switch before any transaction is built.
                if (!MyApplication.initialized) {
                    LoginActivity.start(getActivity());
                    break;
                }
                android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction
                        .replace(R.id.fl_container, VerifyAreaFragment.newInstance(), VerifyAreaFragment.class.getName())
                        .commit();
                break;
            // Clicks on verify_rules land here and do nothing. The link inside its text is handled
            // by the ClickableSpan set in initResAndListener.
            default:
                break;
        }
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Runs resetVerifyPrefs with the current context before leaving through the
                    // toolbar arrow.
                    VerifyPrefsCleaner.resetVerifyPrefs(getContext());
                    getActivity().onBackPressed();
                }
            });
        }
        toolbarTitle.setVisibility(View.GONE);
        toolbarRight.setVisibility(View.GONE);
        SpannableString ss = new SpannableString("这意味着你同意 拾光摄影师入驻条款");
        // The span runs from index 8 to the end of the text. The first seven characters and the
        // space at index 7 stay plain, and the rest becomes the link.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing state, then overrides the colour with appBlue and
                // turns off the underline.
                super.updateDrawState(ds);
                ds.setColor(appBlue);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getActivity());
            }
        }, 8, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background normally drawn on a pressed link.
        // LinkMovementMethod is what lets the ClickableSpan receive taps at all.
        tvRule.setHighlightColor(Color.TRANSPARENT);
        tvRule.setText(ss);
        tvRule.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
