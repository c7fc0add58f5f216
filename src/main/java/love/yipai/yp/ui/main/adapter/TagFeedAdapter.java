/*
 * Drives a staggered feed in which adapter positions 0 to 3 are fixed extra views and every later
 * position is a tag feed card. The add methods store each extra view and raise extraViewCount, and
 * getItemViewType maps positions 0 to 3 to those extras. bindTagViewHolder turns a layout position
 * into a sections index by subtracting extraViewCount. setSections and appendSections fill the
 * shared sections list, and each card is bound as a demand or a sample, with its photo sized by
 * adjustImageHeight and a click that opens the matching preview screen. onViewAttachedToWindow
 * makes the first four rows span the full width.
 */
package love.yipai.yp.ui.main.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FeedsSection;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.entity.Sample;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.SamplePreviewActivity;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;

/**
 * Tag 瀑布流
 */

public class TagFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<FeedsSection> sections;
    private LayoutInflater inflater = null;
    private TagFeedAdapter.OnTagSelectedListener tagSelectedListener = null;

    // extra view
    private static final int VIEW_TYPE_TAG = -1;
    /**
     * View type numbers differ from positions: position 0 uses type 3, position 1 uses 5, position
     * 2 uses 4, and position 3, the footer slot, uses 0. Feed cards use -1.
     */
    private static final int VIEW_TYPE_EXTRA_D = 0;
    private static final int VIEW_TYPE_EXTRA_A = 3;
    private static final int VIEW_TYPE_EXTRA_C = 4;
    private static final int VIEW_TYPE_EXTRA_B = 5;
    private View extraViewD;
    private View extraViewA;
    private View extraViewB;
    private View extraViewC;
    /**
     * Counts the extra views added; it offsets every data index and the insertion point used in
     * appendSections.
     */
    private int extraViewCount = 0;
    private int imageSize;
    /**
     * Width of one feed column in px: the screen width minus 60dp, halved. For example, 1080px
     * with 60dp at 180px gives 450px. Card photos are sized to it by adjustImageHeight and
     * displayPhoto.
     */
    private final int photoWidth;
    private Drawable maleDrawable;
    private Drawable femaleDrawable;

    public TagFeedAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        sections = new ArrayList<FeedsSection>();
        // Example: if getScreenWidth() returns 1080 and margin_40 is 120px, imageSize is 960.
        imageSize = MyApplication.getScreenWidth() - this.activity.getResources().getDimensionPixelSize(R.dimen.margin_40);
        photoWidth = (MyApplication.getScreenWidth() - AppUtils.dpToPx(60, this.activity)) / 2;
        maleDrawable = this.activity.getResources().getDrawable(R.mipmap.icon_male_12);
        femaleDrawable = this.activity.getResources().getDrawable(R.mipmap.icon_female_12);
        // setCompoundDrawables only draws a drawable whose bounds are set, so each icon's bounds
        // are fixed to its minimum size here.
        maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(), maleDrawable.getMinimumHeight());
        femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(), femaleDrawable.getMinimumHeight());
    }

    public void setOnTagSelectedListener(TagFeedAdapter.OnTagSelectedListener onTagSelectedListener) {
        this.tagSelectedListener = onTagSelectedListener;
    }

    /**
     * Each add method stores its view in a fixed slot, increments extraViewCount and notifies an
     * insert at that slot. The slots are 0 header, 1 search, 2 shadow and 3 footer, so adding them
     * in that order keeps the notifications matched to the positions.
     */
    public void addHeaderView(View headerView) {
        this.extraViewA = headerView;
        this.extraViewCount++;
        this.notifyItemInserted(0);
    }

    public void addSearchView(View mangaView) {
        this.extraViewB = mangaView;
        this.extraViewCount++;
        this.notifyItemInserted(1);
    }

    public void addShadowView(View shadowView) {
        this.extraViewC = shadowView;
        this.extraViewCount++;
        this.notifyItemInserted(2);
    }

    public void addFooterView(View footerView) {
        this.extraViewD = footerView;
        this.extraViewCount++;
        this.notifyItemInserted(3);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // Extras count as rows on top of sections; with four extras and ten sections this returns
        // 14.
        return (sections != null ? sections.size() : 0) + extraViewCount;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_TAG;
        // Positions 0 to 3 are treated as extras no matter how many extras have been added. The
        // data mapping in getDataPosition therefore lines up only once all four are present.
        switch (position) {
            case 0:
                viewType = VIEW_TYPE_EXTRA_A;
                break;
            case 1:
                viewType = VIEW_TYPE_EXTRA_B;
                break;
            case 2:
                viewType = VIEW_TYPE_EXTRA_C;
                break;
            case 3:
                viewType = VIEW_TYPE_EXTRA_D;
                break;
            default:
                viewType = VIEW_TYPE_TAG;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Extra rows reuse the single stored view instead of inflating one. A ViewHolder cannot be
        // built from a null view, so the matching add method must have run before its slot is laid
        // out.
        switch (viewType) {
            case VIEW_TYPE_EXTRA_D:
                holder = new TagFeedAdapter.ItemViewHolder(extraViewD);
                break;
            case VIEW_TYPE_EXTRA_A:
                holder = new TagFeedAdapter.ItemViewHolder(extraViewA);
                break;
            case VIEW_TYPE_EXTRA_B:
                holder = new TagFeedAdapter.ItemViewHolder(extraViewB);
                break;
            case VIEW_TYPE_EXTRA_C:
                holder = new TagFeedAdapter.ItemViewHolder(extraViewC);
                break;
            default:
                View view = inflater.inflate(R.layout.layout_attention_tag_item, parent, false);
                holder = new TagFeedAdapter.TagViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only feed cards need binding; extra views are shown as they were supplied.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TAG:
                bindTagViewHolder((TagFeedAdapter.TagViewHolder) holder, position);
            default:
                break;
        }
    }

    /**
     * Subtracts extraViewCount from getLayoutPosition() to get an index into sections.
     */
    public int getDataPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getLayoutPosition() - extraViewCount;
    }

    private void applyImageSize(ViewGroup.LayoutParams params,  View view) {
        params.width = imageSize;
        params.height = imageSize;
        view.setLayoutParams(params);
    }

    private void bindTagViewHolder(final TagFeedAdapter.TagViewHolder holder, final int position) {
        // Uses the holder's layout position rather than the position argument. For example, with
        // four extras, layout position 6 reads sections index 2.
        int dataPosition = getDataPosition(holder);
        FeedsSection feedsSection = sections.get(dataPosition);
        final String tag = feedsSection.getTag();
        if (tag != null) {
            // item_source is a format string that receives the tag name.
            holder.tagSource.setText(String.format(activity.getResources().getString(R.string.item_source), tag));
        }
        PhotoInfo tagPhoto = feedsSection.getTagPhoto();
        if (tagPhoto != null) {
            ImageLoader.displayWidth(activity, tagPhoto.getUrl(), imageSize, holder.tagAvatar);
        }
        // Tapping the source row opens the tag detail screen for this card's tag.
        holder.tagSourceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagDetailActivity.start(activity, tag);
            }
        });
        FeedsSection.SectionType type = feedsSection.getType();
        // type is compared without a null check, so every section must carry a type.
        if (type.equals(FeedsSection.SectionType.DEMAND)) {
            final Demand content = (Demand) feedsSection.getContent();
            List<PhotoInfo> photos = content.getPhotos();
            // Only the first photo is shown. Its stored dimensions size the view before the image
            // is requested.
            if (photos != null && photos.size() > 0) {
                adjustImageHeight(holder.tagImage, photos.get(0));
                ImageLoader.displayPhoto(activity, photos.get(0).getUrl(), photoWidth, photos.get(0), holder.tagImage);
            }
            Publisher publisher = content.getPublisher();
            holder.tagDesc.setText(content.getAreaName() + " · " + content.getType().getDesc());
            // Visibility is set on every bind because a recycled holder may last have shown a
            // sample, which hides tagDetail.
            holder.tagDetail.setVisibility(View.VISIBLE);
            holder.tagDetail.setText(content.getDemandPrice(activity));
            holder.tagTime.setText(DateFormatter.format(content.getCreateDate(), true));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DemandPreviewActivity.start(activity, content.getDemandId());
                }
            });
        } else if (type.equals(FeedsSection.SectionType.SAMPLE)) {
            final Sample content = (Sample) feedsSection.getContent();
            List<PhotoInfo> photos = content.getPhotos();
            if (photos != null && photos.size() > 0) {
                adjustImageHeight(holder.tagImage, photos.get(0));
                ImageLoader.displayPhoto(activity, photos.get(0).getUrl(), photoWidth, photos.get(0), holder.tagImage);
            }
            Publisher publisher = content.getPublisher();
            holder.tagDesc.setText(publisher.getAreaName() + " · " + String.format(activity.getResources().getString(R.string.sample_role), content.getPublisherRole().getDesc()));
            holder.tagDetail.setVisibility(View.GONE);
            holder.tagTime.setText(DateFormatter.format(content.getCreateDate(), true));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SamplePreviewActivity.start(activity, content.getSeqGroup());
                }
            });
        }
    }

    public void setSections(List<FeedsSection> sectionList) {
        // Clears without notifying; appendSections then sees an empty list and issues a full
        // refresh.
        sections.clear();
        appendSections(sectionList);
    }

    public void appendSections(List<FeedsSection> sectionList) {
        if (sections != null) {
            // When the list already held items, only the new range is announced, starting after
            // the extras and the old sections. For example, ten old sections, four extras and five
            // new ones notify positions 14 to 18. A list that was empty before the append gets a
            // full refresh, and a null sectionList throws from addAll.
            int sectionsSize = sections.size();
            sections.addAll(sectionList);
            if (sectionsSize > 0 && sections.size() > 0) {
                notifyItemRangeInserted(sectionsSize + extraViewCount, sectionList.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void clearSections() {
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams param = holder.itemView.getLayoutParams();
        // In a staggered grid, holders whose getLayoutPosition() is 3 or less span every column.
        if (param != null && param instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() <= 3) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) param;
            layoutParams.setFullSpan(true);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView grapherNameText;
        TextView modelNameText;
        TextView sheetText;
        RelativeLayout imageLayout;
        ImageView imageOne;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The header, search and shadow views get 10dp negative side margins, so they reach
            // 10dp beyond each side of their normal bounds. The cast needs the view to already
            // carry RecyclerView.LayoutParams.
            if (itemView == extraViewA || itemView == extraViewB || itemView == extraViewC) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                layoutParams.leftMargin = -AppUtils.dpToPx(10, activity);
                layoutParams.rightMargin = -AppUtils.dpToPx(10, activity);
                itemView.setLayoutParams(layoutParams);
            } else if (itemView == extraViewD) {
                // footer view is used as it is
            } else {
                // Reached only for a view that is none of the four extras; onCreateViewHolder in
                // this class passes only extra views.
                imageOne = (ImageView) itemView.findViewById(R.id.mImageOne);
                imageLayout = (RelativeLayout) itemView.findViewById(R.id.mImgLayout);
                sheetText = (TextView) itemView.findViewById(R.id.mShowSheet);
                grapherNameText = (TextView) itemView.findViewById(R.id.mShowGrapherName);
                modelNameText = (TextView) itemView.findViewById(R.id.mShowModelName);
            }
        }
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        ImageView tagImage;
        TextView tagDesc;
        RelativeLayout tagSourceLayout;
        ImageView tagAvatar;
        TextView tagSource;
        TextView tagDetail;
        TextView tagTime;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagImage = (ImageView) itemView.findViewById(R.id.tag_image);
            tagDesc = (TextView) itemView.findViewById(R.id.tag_desc);
            tagDetail = (TextView) itemView.findViewById(R.id.tag_detail);
            tagTime = (TextView) itemView.findViewById(R.id.tag_time);
            tagAvatar = (ImageView) itemView.findViewById(R.id.tag_avatar);
            tagSource = (TextView) itemView.findViewById(R.id.tag_source);
            tagSourceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_tag_source);
        }
    }

    /**
     * 根据性别设置名字右侧的Icon
     */
    private void setGenderIcons(TextView modelNameText, String modelSex, TextView grapherNameView, String grapherSex) {
        // Gender code "1" shows the male icon and "2" the female icon. Any other value, including
        // null, leaves the name's drawables unchanged.
        if ("1".equals(modelSex)) {
            //男
            modelNameText.setCompoundDrawables(null, null, maleDrawable, null);
        } else if ("2".equals(modelSex)) {
            //女
            modelNameText.setCompoundDrawables(null, null, femaleDrawable, null);
        }

        if ("1".equals(grapherSex)) {
            //男
            grapherNameView.setCompoundDrawables(null, null, maleDrawable, null);
        } else if ("2".equals(grapherSex)) {
            //女
            grapherNameView.setCompoundDrawables(null, null, femaleDrawable, null);
        }

    }

    private void adjustImageHeight(View container, PhotoInfo photo) {
        //宽高比
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();

        // The local photoWidth is the photo's own width, while this.photoWidth is the column
        // width. Card height keeps the photo's aspect ratio at column width, clamped between 0.8
        // and 2.5 times that width. With a 450px column the range is 360 to 1125px: a 1000x2000
        // photo gives 900px, and a 1000x3000 photo would give 1350px and is cut to 1125px.
        final int maxHeight = (int) (this.photoWidth * 2.5f);
        final int minHeight = (int) (this.photoWidth * 0.8f);

        // If either dimension is zero, the card falls back to a square, which also avoids dividing
        // by zero below.
        if (photoWidth == 0 || photoHeight == 0) {
            photoWidth = photoHeight = this.photoWidth;
        }

        int targetHeight = photoHeight * this.photoWidth / photoWidth;

        if (targetHeight > maxHeight) {
            targetHeight = maxHeight;
        }

        if (targetHeight < minHeight) {
            targetHeight = minHeight;
        }

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Width is forced to the column width too, so the container needs non-null layout params.
        layoutParams.width = this.photoWidth;
        layoutParams.height = targetHeight;
        container.setLayoutParams(layoutParams);
    }

    public interface OnTagSelectedListener {
        void onTagSelected(String tag);
    }

}
