/*
 * Lists membership products, each row showing its month count and price formatted into string
 * resources, plus an open button. setProducts replaces the list and redraws it. A tap on a row's
 * open button passes that product's id, price and months to OnProductClickListener. The first row
 * hides its extra label, and every later row shows it.
 */
package love.yipai.yp.ui.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.entity.MemberProduct;

public class MemberProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater inflater;
    private List<MemberProduct> products;
    private OnProductClickListener listener;

    public MemberProductAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(this.context);
        this.products = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.vip_product_item, null, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        final MemberProduct product = products.get(position);

        // Null entries are left unbound.
        if (product != null) {
            String month = String.format(
                    context.getResources().getString(R.string.member_product_month),
                    product.getMonths()
            );
            // The price goes through AppUtils.formatPriceFen before it is placed into the
            // template.
            String money = String.format(
                    context.getResources().getString(R.string.launch_price_total),
                    AppUtils.formatPriceFen(product.getPrice())
            );
            productHolder.monthView.setText(month);
            productHolder.moneyView.setText(money);
            productHolder.openView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The handler captures this product, so a recycled row reports the product
                    // most recently bound to it.
                    if (listener != null)
                        dispatchProductClick(product.getId(), product.getPrice(), product.getMonths());
                }
            });

            // Both branches are needed because rows are recycled: a view that showed row 0 and is
            // reused for row 3 must be made visible again.
            if (position > 0)
                productHolder.adView.setVisibility(View.VISIBLE);
            else
                productHolder.adView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The given list is stored by reference, not copied, so later changes to it appear only after
     * another notify.
     */
    public void setProducts(List<MemberProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    private void dispatchProductClick(String id, int price, int months) {
        if (listener != null) {
            listener.onProductClick(id, price, months);
        }
    }

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView monthView, moneyView, openView, adView;

        public ProductViewHolder(View view) {
            super(view);
            monthView = (TextView) view.findViewById(R.id.tv_month);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
            openView = (TextView) view.findViewById(R.id.tv_open);
            adView = (TextView) view.findViewById(R.id.tv_ad);
        }
    }

    public interface OnProductClickListener {
        void onProductClick(String productId, int price, int months);
    }
}
