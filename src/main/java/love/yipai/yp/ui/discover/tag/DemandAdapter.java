/*
 * Shows a list of Demand records as fixed-size image cards in a RecyclerView. The constructor
 * sizes the card from the screen width and loads the two sex icons once. onCreateViewHolder stamps
 * that size on each card image, and onBindViewHolder resets the holder and fills it from the
 * demand's first photo, area, type, price and publisher. Every card sends its clicks to the
 * adapter itself, which passes the demand id stored as the view's tag to the registered
 * OnItemClickListener. setDemands replaces the list and addDemands appends, and each of them
 * redraws the whole list.
 */
package love.yipai.yp.ui.discover.tag;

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
import love.yipai.yp.entity.Publisher;

/**
 * 需求数据适配器
 */
public class DemandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * The adapter owns this list from the constructor on, so it is never null here. setDemands and
     * addDemands copy entries into it and never keep the caller's list.
     */
    private List<Demand> demands;
    private int margin = 0;
    private int cardWidth;
    private int cardHeight;
    private Drawable maleIcon;
    private Drawable femaleIcon;
    private OnItemClickListener listener = null;


    public DemandAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.demands = new ArrayList<>();
        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_10);
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_10);

        // setCompoundDrawables draws nothing until a drawable has bounds, so each icon gets its
        // minimum size once here and is then shared by every row.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());

        // Pixel size of margin_10, which the next statement subtracts once from the card width.
        margin = activity.getResources().getDimensionPixelSize(R.dimen.margin_10);

        // Card width is 64% of MyApplication.getScreenWidth() minus one margin, and the height keeps
        // a 3:2 ratio. For 1920 and a 30px margin: 1228 - 30 = 1198 wide, and 798 high after
        // truncation.
        cardWidth = (int) (MyApplication.getScreenWidth() * Constants.RADIUS_DEMAND_WS) - margin;
        cardHeight = (int) (cardWidth / Constants.RADIUS_DEMAND_WH);
    }

    /**
     * Clears first and then appends. A null argument still clears the list and redraws it here,
     * because addDemands ignores null.
     */
    public void setDemands(List<Demand> demands) {
        this.demands.clear();
        if (demands == null) {
            notifyDataSetChanged();
        }
        addDemands(demands);
    }

    /**
     * Appends and redraws every row through notifyDataSetChanged; a null argument is ignored and
     * nothing is redrawn.
     */
    public void addDemands(List<Demand> demands) {
        if (demands != null) {
            this.demands.addAll(demands);
            notifyDataSetChanged();
        }
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast relies on onBindViewHolder having stored the demand id String as this
            // view's tag.
            listener.onItemClick(v, (String) v.getTag());
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return (demands == null) ? 0 : demands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the root layout params without adding it,
        // because RecyclerView attaches item views itself.
        View content = inflater.inflate(R.layout.layout_discover_demand_item, parent, false);
        DemandViewHolder viewHolder = new DemandViewHolder(content);
        // Each card image is sized once per holder, so binding never has to resize it.
        ViewGroup.LayoutParams params = viewHolder.demandImage.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        viewHolder.demandImage.setLayoutParams(params);

        // One shared listener for all cards; which demand was clicked comes from the view tag, not
        // from the holder.
        content.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Demand demand = demands.get(position);
        if (demand != null) {
            DemandViewHolder dh = (DemandViewHolder) holder;
            // Recycled holders keep the previous item's state, so reset it before binding.
            holder.itemView.setTag(demand.getDemandId());
            dh.demandImage.setImageDrawable(null);
            dh.demandTitle.setText("");
            dh.demandName.setText("");
            dh.demandName.setCompoundDrawables(null, null, null, null);
            dh.vipLogo.setVisibility(View.GONE);
            List<PhotoInfo> photoList = demand.getPhotos();
            // A demand with no photos keeps a blank card but still carries its id tag, so clicking
            // it still reports the demand.
            if (photoList == null || photoList.isEmpty()) {
                return;
            }

            PhotoInfo first = photoList.get(0);
            if (first != null) {
                // Only the first photo is shown. It loads at cardWidth, with Constants.RADIOWH and
                // the PhotoInfo passed on to ImageLoader.displayCropped.
                ImageLoader.displayCropped(activity, first.getUrl(), cardWidth, Constants.RADIOWH, dh.demandImage, first);
                // The title is the area name, a middle dot, then the text from buildDemandInfo.
                // For area A and an s-type demand it reads "A · 约摄影师 · " followed by the price.
                String demandText = demand.getAreaName() + " · " + buildDemandInfo(demand);
                dh.demandTitle.setText(demandText);
                Publisher publisher = demand.getPublisher();
                if (publisher != null) {
                    String sex = publisher.getSex();
                    // Only sex "2" selects femaleIcon; any other value, null included, falls back
                    // to maleIcon.
                    if ("2".equals(sex)) {
                        dh.demandName.setCompoundDrawables(null, null, femaleIcon, null);
                    } else {
                        dh.demandName.setCompoundDrawables(null, null, maleIcon, null);
                    }
                    dh.demandName.setText(publisher.getNickName());
                    if (publisher.isVip()) {
                        dh.vipLogo.setVisibility(View.VISIBLE);
                    }else {
                        dh.vipLogo.setVisibility(View.GONE);
                    }
                    holder.itemView.setTag(demand.getDemandId());
                }
            }
        }
    }

    /**
     * Builds the type-and-price part of the title. For types s and m it joins a fixed label, a
     * middle dot and the price from getDemandPrice(activity); for any other type it returns an
     * empty string, though the price is still fetched.
     */
    private String buildDemandInfo(Demand demand) {
        String demandInfo = "";
        String price = demand.getDemandPrice(activity);
        switch (demand.getType()) {
            case s:
                demandInfo = "约摄影师" + " \u00B7 " + price;
                break;
            case m:
                demandInfo = "约模特" + " \u00B7 " + price;
                break;
        }
        return demandInfo;
    }

    /**
     * 需求点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View itemView, String demandId);
    }

    /**
     * Finds the card's child views once per inflated card, so binding can reuse them without more
     * lookups.
     */
    class DemandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout recentLayout;
        ImageView demandImage;
        TextView demandTitle;
        TextView demandName;
        ImageView vipLogo;

        public DemandViewHolder(View itemView) {
            super(itemView);

            recentLayout = (LinearLayout) itemView.findViewById(R.id.mRecentLayout);
            demandImage = (ImageView) itemView.findViewById(R.id.mDemandImg);
            demandTitle = (TextView) itemView.findViewById(R.id.mDemandTitle);
            demandName = (TextView) itemView.findViewById(R.id.mDemandName);
            vipLogo = (ImageView) itemView.findViewById(R.id.vip_logo);
        }
    }

}
