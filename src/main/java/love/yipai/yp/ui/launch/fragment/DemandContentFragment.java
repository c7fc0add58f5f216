/*
 * Full-screen text editor for a demand's content. It receives the current text and a hint through
 * its arguments, and prefills the field only when the text is non-empty and differs from the hint.
 * On confirm it passes the field's text to the OnContentConfirmListener and pops itself off the
 * back stack. The listener is set through setListener and not through the arguments, so it must be
 * set again on any new instance.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;

public class DemandContentFragment extends BaseFragment {

    public interface OnContentConfirmListener {
        void onContentConfirmed(String content);
    }

    private static final String KEY_DEMAND_CONTENT = "DEMAND_CONTENT";
    private static final String KEY_CONTENT_HINT = "CONTENT_HINT";

    /**
     * Both values are plain strings in the bundle; either may be null.
     */
    public static DemandContentFragment newInstance(String content, String hint) {
        DemandContentFragment fragment = new DemandContentFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DEMAND_CONTENT, content);
        args.putString(KEY_CONTENT_HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_demand_content;
    }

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
    @BindView(R.id.et_content)
    EditText etContent;


    private String content;
    private String hint;

    @OnClick({R.id.toolbar_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right:
                // With no listener, the typed text is discarded, but the screen still closes.
                if (listener != null) {
                    listener.onContentConfirmed(etContent.getText().toString());
                }
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString(KEY_DEMAND_CONTENT);
            hint = args.getString(KEY_CONTENT_HINT);
        }
        super.onCreate(savedInstanceState);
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
                public void onClick(View v) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }
        toolbarTitle.setVisibility(View.GONE);
        // The confirm button is styled here at 16sp in the home_item_location color.
        toolbarRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        toolbarRight.setTextColor(getContext().getResources().getColor(R.color.home_item_location));
        // Text equal to the hint counts as empty, so passing the hint back as content leaves the
        // field blank and shows the hint instead.
        if (!TextUtils.isEmpty(content) && !content.equals(hint)) {
            etContent.setText(content);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hint, focus and keyboard are set in onResume, so the keyboard opens again each time the
        // fragment returns to the foreground.
        etContent.setHint(hint);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etContent, InputMethodManager.SHOW_IMPLICIT);
    }

    private DemandContentFragment.OnContentConfirmListener listener;

    public void setListener(DemandContentFragment.OnContentConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard on pause; this pairs with showSoftInput in onResume.
        imm.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
    }
}
