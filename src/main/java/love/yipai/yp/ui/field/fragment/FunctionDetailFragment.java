/*
 * Shows a full-height list of a field's tags with their details. The tag list arrives in the
 * arguments and is read in onCreate. onCreateDialog sizes and binds the dialog, and onStart gives
 * the list a vertical linear layout and hands the tags to FieldTagDetailAdapter. The back button
 * closes the dialog.
 */
package love.yipai.yp.ui.field.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Field;
import love.yipai.yp.ui.field.adapter.FieldTagDetailAdapter;
import love.yipai.yp.util.ScreenUtils;

public class FunctionDetailFragment extends DialogFragment {
    private static final String keyFieldTagList = "FIELD_TAG_LIST";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Dialog dialog;
    private FieldTagDetailAdapter adapter;
    private List<Field.Tag> tags;

    public static FunctionDetailFragment newInstance(List<Field.Tag> tags) {
        FunctionDetailFragment fragment = new FunctionDetailFragment();
        Bundle bundle = new Bundle();
        // The list must be Serializable at runtime, such as ArrayList, or this cast throws.
        bundle.putSerializable(keyFieldTagList, (Serializable) tags);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast back to the element type. tags stays null if no arguments are set.
            tags = (List<Field.Tag>) args.getSerializable(keyFieldTagList);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_function_detail);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //设置dialog的宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height leaves out the status bar, so the list fills the space below it.
            lp.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
            window.setAttributes(lp);
        }
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FieldTagDetailAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // The tags are set after the adapter is attached, so the list fills with the data passed
        // to newInstance.
        adapter.setTags(tags);
    }
}
