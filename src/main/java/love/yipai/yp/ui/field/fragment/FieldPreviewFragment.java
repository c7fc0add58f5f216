/*
 * Shows a near-full-screen gallery of photos that opens at a given index, with a title built from
 * the 1-based index and the photo count that follows each swipe. The list and the start index come
 * from the arguments and are read in onCreate. onCreateDialog sizes the window and binds the
 * views. onStart fills the pager from the list and hooks page changes to update both the title and
 * the stored index. The toolbar's right button closes the dialog.
 */
package love.yipai.yp.ui.field.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.ui.field.adapter.FieldPhotoAdapter;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.widget.customView.MultiTouchViewPager;

public class FieldPreviewFragment extends DialogFragment {
    private static final String keyFieldList = "field_list";
    private static final String keyFieldPos = "field_pos";

    @BindString(R.string.collection_preview)
    String collectionPreview;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mViewPager)
    MultiTouchViewPager mViewPager;

    private Dialog dialog;
    /**
     * Raw list handed both to the pager adapter and to the title's count. It must be non-null
     * before onStart, which reads its size.
     */
    private List photoUrls;
    /**
     * Zero-based index of the page shown. It is set from the arguments, then updated on each
     * swipe.
     */
    private int position;
    private FieldPhotoAdapter adapter;

    public static FieldPreviewFragment newInstance(List list, int position) {
        FieldPreviewFragment fragment = new FieldPreviewFragment();
        Bundle bundle = new Bundle();
        // The cast needs a list that is Serializable at runtime, such as ArrayList; any other list
        // throws ClassCastException here.
        bundle.putSerializable(keyFieldList, (Serializable) list);
        bundle.putInt(keyFieldPos, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            photoUrls = (List) args.getSerializable(keyFieldList);
            position = args.getInt(keyFieldPos);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_field_preview);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //设置dialog的宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is the screen height minus the status bar, so the dialog fills the area
            // below it; for example, 1920 minus 60 gives 1860 pixels.
            lp.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
            window.setAttributes(lp);
        }
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick(R.id.toolbar_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title uses the 1-based index and the total. For example, position 2 with 5 photos
        // passes "3" and "5" to the format.
        toolbarTitle.setText(String.format(collectionPreview, String.valueOf(position + 1), String.valueOf(photoUrls.size())));
        adapter = new FieldPhotoAdapter(getActivity(), photoUrls);
        mViewPager.setAdapter(adapter);
        // This must follow setAdapter, because the pager needs its adapter before it can move to
        // the start page.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This parameter shadows the field. The stored position is updated on swipe.
                FieldPreviewFragment.this.position = position;
                // Rebuilds the title from the new index with the same format as onStart.
                toolbarTitle.setText(String.format(collectionPreview, String.valueOf(position + 1), String.valueOf(photoUrls.size())));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
