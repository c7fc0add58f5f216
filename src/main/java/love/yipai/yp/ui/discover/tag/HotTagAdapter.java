/*
 * Shows hot tags as rows, each with a square image, a formatted title and a line of demand and
 * sample counts. The constructor fixes the image side from the screen width and loads the string
 * formats once. onCreateViewHolder sizes each image, and onBindViewHolder fills the text, starts
 * the image load and attaches a click handler that reports the tag string. setHotTags replaces the
 * list and addHotTags appends, animating inserts where possible.
 */
package love.yipai.yp.ui.discover.tag;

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
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Discovery;

/**
 * 热门标签数据适配器
 */
public class HotTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater = null;
    private Activity activity;
    private List<Discovery.HotTag> hotTags;
    private int imageSize;
    /**
     * Format that takes the demand count, then the sample count; it is used only when both are
     * positive.
     */
    private String countFormat;
    private String tagDetailFormat;
    private OnTagClickListener listener = null;

    /**
     * size is a fraction of MyApplication.getScreenWidth(). For 1920 and 0.2, the square image is
     * 384px.
     */
    public HotTagAdapter(Activity activity, float size) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.hotTags = new ArrayList<>();
        imageSize = (int) (MyApplication.getScreenWidth() * size);
        countFormat = activity.getString(R.string.hot_tag_count);
        tagDetailFormat = activity.getString(R.string.tag_detail);
    }

    public int getImageSize() {
        return imageSize;
    }

    /**
     * Clears and then appends. A null argument clears the list without any notify, while an empty
     * list clears it and triggers a full redraw.
     */
    public void setHotTags(List<Discovery.HotTag> hotTags) {
        this.hotTags.clear();
        addHotTags(hotTags);
    }

    /**
     * Appends, then reports an inserted range only when the list already had rows and the batch is
     * non-empty; otherwise it redraws everything. Example: 10 rows plus 5 new ones give
     * notifyItemRangeInserted(10, 5). Null is ignored.
     */
    public void addHotTags(List<Discovery.HotTag> hotTags) {
        if (hotTags != null) {
            int start = this.hotTags.size();
            int count = hotTags.size();
            this.hotTags.addAll(hotTags);
            if (start > 0 && count > 0) {
                notifyItemRangeInserted(start, count);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return (hotTags == null) ? 0 : hotTags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = inflater.inflate(R.layout.layout_discover_tag_item, parent, false);
        HotTagViewHolder viewHolder = new HotTagViewHolder(content);
        resizeImage(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Discovery.HotTag hotTag = hotTags.get(position);
        if (hotTag != null) {
            HotTagViewHolder dh = (HotTagViewHolder) holder;
            dh.tagTitle.setText(String.format(tagDetailFormat, hotTag.getTag()));
            // Picks the count text. With no demands it shows the sample-only text, which is
            // cleared if there are no samples either. With no samples it shows the demand-only
            // text, and otherwise both counts. Example: 0 demands and 3 samples show the
            // hot_tag_s_count text with 3.
            if (hotTag.getDemandCount() <= 0) {
                dh.tagCount.setText(String.format(activity.getResources().getString(R.string.hot_tag_s_count),
                        hotTag.getSampleCount()));
                if (hotTag.getSampleCount() <= 0) {
                    dh.tagCount.setText("");
                }
            } else if (hotTag.getSampleCount() <= 0) {
                dh.tagCount.setText(String.format(activity.getResources().getString(R.string.hot_tag_d_count),
                        hotTag.getDemandCount()));
            } else {
                dh.tagCount.setText(String.format(countFormat, hotTag.getDemandCount(), hotTag.getSampleCount()));
            }
            // The image loads at imageSize wide, to match the square that resizeImage sets.
            ImageLoader.displayWidth(activity, hotTag.getImage_url(), imageSize, dh.tagImage);
            // A new listener on each bind captures this row's hotTag, so a recycled view reports
            // its current tag.
            dh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(hotTag.getTag());
                    }
                }
            });
        }
    }

    /**
     * Sets both sides to imageSize, so the image is square whatever sizes the layout file gives
     * it.
     */
    private void resizeImage(HotTagViewHolder viewHolder) {
        ViewGroup.LayoutParams params = viewHolder.tagImage.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        viewHolder.tagImage.setLayoutParams(params);
    }

    /**
     * 标签事件回调接口
     */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    class HotTagViewHolder extends RecyclerView.ViewHolder {
        ImageView tagImage;
        TextView tagTitle;
        TextView tagCount;

        public HotTagViewHolder(View itemView) {
            super(itemView);

            tagImage = (ImageView) itemView.findViewById(R.id.mHotImg);
            tagTitle = (TextView) itemView.findViewById(R.id.mHotTitle);
            tagCount = (TextView) itemView.findViewById(R.id.mHotCount);
        }
    }

}
