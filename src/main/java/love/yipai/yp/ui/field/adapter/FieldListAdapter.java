/*
 * Lists fields in a RecyclerView, optionally preceded by a single header view, and reports taps as
 * indexes into the field list. headerCount shifts adapter positions: getItemViewType marks
 * position 0 as the header when one is set, and getFieldPosition subtracts the shift again before
 * reading fields. Each row shows the field's first picture, the first price entry (the VIP price
 * for VIP users), its unit and the name.
 */
package love.yipai.yp.ui.field.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Field;

/**
 * 球场列表
 */

public class FieldListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Activity activity;
    private LayoutInflater inflater = null;
    private View headerView;
    /**
     * Zero until setHeaderView is called, then 1. It is added to every adapter position that
     * refers to a field.
     */
    private int headerCount;
    private final int itemWidth;
    private FieldClickListener listener = null;

    private List<Field> fields;

    public FieldListAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);

        fields = new ArrayList<>();

        // Images are requested at getScreenWidth() minus 40 px, for example 1080 becomes 1040.
        itemWidth = MyApplication.getScreenWidth() - 40;
    }

    public void setFields(List<Field> fields) {
        this.fields.clear();
        addFields(fields);
    }

    public void addFields(List<Field> fields) {
        if (fields != null) {
            int start = this.fields.size();
            int count = fields.size();
            this.fields.addAll(fields);
            // When fields are appended to a non-empty list, only the new range is announced,
            // offset by the header. For example, 10 fields plus a header and 5 new ones insert
            // adapter positions 11 to 15. A first load, or empty input, gets a full refresh
            // instead.
            if (start > 0 && count > 0) {
                notifyItemRangeInserted(start + headerCount, count);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets headerCount to 1 and announces an insertion at position 0, which moves every field row
     * down by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerCount = 1;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0 && headerView != null) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return fields == null ? headerCount : fields.size() + headerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                // The header holder wraps the stored view directly instead of inflating a layout.
                // FieldViewHolder recognises that view and skips the child lookups.
                return new FieldViewHolder(headerView);
            default:
                View view = inflater.inflate(R.layout.layout_field_item, parent, false);
                return new FieldViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_HEADER) {
            // Converted to an index in fields and captured by the click listener, so taps report
            // the field index rather than the adapter position.
            final int fieldPosition = getFieldPosition(position);
            FieldViewHolder viewHolder = (FieldViewHolder) holder;
            Field item = fields.get(fieldPosition);
            String[] pics = item.getShowPics();
            if (pics != null && pics.length > 0) {
                ImageLoader.displayWidth(activity, pics[0], itemWidth, viewHolder.imageView);
            }
            // Only the first price entry is read, taken as the lowest price, so the price list
            // must not be empty. The unit text stays empty for a unit of 1 or less and shows the
            // number otherwise.
            Field.PriceItem priceItem = (Field.PriceItem) item.getPriceList().get(0); //第一个为最低的价格
            String unit = priceItem.getUnit() > 1 ? String.valueOf(priceItem.getUnit()) : "";
            // The VIP price is used only when the application is initialized and the user is a
            // VIP. Otherwise the regular price is shown.
            int price = MyApplication.initialized && UserPrefs.isVip(activity) ? priceItem.getVipPrice() : priceItem.getPrice();
            // Prices are held in hundredths: 12550 shows 125.5.
            viewHolder.priceView.setText(String.format(activity.getResources().getString(R.string.field_price_min), AppUtils.formatPriceFen(price)));
            viewHolder.unitView.setText(String.format(activity.getResources().getString(R.string.field_single_unit), unit));
            viewHolder.titleView.setText(item.getName());
            // A new listener is set on each bind so that a recycled row reports the field it
            // currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FieldListAdapter.this.listener != null) {
                        FieldListAdapter.this.listener.onFieldClick(fieldPosition);
                    }
                }
            });
        }
    }

    /**
     * Reverses the header offset. Adapter position 3 is field 2 when there is a header and field 3
     * when there is none.
     */
    private int getFieldPosition(int itemPosition) {
        return headerView != null ? itemPosition - 1 : itemPosition;
    }

    public void setOnFieldClickListener(FieldClickListener listener) {
        this.listener = listener;
    }

    class FieldViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView priceView;
        TextView unitView;
        TextView titleView;

        public FieldViewHolder(View itemView) {
            super(itemView);
            // The header view has none of a row's child views, so all four view fields stay null
            // for it.
            if (itemView == headerView) {
                return;
            }
            imageView = (ImageView) itemView.findViewById(R.id.iv_field);
            priceView = (TextView) itemView.findViewById(R.id.field_price);
            titleView = (TextView) itemView.findViewById(R.id.field_title);
            unitView = (TextView) itemView.findViewById(R.id.field_unit);
        }
    }


    public interface FieldClickListener {
        void onFieldClick(int position);
    }
}
