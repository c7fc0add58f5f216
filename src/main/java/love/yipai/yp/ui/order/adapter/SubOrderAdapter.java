/*
 * Lists the sub-orders of one order with their unit price, total, sub-order number, transaction
 * number and creation time. replaceOrder sets the order and starts the list over. appendSubOrders
 * adds further entries and chooses between a range insert and a full refresh. Every row reads its
 * unit price and amount from the order's demand, so replaceOrder must run before rows are bound;
 * the remaining values come from each sub-order.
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
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.SubOrder;

public class SubOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Shared by all rows; its demand decides the unit-price text.
     */
    private Order order;
    /**
     * Created in the constructor and afterwards only cleared or appended to, never replaced.
     */
    private List<SubOrder> subOrders;

    public SubOrderAdapter(Activity activity) {
        this.activity = activity;
        subOrders = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_suborder_item, parent, false);
        return new SubOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates every holder for this adapter.
        SubOrderViewHolder viewHolder = (SubOrderViewHolder) holder;
        SubOrder subOrder = subOrders.get(position);
        Demand demand = order.getDemand();
        Demand.PayTypeEnum payType = demand.getPayType();
        // m with sq and s with zf use order_unit_price_s, while the crossed pairs use
        // order_unit_price_m; any other pair leaves the text as it was. intValue drops any
        // fractional part of the price before formatDecimal sees it, so 12.9 is formatted from 12.
        switch (demand.getType()) {
            case m:
                if (payType.equals(Demand.PayTypeEnum.sq)){
                    viewHolder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_s),
                            String.valueOf(AppUtils.formatDecimal(demand.getPrice().intValue())), String.valueOf(demand.getAmount())));
                }else if(payType.equals(Demand.PayTypeEnum.zf)){
                    viewHolder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_m),
                            String.valueOf(AppUtils.formatDecimal(demand.getPrice().intValue())), String.valueOf(demand.getAmount())));
                }
                break;
            case s:
                if (payType.equals(Demand.PayTypeEnum.sq)){
                    viewHolder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_m),
                            String.valueOf(AppUtils.formatDecimal(demand.getPrice().intValue())), String.valueOf(demand.getAmount())));
                }else if(payType.equals(Demand.PayTypeEnum.zf)){
                    viewHolder.unitPrice.setText(String.format(activity.getString(R.string.order_unit_price_s),
                            String.valueOf(AppUtils.formatDecimal(demand.getPrice().intValue())), String.valueOf(demand.getAmount())));
                }
                break;
        }

        // The total is the sub-order's turnover passed through formatPriceFen into the order_price
        // template.
        viewHolder.price.setText(String.format(activity.getString(R.string.order_price), AppUtils.formatPriceFen(subOrder.getTurnover())));
        viewHolder.subOrderNo.setText(subOrder.getSubOrderNo());
        viewHolder.transactionNo.setText(subOrder.getDealNo());
        // createDate must hold a decimal number string; parseLong throws NumberFormatException on
        // anything else, null included.
        viewHolder.dealTime.setText(DateUtil.formatDateTime(Long.parseLong(subOrder.getCreateDate())));
    }

    @Override
    public int getItemCount() {
        return subOrders.size();
    }

    class SubOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView icon, unitPrice, price, subOrderNo, transactionNo, dealTime;

        public SubOrderViewHolder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.subOrder_icon);
            unitPrice = (TextView) itemView.findViewById(R.id.subOrder_unit_price);
            price = (TextView) itemView.findViewById(R.id.subOrder_price);
            subOrderNo = (TextView) itemView.findViewById(R.id.subOrder_no);
            transactionNo = (TextView) itemView.findViewById(R.id.subOrder_transaction_no);
            dealTime = (TextView) itemView.findViewById(R.id.subOrder_deal_time);
        }
    }

    /**
     * Clearing first makes appendSubOrders see a start of 0 and take the full-refresh path, which
     * also redraws existing rows for the new order.
     */
    public void replaceOrder(Order order, List<SubOrder> subOrders) {
        this.order = order;
        this.subOrders.clear();
        appendSubOrders(subOrders);

    }

    public void appendSubOrders(List<SubOrder> subOrders) {
        if (this.subOrders != null) {
            // start is the first new position; for example, 10 existing rows plus 5 new ones give
            // an insert at positions 10 to 14.
            int start = this.subOrders.size();
            this.subOrders.addAll(subOrders);
            // A list that was empty before the call gets a full refresh instead of a range insert.
            // A null argument makes addAll throw before any notification.
            if (start > 0 && this.subOrders.size() > 0) {
                notifyItemRangeInserted(start, subOrders.size());
            } else
                notifyDataSetChanged();
        }
    }

}
