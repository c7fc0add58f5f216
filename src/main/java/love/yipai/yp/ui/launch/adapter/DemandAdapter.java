/*
 * Feeds a RecyclerView with demand cards, each showing the demand's first photo at a width derived
 * from the screen width, plus a title, a price label and a source tag. The constructor computes
 * the image size once. setDemands and addDemands change the backing list and refresh every card.
 * All card roots share this adapter as their click listener. Binding stores the demand id in the
 * card's view tag, and onClick passes that tag to the registered OnDemandClickListener, so a card
 * is identified by its tag and not by its adapter position.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Constants;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Tag;

public class DemandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater = null;
    private Activity activity;
    private List<Demand> demands;
    /**
     * Gender icons are loaded once per adapter and given bounds in the constructor, so any view
     * that draws them receives them already sized.
     */
    private Drawable maleIcon;
    private Drawable femaleIcon;
    /**
     * Pixel size of the margin_10 dimension, subtracted from the scaled screen width to get
     * imageWidth.
     */
    private int itemMargin = 0;
    private int imageWidth;
    private int imageHeight;

    public DemandAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        demands = new ArrayList<>();
        maleIcon = this.activity.getResources().getDrawable(R.mipmap.icon_male_10);
        femaleIcon = this.activity.getResources().getDrawable(R.mipmap.icon_female_10);
        // A Drawable drawn without a view sizing it needs explicit bounds; here each icon takes
        // its own minimum width and height.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        itemMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.margin_10);
        // Example: a getScreenWidth of 1080 and a 30 px margin give 1080 * 0.64 = 691.2, truncated
        // to 691, minus 30 = 661. Height is then 661 / 1.5 = 440.67, truncated to 440.
        imageWidth = (int) (MyApplication.getScreenWidth() * Constants.RADIUS_DEMAND_WS) - itemMargin;
        imageHeight = (int) (imageWidth / Constants.RADIUS_DEMAND_WH);
    }

    /**
     * Replaces the contents. Passing null empties the list and triggers a refresh here, because
     * addDemands only notifies on non-null input.
     */
    public void setDemands(List<Demand> demands) {
        // Clearing first means both the null path and the add path start from an empty list.
        this.demands.clear();
        if (demands == null) {
            this.notifyDataSetChanged();
        }
        this.addDemands(demands);
    }

    /**
     * Appends the batch and redraws the whole list rather than inserting a range, so every visible
     * card rebinds. A null batch changes nothing and sends no notification.
     */
    public void addDemands(List<Demand> demands) {
        if (demands != null) {
            this.demands.addAll(demands);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Lets callers size related views to the same width the cards load images at.
     */
    public int getImageWidth() {
        return imageWidth;
    }

    /**
     * Stays null until setListener is called; onClick checks for null, so clicks before then are
     * dropped.
     */
    private DemandAdapter.OnDemandClickListener listener = null;

    public void setListener(DemandAdapter.OnDemandClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the String demand id set while binding. A card whose demand had no
            // publisher carries a null tag.
            listener.onDemandClick(v, (String) v.getTag());
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return (demands == null ? 0 : demands.size());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the item the right layout params.
        final View view = inflater.inflate(R.layout.layout_recommend_demand_item, parent,
                false);
        final DemandAdapter.DemandViewHolder holder = new DemandAdapter.DemandViewHolder(
                view);
        // One listener instance serves every card; the card's identity comes from its tag, which
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        // The cast holds because onCreateViewHolder creates only DemandViewHolder instances.
        DemandAdapter.DemandViewHolder holder = (DemandAdapter.DemandViewHolder) v;
        // Title, price, source and tag are set only when the demand has a non-null first photo.
        // Other cards show the holder's views cleared.
        holder.image.setImageDrawable(null);
        holder.titleView.setText("");
        holder.descView.setText("");
        holder.resourceView.setText("");
        v.itemView.setTag(null);
        // A null entry in the list leaves the card in its cleared state.
        final Demand demand = demands.get(position);
        if (demand != null) {
            List<PhotoInfo> photoInfoList = demand.getPhotos();
            if (photoInfoList != null && !photoInfoList.isEmpty()) {
                PhotoInfo photoInfo = photoInfoList.get(0);
                if (photoInfo != null) {
                    ImageLoader.displayCropped(activity, photoInfo.getUrl(), imageWidth,
                            Constants.RADIOWH,
                            holder.image, photoInfo);
                    // The title joins the area name and the type description with a middle dot, so
                    // area "A" and description "B" give "A · B".
                    holder.titleView.setText(demand.getAreaName() + " · " + demand.getType().getDesc());
                    // The label comes straight from the demand's own getDemandPrice, without the
                    // role prefix that buildPriceLabel adds.
                    String priceLabel = demand.getDemandPrice(activity);
                    holder.descView.setText(priceLabel);
                    if (demand.getTags() != null && demand.getTags().size() > 0) {
                        // Only the first tag is shown, formatted into the item_source string
                        // resource.
                        holder.resourceView.setText(String.format(activity.getResources().getString(R.string.item_source), ((Tag) demand.getTags().get(0)).getTag()));
                    }
                    if (demand.getPublisher() != null) {
                        v.itemView.setTag(demand.getDemandId());
                    }
                }
            }
        }
    }

    /**
     * Prefixes the demand's price text with a role label chosen by type: s gets the photographer
     * label and m the model label. Any other type returns "". For example, type s with price text
     * "100" gives "约摄影师 · 100".
     */
    private String buildPriceLabel(Demand demand) {
        String content = "";
        String priceStr = demand.getDemandPrice(activity);
        switch (demand.getType()) {
            case s:
                content = "约摄影师 · " + priceStr;
                break;
            case m:
                content = "约模特 · " + priceStr;
                break;
        }
        return content;
    }

    /**
     * Looks each child view up once per inflated card, so binding reuses the references and does
     * no repeated findViewById calls.
     */
    class DemandViewHolder extends RecyclerView.ViewHolder {

        LinearLayout recentLayout;
        ImageView image;
        TextView titleView;
        TextView descView;
        TextView resourceView;

        public DemandViewHolder(View itemView) {
            super(itemView);
            recentLayout = (LinearLayout) itemView.findViewById(R.id.mRecentLayout);
            image = (ImageView) itemView.findViewById(R.id.mDemandImg);
            titleView = (TextView) itemView.findViewById(R.id.mDemandTitle);
            descView = (TextView) itemView.findViewById(R.id.mDemandDesc);
            resourceView = (TextView) itemView.findViewById(R.id.mDemandResource);
        }
    }

    public interface OnDemandClickListener {

        /**
         * demandId is null for a card whose demand had no publisher or no first photo.
         */
        void onDemandClick(View view, String demandId);
    }
}
