/*
 * Shows a full-width sheet at the bottom of the screen for picking one of a field's price options,
 * then starts an order with it. The field arrives serialized in the arguments and is read in
 * onCreate. onCreateDialog builds the window and binds the views, and onStart runs after both: it
 * loads the cover image, lays the price items out as chips and shows the price of the selected
 * item. The first item is selected by default, and each chip tap replaces selectedPrice and the
 * shown price. The pay button hands field and selectedPrice to FieldOrderCreateActivity.
 */
package love.yipai.yp.ui.field.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Field;
import love.yipai.yp.ui.field.FieldOrderCreateActivity;
import love.yipai.yp.ui.field.adapter.FieldTimeAdapter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.UserPrefs;

public class FieldChooseFragment extends DialogFragment {
    /**
     * Bundle key shared by newInstance and onCreate; if the two ever differ, field stays null and
     * onStart shows nothing.
     */
    private static final String fieldItemKey = "FIELD_ITEM";

    @BindView(R.id.iv_field)
    ImageView ivField;
    @BindView(R.id.time_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.field_price)
    TextView tvPrice;

    private Field field;
    private Dialog dialog;
    /**
     * Item the pay button sends. onStart sets it to the first price item and each chip tap
     * replaces it, so it is null only while field is null.
     */
    private Field.PriceItem selectedPrice;
    /**
     * Amount from the chosen item, VIP or regular, in fen. It is shown in yuan, so 1999 shows as
     * 19.99.
     */
    private int price;
    /**
     * Count shown beside the price: the unit as text when it is above 1, otherwise an empty
     * string.
     */
    private String unitText;

    /**
     * Callers use this factory instead of the constructor so the field travels in the arguments
     * bundle and is restored when the fragment is re-created; putSerializable needs Field to be
     * Serializable.
     */
    public static FieldChooseFragment newInstance(Field data) {
        FieldChooseFragment fragment = new FieldChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(fieldItemKey, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            field = (Field) args.getSerializable(fieldItemKey);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.bottom_corner_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must run before ButterKnife.bind below, which finds the bound views
        // inside this dialog's content.
        dialog.setContentView(R.layout.layout_field_choose);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            //设置dialog背景透明
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams lp = window.getAttributes();
            // Bottom gravity together with match-parent width pins the dialog as a full-width
            // sheet on the screen's bottom edge.
            lp.gravity = Gravity.BOTTOM;
            //设置dialog的宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick({R.id.iv_close, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.tv_pay:
                // The sheet closes after the order screen starts. selectedPrice is the first item
                // unless a chip was tapped.
                FieldOrderCreateActivity.start(getActivity(), field, selectedPrice);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (field != null) {
            final String[] showPics = field.getShowPics();
            // Only the first show picture is loaded, sized to an 84 dp width. A null or empty
            // array leaves the image unset.
            if (showPics != null && showPics.length > 0) {
                ImageLoader.displayWidth(getActivity(), showPics[0], AppUtils.dpToPx(84, getContext()), ivField);
            }
            // Chip layout with at most two items per row, plus forced row breaks at the fixed
            // child positions 2, 6 and 11 given by the row breaker below.
            final ChipsLayoutManager layoutManager = ChipsLayoutManager.newBuilder(getContext())
                    .setChildGravity(48)
                    .setScrollingEnabled(true)
                    .setMaxViewsInRow(2)
                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        public int getItemGravity(int position) {
                            return 17;
                        }
                    })
                    // 按固定位置断行
                    .setRowBreaker(new IRowBreaker() {
                        @Override
                        public boolean isItemBreakRow(@IntRange(from = 0) int childPosition) {
                            return childPosition == 6 || childPosition == 11 || childPosition == 2;
                        }
                    }).setOrientation(1)
                    .build();
            recyclerView.setLayoutManager(layoutManager);
            final com.beloo.widget.chipslayoutmanager.SpacingItemDecoration decoration = new com.beloo.widget.chipslayoutmanager.SpacingItemDecoration(getResources()
                    .getDimensionPixelOffset(R.dimen.margin_15), getResources().getDimensionPixelOffset(R.dimen.margin_16));
            recyclerView.addItemDecoration(decoration);
            final FieldTimeAdapter timeAdapter = new FieldTimeAdapter(getContext());
            recyclerView.setAdapter(timeAdapter);
            timeAdapter.setOnTimeSelectListener(new FieldTimeAdapter.TimeSelectListener() {
                @Override
                public void onTimeSelected(int position) {
                    // position indexes the same list that is handed to the adapter below, so each
                    // chip maps to the price item at that index.
                    selectedPrice = field.getPriceList().get(position);
                    if (UserPrefs.isVip(getContext())) {
                        // 身份为会员
                        price = selectedPrice.getVipPrice();
                    } else {
                        price = selectedPrice.getPrice();
                    }
                    // For example, unit 3 gives "3", while unit 1 or 0 gives "", so a single unit
                    // shows no count.
                    unitText = selectedPrice.getUnit() > 1 ? String.valueOf(selectedPrice.getUnit()) : "";
                    tvPrice.setText(String.format(getContext().getResources().getString(R.string.field_price_time), AppUtils.formatPriceFen(price), unitText));
                }
            });
            // The list must hold at least one item, because get(0) below throws on an empty list.
            // The listener is attached before the items are set.
            final List<Field.PriceItem> priceList = field.getPriceList();
            timeAdapter.setItems(priceList);
            // 默认选中第一项
            selectedPrice = priceList.get(0);
            // This makes the same VIP-or-regular choice as the listener, so the opening text
            // matches what a tap on the first chip would show.
            if (UserPrefs.isVip(getContext())) {
                price = priceList.get(0).getVipPrice();
            } else {
                price = priceList.get(0).getPrice();
            }
            unitText = priceList.get(0).getUnit() > 1 ? String.valueOf(priceList.get(0).getUnit()) : "";
            tvPrice.setText(String.format(getContext().getResources().getString(R.string.field_price_time), AppUtils.formatPriceFen(price), unitText));
        }
    }
}
