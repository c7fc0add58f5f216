/*
 * Shows the sub-orders of one order in a RecyclerView, one row per sub-order. setOrder replaces
 * the list and stores the order, whose demand supplies the unit-price line that every row shows;
 * each row's total comes from its own sub-order. onCreateViewHolder and onBindViewHolder delegate
 * to public inflate and bind methods that expect the holder type created here. setOrder must run
 * before any row is bound, because binding reads the stored order.
 */
package love.yipai.yp.ui.order.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.SubOrder;

public class ChildOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<SubOrder> subOrders;
    /**
     * Shared by all rows and set only by setOrder; null until then.
     */
    private Order order;

    public ChildOrderAdapter(Activity activity) {
        this.activity = activity;
        subOrders = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateViewHolder creates every holder for this adapter.
        bindViewHolder((ChildOrderViewHolder) holder, position);
    }

    public ChildOrderViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_child_order_item, parent, false);
        return new ChildOrderViewHolder(view);
    }

    public void bindViewHolder(ChildOrderViewHolder holder, int position) {
        SubOrder subOrder = subOrders.get(position);
        Demand demand = order.getDemand();
        // The total is the sub-order's turnover, formatted by formatPriceFen and inserted into the
        // order_price template.
        holder.price.setText(String.format(activity.getString(R.string.order_price), AppUtils.formatPriceFen(subOrder.getTurnover())));
        Demand.PayTypeEnum payType = demand.getPayType();
        // The template depends on both the demand type and the pay type: m with sq and s with zf
        // use order_unit_price_s, while m with zf and s with sq use order_unit_price_m. Price and
        // amount are inserted as plain String.valueOf text. Any other pair leaves unitPrice as it
        // was.
        switch (demand.getType()) {
            case m:
                if (payType.equals(Demand.PayTypeEnum.sq)) {
                    holder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_s),
                            String.valueOf(demand.getPrice()), String.valueOf(demand.getAmount())));
                } else if (payType.equals(Demand.PayTypeEnum.zf)) {
                    holder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_m),
                            String.valueOf(demand.getPrice()), String.valueOf(demand.getAmount())));
                }
                break;
            case s:
                if (payType.equals(Demand.PayTypeEnum.sq)) {
                    holder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_m),
                            String.valueOf(demand.getPrice()), String.valueOf(demand.getAmount())));
                } else if (payType.equals(Demand.PayTypeEnum.zf)) {
                    holder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_s),
                            String.valueOf(demand.getPrice()), String.valueOf(demand.getAmount())));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return subOrders.size();
    }

    /**
     * Clears and copies the sub-orders. The order must not be null.
     */
    public void setOrder(Order order) {
        // Copying into the adapter's own list means later changes to the order's list only appear
        // after another setOrder call.
        subOrders.clear();
        this.order = order;
        // A null or empty sub-order list leaves the adapter with no rows, but the order is still
        // stored.
        if (order.getSubOrders() != null && order.getSubOrders().size() > 0) {
            subOrders.addAll(order.getSubOrders());
        }
        // A full refresh is used because the whole list may have changed.
        notifyDataSetChanged();
    }

    class ChildOrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView icon;
        private final TextView unitPrice;
        private final TextView price;

        public ChildOrderViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.order_child_icon);
            unitPrice = (TextView) itemView.findViewById(R.id.order_child_unit_price);
            price = (TextView) itemView.findViewById(R.id.order_child_price);
        }
    }
}
