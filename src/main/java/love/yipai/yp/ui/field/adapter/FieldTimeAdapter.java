/*
 * Lists a field's time-slot price entries as selectable text rows. selectionStates runs parallel
 * to priceItems, with one flag per row. setItems selects the first row and addItems appends
 * unselected rows. A tap selects the tapped row, clears the others, redraws every row and passes
 * the position to TimeSelectListener. Each row shows the entry's weekdays, hour range, price with
 * unit and minimum hours.
 */
package love.yipai.yp.ui.field.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.entity.Field;

public class FieldTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Field.PriceItem> priceItems;  // 时段价目
    private TimeSelectListener listener;
    Vector<Boolean> selectionStates = new Vector<>(); //记录每个item被点击的状态
    public FieldTimeAdapter(Context context) {
        this.context = context;
        priceItems = new ArrayList<>();
    }

    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Both lists are rebuilt together so their indexes line up. The first flag is true and the
     * rest are false; for example, three entries give [true, false, false].
     */
    public void setItems(List<Field.PriceItem> priceItems) {
        this.priceItems.clear();
        this.priceItems.addAll(priceItems);
        selectionStates.clear();
        selectionStates.add(true);//初始点击第一个，并刷新适配器
        for (int i = 1; i < priceItems.size(); i++) {
            selectionStates.add(false);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<Field.PriceItem> priceItems) {
        if (priceItems != null && !priceItems.isEmpty()) {
            int start = this.priceItems.size();
            this.priceItems.addAll(priceItems);
            for (int i = 0; i < priceItems.size(); i++) {
                selectionStates.add(false);
            }
            // start > 0 means rows were already shown, so only the new range is announced. A first
            // batch gets a full refresh.
            if (start > 0 && this.priceItems.size() > 0) {
                notifyItemRangeInserted(start, priceItems.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.field_time_item, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TimeViewHolder viewHolder = (TimeViewHolder) holder;
        Field.PriceItem priceItem = priceItems.get(position);
        String weekdays = DateUtil.formatWeekdays(priceItem.getDaysOfWeek());
        String timeRange = DateUtil.formatHourRange(priceItem.getStartClock(), priceItem.getEndClock());
        String unit = priceItem.getUnit() > 1 ? String.valueOf(priceItem.getUnit()) : "";
        // The VIP flag is read again on every bind, so a rebind picks up a change in VIP status.
        int price = UserPrefs.isVip(context) ? priceItem.getVipPrice() : priceItem.getPrice();
        // The price is in hundredths (12550 shows 125.5). The unit text is empty unless the unit
        // is above 1.
        String priceTime = String.format(context.getResources().getString(R.string.field_price_time), AppUtils.formatPriceFen(price), unit);
        // The minimum bookable hours come from getFloorHours and fill the order_limit_m template.
        // The four parts are joined with single spaces.
        String limitHour = String.format(context.getResources().getString(R.string.order_limit_m), String.valueOf(priceItem.getFloorHours()));
        viewHolder.timeView.setText(weekdays + " " + timeRange + " " + priceTime + " " + limitHour);
        // Selected and unselected rows get different text colours and backgrounds. Both branches
        // are needed because holders are recycled.
        if (selectionStates.get(position)) {
            viewHolder.timeView.setTextColor(Color.parseColor("#FFFFFF"));
            viewHolder.timeView.setBackgroundResource(R.drawable.blue_corner2_bg);
        } else {
            viewHolder.timeView.setTextColor(Color.parseColor("#FF3D464C"));
            viewHolder.timeView.setBackgroundResource(R.drawable.text_view_border_dark);
        }
        viewHolder.timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. Tapping an already selected row keeps
                // it selected instead of toggling it off, and every other flag is cleared.
                for (int i = 0; i < priceItems.size(); i++) {
                    if (i == position) {
                        if(!selectionStates.get(position)){
                            selectionStates.set(position, !selectionStates.get(position));
                        }
                    } else {
                        selectionStates.set(i, false);
                    }
                }
                // A full refresh is needed so the previously selected row is redrawn too. The
                // listener is notified even when the tapped row was already selected.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTimeSelected(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return priceItems.size();
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(int position);
    }
}
