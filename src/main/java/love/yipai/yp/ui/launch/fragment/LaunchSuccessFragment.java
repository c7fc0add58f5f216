/*
 * Shows a full-width dialog, anchored to the bottom, with a heading that names a role and a
 * horizontal list of recommended demands. newInstance packs the city, the role key and the demand
 * list into arguments, and onCreate unpacks them. onCreateDialog builds the window and binds the
 * views, and onStart fills them. Tapping a demand opens its preview, and the close icon dismisses
 * the dialog.
 */
package love.yipai.yp.ui.launch.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.RoleTypeEnum;
import love.yipai.yp.ui.launch.adapter.DemandAdapter;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.util.ScreenUtils;

public class LaunchSuccessFragment extends DialogFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private static final String CITY_NAME_KEY = "CITY_NAME";
    private static final String DEMAND_ROLE_KEY = "DEMAND_ROLE";
    private static final String RECOMMEND_DEMAND_KEY = "RECOMMEND_DEMAND";


    private String cityName;
    private String demandRole;
    private ArrayList<Demand> recommendDemands;

    public static LaunchSuccessFragment newInstance(String cityName, String demandRole, ArrayList<Demand> recommendDemands) {
        LaunchSuccessFragment fragment = new LaunchSuccessFragment();
        Bundle args = new Bundle();
        args.putString(CITY_NAME_KEY, cityName);
        args.putString(DEMAND_ROLE_KEY, demandRole);
        // An ArrayList is Serializable, so the whole list goes into the Bundle as one value.
        // onCreate casts it back.
        args.putSerializable(RECOMMEND_DEMAND_KEY, recommendDemands);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_launch_success);
        // Touching outside does not close the dialog. Here it is closed with the close icon.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog is as tall as the screen minus the status bar. For example, a 1920-pixel
        // screen with a 72-pixel status bar gives 1848 pixels, anchored at the bottom.
        params.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
        window.setAttributes(params);
        // Binding to the dialog here means the view fields are set before onStart fills them.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cityName = args.getString(CITY_NAME_KEY);
            demandRole = args.getString(DEMAND_ROLE_KEY);
            recommendDemands = (ArrayList<Demand>) args.getSerializable(RECOMMEND_DEMAND_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no demands, the heading and the list are left unfilled, but the dialog still shows.
        if (recommendDemands == null || recommendDemands.size() <= 0) {
            return;
        }

        String role = "";
        // If demandRole matches neither key, role stays empty and the heading is formatted with an
        // empty insert.
        if (demandRole.equals(RoleTypeEnum.PHOTOGRAPHERS.getKey())) {
            role = RoleTypeEnum.PHOTOGRAPHERS.getName();
        } else if (demandRole.equals(RoleTypeEnum.MODEL.getKey())) {
            role = RoleTypeEnum.MODEL.getName();
        }

        tvRecommend.setText(String.format(getContext().getResources().getString(R.string.launch_success_recommend), role));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is built on every start and replaces the previous one.
        DemandAdapter demandAdapter = new DemandAdapter(getActivity());
        recyclerView.setAdapter(demandAdapter);
        demandAdapter.setDemands(recommendDemands);

        demandAdapter.setListener(new DemandAdapter.OnDemandClickListener() {
            @Override
            public void onDemandClick(View view, String demandId) {
                // Opens the preview by demand id and leaves this dialog open.
                DemandPreviewActivity.start(getActivity(), demandId);
            }
        });
    }

    @OnClick({R.id.iv_close})
    public void onClick(View view) {
        // Only the close icon is routed here.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
