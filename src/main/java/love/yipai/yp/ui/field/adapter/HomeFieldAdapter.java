/*
 * Shows field advertisements as image cards with a title and subtitle, and opens a field screen
 * when an image is tapped. Card images get a fixed size, computed once from the screen width and
 * applied when each holder is created. The tap handler reads the ad's link. A link with a query
 * string opens the field list filtered by its categoryId, areaId and subAreaId. Otherwise, the
 * name from AppUtils.getFileNameFromPath opens either the unfiltered field list or the detail
 * screen for that field id.
 */
package love.yipai.yp.ui.field.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.FieldAd;
import love.yipai.yp.ui.field.FieldDetailActivity;
import love.yipai.yp.ui.field.FieldListActivity;

/**
 * 球场广告图片
 */

public class HomeFieldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater = null;
    private int itemMargin = 0;
    private HomeFieldItemListener listener = null;

    private List<FieldAd> ads;
    private int imageWidth;
    private int imageHeight;
    private Drawable maleIcon;
    private Drawable femaleIcon;

    public HomeFieldAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        ads = new ArrayList<>();
        maleIcon = this.activity.getResources().getDrawable(R.mipmap.icon_male_10);
        femaleIcon = this.activity.getResources().getDrawable(R.mipmap.icon_female_10);
        // setBounds gives each icon its minimum width and height. A drawable has no size to draw
        // at until its bounds are set.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        itemMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.margin_10);
        // Same formula as the function list. For example, a 720 px screen with a 20 px margin
        // gives (int)460.8 - 20 = 440 wide and (int)(440 / 1.5) = 293 high.
        imageWidth = (int) (MyApplication.getScreenWidth() * 0.64f) - itemMargin;
        imageHeight = (int) (imageWidth / 1.5f);
    }

    public void setAds(List<FieldAd> ads) {
        this.ads.clear();
        addAds(ads);
    }

    public void addAds(List<FieldAd> ads) {
        if (ads != null) {
            this.ads.addAll(ads);
            notifyDataSetChanged();
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setOnItemClickListener(HomeFieldItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Casts the view tag to String, so a view with a non-String tag cannot use this
            // listener.
            listener.onItemClick(v, (String) v.getTag());
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_home_field_item, parent, false);
        HomeFieldViewHolder viewHolder = new HomeFieldViewHolder(view);
        // The image size is fixed here, once per holder, rather than on every bind, because it is
        // the same for all cards.
        ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = imageHeight;
        viewHolder.imageView.setLayoutParams(params);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FieldAd ad = ads.get(position);
        if (ad != null) {
            HomeFieldViewHolder viewHolder = (HomeFieldViewHolder) holder;
            ImageLoader.displayWidth(activity, ad.getThumbnail(), imageWidth, viewHolder.imageView);
            viewHolder.titleView.setText(ad.getTitle());
            viewHolder.subTitleView.setText(ad.getSubTitle());
            // The listener captures the final ad, so each image opens the link of the ad most
            // recently bound to it.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String link = ad.getLink();
                    // A link with a query string is parsed into a map. A key missing from the
                    // query yields a null id from Map.get, which leaves that filter unset.
                    if (link.contains("?")) {
                        Map<String, String> list = AppUtils.parseQueryParams(link);
                        FieldListActivity.startByIds(activity, list.get("categoryId"), list.get("areaId"), list.get("subAreaId"));
                    } else {
                        // Without a query string, a name containing "field" opens the full field
                        // list with no filters. Any other name is passed to the detail screen as a
                        // field id.
                        if(AppUtils.getFileNameFromPath(link).contains("field")){
                            FieldListActivity.startByIds(activity, null, null, null);
                        } else {
                            FieldDetailActivity.start(activity, AppUtils.getFileNameFromPath(link));
                        }
                    }
                }
            });
        }
    }

    class HomeFieldViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        TextView subTitleView;

        public HomeFieldViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mFieldImg);
            titleView = (TextView) itemView.findViewById(R.id.field_title);
            subTitleView = (TextView) itemView.findViewById(R.id.field_subTitle);
        }
    }

    public interface HomeFieldItemListener {
        void onItemClick(View view, String type);
    }
}
