/*
 * Renders a mixed home feed in a RecyclerView from a list of FeedsSection rows, each holding a
 * sample, a demand, a tag, a single ad, a horizontal strip of field ads or an ad banner. Callers
 * fill the list through replaceSections, addDemands, addSamples or appendSections, which wrap
 * entities and send the matching change notification. getItemViewType maps each section's type to
 * a view-type code, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * dispatches to a per-type bind method that casts the section content. The sample and demand binds
 * share adapter fields: sizePhotoView writes imageHeight, and each bind sets isOwnDemandOrSample
 * just before setupTags reads it. Row clicks open preview screens or pass ad links, with the root
 * view, to ActivityUtils.handleBannerLink.
 */
package love.yipai.yp.ui.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.FieldAd;
import love.yipai.yp.entity.ItemType;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.PublisherRoleEnum;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.ui.field.adapter.HomeFieldAdapter;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.SamplePreviewActivity;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BitmapUtils;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.customView.RecyclerBanner;
import love.yipai.yp.widget.tag.TagRecyclerView;

public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder, so each must stay distinct.
     */
    private static final int TYPE_SAMPLE = 0;

    private static final int TYPE_DEMAND = 1;

    private static final int TYPE_TAG = 2;

    private static final int TYPE_AD = 3;

    private static final int TYPE_FIELD = 4;

    /**
     * Returned for a section whose type is null or matches no case; such rows get a
     * DefaultViewHolder and binding leaves them blank.
     */
    private static final int TYPE_UNKNOWN = -1;

    private static final int TYPE_ADS = 5;

    private LayoutInflater inflater = null;

    private String sampleTitle;
    /**
     * Backing list of feed rows whose index is the adapter position; the shown code only appends
     * to it or clears it, never reorders it.
     */
    private List<FeedsSection> sections;
    /**
     * Both this and isOwnDemandOrSample are overwritten by each sample or demand bind, so they
     * hold only the most recently bound row's values.
     */
    private String userId;
    private boolean isOwnDemandOrSample;
    private String searchKeyword;
    private ArrayList<Tag> tags;
    private Tag tag;
    private boolean hasMore;
    /**
     * Context for inflation, resources, image loading, analytics and starting preview screens.
     */
    private Activity activity;
    private int imageWidth;
    /**
     * Height last computed by sizePhotoView.
     */
    private int imageHeight;
    private int dynamicItemSize;
    private String labelTitle;
    /**
     * Passed to ActivityUtils.handleBannerLink on single-ad clicks and banner page clicks.
     */
    private final View rootView;

    /**
     * The inflater, image width and string resources are all derived from the activity once here
     * rather than on every bind.
     */
    public HomeFeedAdapter(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        inflater = LayoutInflater.from(this.activity);
        sections = new ArrayList<>();
        // Shared width for feed photos, tag images and ad images: MyApplication.getScreenWidth()
        // minus 40dp. For example, 1080 minus 120px (40dp at 3x density) gives 960.
        imageWidth = MyApplication.getScreenWidth() - AppUtils.dipToPixels(40.0F, this.activity);
        dynamicItemSize = this.activity.getResources().getDimensionPixelSize(R.dimen.dynamic_item);
        sampleTitle = this.activity.getResources().getString(R.string.sample_title);
        labelTitle = this.activity.getResources().getString(R.string.label_title);
    }

    /**
     * Clears first, so appendSections always ends in a full refresh, whether the new list is empty
     * or not.
     */
    public void replaceSections(List<FeedsSection> sections) {
        this.sections.clear();
        appendSections(sections);
    }

    /**
     * With isUpdateContent true the feed is replaced; otherwise each Demand is wrapped by
     * FeedsSection.convert and added after the existing rows. For example, 10 rows plus 5 demands
     * without update notifies an insert of 5 rows at position 10.
     */
    public void addDemands(List<Demand> demands, boolean isUpdateContent) {
        if (isUpdateContent)
            this.sections.clear();

        List<FeedsSection> sections = new ArrayList<>();
        for (Demand demand : demands)
            sections.add(FeedsSection.convert(demand));

        appendSections(sections);
    }

    /**
     * Works like addDemands for samples, converting them one by one in list order.
     */
    public void addSamples(List<Sample> samples, boolean isUpdateContent) {
        if (isUpdateContent)
            this.sections.clear();

        List<FeedsSection> sections = new ArrayList<>();
        for (Sample sample : samples)
            sections.add(FeedsSection.convert(sample));

        appendSections(sections);
    }

    /**
     * Null or empty input adds nothing and refreshes every row, as a replace may have cleared them.
     * If rows already existed, the notification starts at the old size. If the list was empty
     * before, every row is refreshed.
     */
    public void appendSections(List<FeedsSection> sections) {
        if (sections == null || sections.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int originItemCount = this.sections.size();
        this.sections.addAll(sections);
        if (originItemCount > 0 && this.sections.size() > 0) {
            // A range insert lets RecyclerView add only the new tail rows instead of rebinding
            // those already shown.
            notifyItemRangeInserted(originItemCount, sections.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onBindViewHolder calls this again for the same position, so its cast matches the holder
        // built here for that type.
        FeedsSection.SectionType type = sections.get(position).getType();
        if (type == null) {
            return TYPE_UNKNOWN;
        }
        switch (type) {
            case SAMPLE:
                return TYPE_SAMPLE;
            case DEMAND:
                return TYPE_DEMAND;
            case TAG:
                return TYPE_TAG;
            case AD:
                return TYPE_AD;
            case FIELD:
                return TYPE_FIELD;
            case ADS:
                return TYPE_ADS;
        }
        return TYPE_UNKNOWN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        switch (viewType) {
            case TYPE_SAMPLE:
                itemView = inflater.inflate(R.layout.item_home, parent, false);
                holder = new SampleViewHolder(itemView);
                break;
            case TYPE_DEMAND:
                itemView = inflater.inflate(R.layout.item_home, parent, false);
                holder = new DemandViewHolder(itemView);
                break;
            case TYPE_TAG:
                itemView = inflater.inflate(R.layout.layout_label_sample_item, parent, false);
                holder = new LabelViewHolder(itemView);
                break;
            case TYPE_AD:
                itemView = inflater.inflate(R.layout.layout_dynamic_ad_item, parent, false);
                holder = new AdViewHolder(itemView);
                break;
            case TYPE_FIELD:
                itemView = inflater.inflate(R.layout.layout_home_field, parent, false);
                holder = new FieldListViewHolder(itemView);
                break;
            case TYPE_ADS:
                itemView = inflater.inflate(R.layout.layout_home_banner, parent, false);
                holder = new BannerViewHolder(itemView);
                break;
            default:
                // A blank TextView still gives RecyclerView a holder for rows of unknown type.
                holder = new DefaultViewHolder(new TextView(activity));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Relies on RecyclerView binding a holder created for the same view type as this position;
        // TYPE_UNKNOWN matches no case, so its row is left empty.
        switch (getItemViewType(position)) {
            case TYPE_SAMPLE:
                bindSampleViewHolder((SampleViewHolder) holder, position);
                break;
            case TYPE_DEMAND:
                bindDemandViewHolder((DemandViewHolder) holder, position);
                break;
            case TYPE_TAG:
                bindLabelViewHolder((LabelViewHolder) holder, position);
                break;
            case TYPE_AD:
                bindAdViewHolder((AdViewHolder) holder, position);
                break;
            case TYPE_FIELD:
                bindFieldViewHolder((FieldListViewHolder) holder, position);
                break;
            case TYPE_ADS:
                bindBannerViewHolder((BannerViewHolder) holder, position);
                break;
        }
    }

    /**
     * Looks up the item_home views once per holder; DemandViewHolder reads the same layout with
     * the same ids.
     */
    class SampleViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        TextView userName;

        TextView itemTime;

        TextView itemResource;

        TextView itemLocation;

        ImageView itemImage;

        TextView itemNum;

        TextView itemTitle;

        TextView itemDesc;

        TagRecyclerView tagRecyclerView;

        ImageView vipLogo;

        public SampleViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.user_avatar);

            userName = (TextView) itemView.findViewById(R.id.user_name);

            itemTime = (TextView) itemView.findViewById(R.id.item_time);

            itemResource = (TextView) itemView.findViewById(R.id.item_resource);

            itemLocation = (TextView) itemView.findViewById(R.id.item_location);

            userName = (TextView) itemView.findViewById(R.id.user_name);

            itemImage = (ImageView) itemView.findViewById(R.id.item_img);

            itemNum = (TextView) itemView.findViewById(R.id.item_num);

            itemTitle = (TextView) itemView.findViewById(R.id.item_title);

            itemDesc = (TextView) itemView.findViewById(R.id.item_desc);

            tagRecyclerView = (TagRecyclerView) itemView.findViewById(R.id.tag_recyclerview);

            vipLogo = (ImageView) itemView.findViewById(R.id.vip_logo);
        }
    }

    /**
     * Returns early on null content, leaving whatever the recycled view showed before. The
     * publisher and its user id must be non-null; nickname and sex are optional for sample rows.
     */
    private void bindSampleViewHolder(SampleViewHolder holder, int position) {
        final Sample sample = (Sample) sections.get(position).getContent();
        if (sample == null) {
            return;
        }

        Publisher publisher = sample.getPublisher();
        ImageLoader.displayAvatar(activity, publisher.getPortraitUrl(), holder.avatar);
        if (publisher.getNickName() != null) {
            holder.userName.setText(publisher.getNickName().trim());
        }

        if (publisher.isVip()) {
            holder.vipLogo.setVisibility(View.VISIBLE);
        } else {
            holder.vipLogo.setVisibility(View.GONE);
        }

        String sex = publisher.getSex();
        if (sex != null) {
            Drawable drawable;
            // Sex "1" picks the male icon and any other non-null value the female icon; setBounds
            // is needed because setCompoundDrawables draws with the bounds already set on the
            // drawable.
            if (sex.equals("1")) {
                drawable = activity.getResources().getDrawable(R.mipmap.icon_male_10);
            } else {
                drawable = activity.getResources().getDrawable(R.mipmap.icon_female_10);
            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.userName.setCompoundDrawables(null, null, drawable, null);
        }
        holder.itemTime.setText(DateFormatter.format(sample.getCreateDate(), true));

        FeedsSection.Source source = sections.get(position).getSource();
        if (source != null) {
            // The source name fills the item_resource format string; a null source sets empty text
            // so a recycled view shows no stale source.
            holder.itemResource.setText(String.format(activity.getResources().getString(R.string.item_resource), source.getName()));
        } else {
            holder.itemResource.setText("");
        }

        //设定地址
        holder.itemLocation.setText(publisher.getAreaName());

        // A null publisher role puts an empty string into the sample_role format.
        holder.itemTitle.setText(String.format(activity.getString(R.string.sample_role), sample.getPublisherRole() == null ? "" : sample.getPublisherRole().getDesc()));

        holder.itemDesc.setVisibility(View.GONE);

        // Sample rows show the sample's own count, while demand rows count their photo list.
        holder.itemNum.setText(String.valueOf(sample.getCount()));

        List<PhotoInfo> sampleInfo = sample.getPhotos();
        // Without a usable first photo, the image is cleared; the tags and the click listener are
        // still set.
        final PhotoInfo photoInfo = sampleInfo == null || sampleInfo.isEmpty() ? null : sampleInfo.get(0);
        if (photoInfo != null) {
            // The view is sized before loading so the photo is requested at imageWidth and laid
            // out at the clamped height.
            sizePhotoView(holder.itemImage, photoInfo);
            ImageLoader.displayPhoto(activity, photoInfo.getUrl(), imageWidth, photoInfo, holder.itemImage);
        } else {
            // Clearing cancels any pending load so a recycled view does not keep another row's
            // photo.
            Glide.clear(holder.itemImage);
        }

        userId = sample.getPublisher().getUserId();
        // The row counts as the viewer's own only when the publisher id equals
        // MyApplication.getUserId() and the role is PublisherRoleEnum.s; this must be set before
        // setupTags below reads it.
        if (userId.equals(MyApplication.getUserId()) && PublisherRoleEnum.s.equals(sample.getPublisherRole())) {
            isOwnDemandOrSample = true;
        } else {
            isOwnDemandOrSample = false;
        }
        setupTags(holder.tagRecyclerView, sample.getTags(), ItemType.S, sample.getSeqGroup());
        // A new listener on each bind captures this row's sample, so a recycled view opens the
        // sample it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SamplePreviewActivity.start(activity, sample.getSeqGroup());
            }
        });
    }

    /**
     * Hides the tag list when tags are null or empty; otherwise it sets the layout manager
     * argument 3 and a tag adapter keyed by item type and id, passing the current
     * isOwnDemandOrSample.
     */
    private void setupTags(TagRecyclerView tagRecyclerView, List<Tag> tags, ItemType type, String seqGroup) {
        if (tags == null || tags.size() == 0) {
            tagRecyclerView.setVisibility(View.GONE);
        } else {
            tagRecyclerView.setVisibility(View.VISIBLE);
            tagRecyclerView.setLayoutManager(3);
            tagRecyclerView.setAdapter(false, false, null, tags, type, seqGroup, null, isOwnDemandOrSample, false);
        }
    }

    class DemandViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        TextView userName;

        TextView itemTime;

        TextView itemResource;

        TextView itemLocation;

        ImageView itemImage;

        TextView itemNum;

        TextView itemTitle;

        TextView itemDesc;

        TagRecyclerView tagRecyclerView;

        ImageView vipLogo;

        public DemandViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.user_avatar);

            userName = (TextView) itemView.findViewById(R.id.user_name);

            itemTime = (TextView) itemView.findViewById(R.id.item_time);

            itemResource = (TextView) itemView.findViewById(R.id.item_resource);

            itemLocation = (TextView) itemView.findViewById(R.id.item_location);

            userName = (TextView) itemView.findViewById(R.id.user_name);

            itemImage = (ImageView) itemView.findViewById(R.id.item_img);

            itemNum = (TextView) itemView.findViewById(R.id.item_num);

            itemTitle = (TextView) itemView.findViewById(R.id.item_title);

            itemDesc = (TextView) itemView.findViewById(R.id.item_desc);

            tagRecyclerView = (TagRecyclerView) itemView.findViewById(R.id.tag_recyclerview);

            vipLogo = (ImageView) itemView.findViewById(R.id.vip_logo);
        }
    }

    /**
     * Fills a demand row the same way as bindSampleViewHolder, except that the publisher's
     * nickname, sex and user id and the demand type are used without null checks, so all must be
     * non-null.
     */
    private void bindDemandViewHolder(DemandViewHolder holder, int position) {
        final Demand demand = (Demand) sections.get(position).getContent();
        if (demand == null) {
            return;
        }

        Publisher publisher = demand.getPublisher();
        ImageLoader.displayAvatar(activity, publisher.getPortraitUrl(), holder.avatar);
        holder.userName.setText(publisher.getNickName().trim());

        if (publisher.isVip()) {
            holder.vipLogo.setVisibility(View.VISIBLE);
        } else {
            holder.vipLogo.setVisibility(View.GONE);
        }

        String sex = publisher.getSex();
        Drawable drawable;
        // Sex "1" picks the male icon; any other value picks the female icon.
        if (sex.equals("1")) {
            drawable = activity.getResources().getDrawable(R.mipmap.icon_male_10);
        } else {
            drawable = activity.getResources().getDrawable(R.mipmap.icon_female_10);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.userName.setCompoundDrawables(null, null, drawable, null);

        holder.itemTime.setText(DateFormatter.format(demand.getCreateDate(), true));

        FeedsSection.Source source = sections.get(position).getSource();
        if (source != null) {
            holder.itemResource.setText(String.format(activity.getResources().getString(R.string.item_resource), source.getName()));
        } else {
            holder.itemResource.setText("");
        }

        //设定地址
        holder.itemLocation.setText(demand.getAreaName());

        holder.itemTitle.setText(buildDemandTitle(demand));


        holder.itemDesc.setText(demand.getDetail());
        // Shows the number of photos, or 0 when the list is null; for example three photos show 3.
        holder.itemNum.setText(String.valueOf(demand.getPhotos() == null ? 0 : demand.getPhotos().size()));

        List<PhotoInfo> demandPhotos = demand.getPhotos();
        final PhotoInfo photoInfo = demandPhotos == null || demandPhotos.isEmpty() ? null : demandPhotos.get(0);
        if (photoInfo != null) {
            sizePhotoView(holder.itemImage, photoInfo);
            ImageLoader.displayPhoto(activity, photoInfo.getUrl(), imageWidth, photoInfo, holder.itemImage);
        } else {
            Glide.clear(holder.itemImage);
        }

        userId = demand.getPublisher().getUserId();
        // A demand counts as the viewer's own when the publisher id matches and the demand type is
        // TargetEnum.m.
        if (userId.equals(MyApplication.getUserId()) && demand.getType().equals(Demand.TargetEnum.m)) {
            isOwnDemandOrSample = true;
        } else {
            isOwnDemandOrSample = false;
        }

        // The tag adapter gets ItemType.D with the demand id, where sample rows pass ItemType.S
        // with the seqGroup.
        setupTags(holder.tagRecyclerView, demand.getTags(), ItemType.D, demand.getDemandId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DemandPreviewActivity.start(activity, demand.getDemandId());
            }
        });

    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        ImageView labelImage;

        TextView labelTitle;

        TextView labelDesc;

        public LabelViewHolder(View itemView) {
            super(itemView);

            labelImage = (ImageView) itemView.findViewById(R.id.label_img);

            labelTitle = (TextView) itemView.findViewById(R.id.label_title);

            labelDesc = (TextView) itemView.findViewById(R.id.label_desrc);
        }
    }

    /**
     * Binds only the image, loaded at imageWidth. The analytics event is sent on every bind,
     * including rebinds after scrolling, with the tag section's subhead.
     */
    private void bindLabelViewHolder(LabelViewHolder holder, int position) {
        final FeedsSection.TagSection tagSection = (FeedsSection.TagSection) sections.get(position).getContent();
        if (tagSection == null) {
            return;
        }
        ImageLoader.displayWidth(activity, tagSection.getImage_url(), imageWidth, holder.labelImage);
        MobclickAgent.onEvent(activity, activity.getString(R.string.home_advertisement), tagSection.getSubhead());
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView adImage;

        TextView adTitle;

        TextView adDetail;

        public AdViewHolder(View itemView) {
            super(itemView);

            adImage = (ImageView) itemView.findViewById(R.id.ad_img);

            adTitle = (TextView) itemView.findViewById(R.id.ad_title);

            adDetail = (TextView) itemView.findViewById(R.id.ad_detail);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        RecyclerBanner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);

            banner = (RecyclerBanner) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Loads the ad image at imageWidth; a click routes the link and the ad's tag through
     * ActivityUtils.handleBannerLink and logs the same home_advertisement event that tag rows
     * send.
     */
    private void bindAdViewHolder(AdViewHolder holder, int position) {
        final FeedsSection.ADSection adSection = (FeedsSection.ADSection) sections.get(position).getContent();
        if (adSection == null) {
            return;
        }

        ImageLoader.displayWidth(activity, adSection.getImage_url(), imageWidth, holder.adImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = adSection.getLink_url();
                ActivityUtils.handleBannerLink(activity, url, adSection.getTag(), rootView);
                MobclickAgent.onEvent(activity, activity.getString(R.string.home_advertisement), adSection.getSubhead());
            }
        });
    }

    /**
     * The section's field-ad list must be non-null, as it is iterated directly.
     */
    private void bindBannerViewHolder(BannerViewHolder holder, int position) {
        final FeedsSection.ADsSection adsSection = (FeedsSection.ADsSection) sections.get(position).getContent();
        if (adsSection == null) {
            return;
        }

        ArrayList<FieldAd> showAds = new ArrayList<>();
        List<FieldAd> fieldAds = adsSection.getFieldAds();
        for (FieldAd fieldAd : fieldAds) {
            // Only ads whose status name equals FieldAd.State.on are kept, and ads with a null
            // status are skipped; for example ads with statuses on, null and another state give
            // one banner page.
            if (fieldAd.getStatus() != null && FieldAd.State.on.name().equals(fieldAd.getStatus().name())) {
                showAds.add(fieldAd);
            }
        }
        holder.banner.setData(showAds);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (showAds.size() <= 0) {
            // With nothing to show, the row collapses to zero height instead of being removed from
            // the list.
            params.height = 0;
        } else {
            if (adsSection.getImageHeight() > 0) {
                // The height keeps the ad image's aspect ratio at getScreenWidth() width; integer
                // division truncates. For example, 1080 * 400 / 750 = 576. getImageWidth() must be
                // non-zero whenever getImageHeight() is positive. A non-positive image height
                // leaves the height unchanged.
                params.height = (MyApplication.getScreenWidth() * adsSection.getImageHeight()) / adsSection.getImageWidth();
            }
        }
        holder.itemView.setLayoutParams(params);
        // Page clicks pass the ad's link and subtitle to the same link handler used by single-ad
        // rows.
        holder.banner.setOnPagerClickListener(new RecyclerBanner.OnPagerClickListener() {
            @Override
            public void onClick(FieldAd fieldAd) {
                ActivityUtils.handleBannerLink(activity, fieldAd.getLink(), fieldAd.getSubTitle(), rootView);
            }
        });
    }

    class FieldListViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public FieldListViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * A null section or an empty ad list hides the row, and visibility is reset to VISIBLE
     * otherwise because holders are recycled. Each bind builds a new horizontal layout manager and
     * HomeFieldAdapter, then hands over the ads once the adapter is attached.
     */
    private void bindFieldViewHolder(FieldListViewHolder holder, int position) {
        final FeedsSection.FieldSection fieldSection = (FeedsSection.FieldSection) sections.get(position).getContent();
        if (fieldSection == null ||
                fieldSection.getFieldAds() == null ||
                fieldSection.getFieldAds().size() <= 0) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        HomeFieldAdapter homeFieldAdapter = new HomeFieldAdapter(activity);
        holder.recyclerView.setAdapter(homeFieldAdapter);
        homeFieldAdapter.setAds(fieldSection.getFieldAds());
    }

    /**
     * Joins a fixed prefix for type m or type s with the price from getDemandPrice; any other type
     * gives an empty title. The type must be non-null, since a switch on a null enum throws.
     */
    private String buildDemandTitle(Demand demand) {
        String demandTitle = "";

        String demandPrice = demand.getDemandPrice(activity);

        switch (demand.getType()) {
            case m:
                demandTitle = "约模特 · " + demandPrice;
                break;

            case s:
                demandTitle = "约摄影师 · " + demandPrice;
                break;
        }

        return demandTitle;
    }

    /**
     * Holds the blank view made for TYPE_UNKNOWN rows; no bind method fills it.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Fits the photo to the item width, keeping its height between 0.8 and 1.25 times that width
    private void sizePhotoView(View view, PhotoInfo photoInfo) {
        // With imageWidth 960 the bounds are 1200 and 768. A 1000x2000 photo scales to 1920 and is
        // clamped to 1200; a 2000x1000 photo scales to 480 and is raised to 768.
        final int maxHeight = (int) (imageWidth * 1.25f);
        final int minHeight = (int) (imageWidth * 0.8f);

        int originWidth = photoInfo.getWidth();
        int originHeight = photoInfo.getHeight();
        // A missing dimension is treated as a square photo, giving height 960 for width 960 and
        // avoiding a division by zero.
        if (originWidth == 0 || originHeight == 0) {
            originWidth = imageWidth;
            originHeight = imageWidth;
        }

        imageHeight = (originHeight * imageWidth) / originWidth;
        if (imageHeight > maxHeight) {
            imageHeight = maxHeight;
        }

        if (imageHeight < minHeight) {
            imageHeight = minHeight;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        view.setLayoutParams(lp);
    }

    /**
     * Reads the width and height currently on the view's layout params, such as those written by
     * sizePhotoView, and passes them with 2 to BitmapUtils.computeAspectRatio.
     */
    private float calcAspectRatio(ImageView imageView, int rotation) {
        int width = imageView.getLayoutParams().width;
        int height = imageView.getLayoutParams().height;

        return BitmapUtils.computeAspectRatio(width, height, 2);
    }

    /**
     * The first method creates the ImageView that the second loads into, so the first must run
     * before the second on each instance. The thumbnail is requested at getScreenWidth() width.
     */
    public class BannerImageHolder implements com.bigkoo.convenientbanner.holder.Holder<FieldAd> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.repeat_loading);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, FieldAd data) {
            int width = MyApplication.getScreenWidth();
            ImageLoader.displayWidth(activity, data.getThumbnail(), width, imageView);
        }
    }
}
