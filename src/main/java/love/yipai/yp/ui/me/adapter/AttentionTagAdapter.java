/*
 * Lists followed tags in a RecyclerView, each row showing a square cover photo, a title built from
 * the tag and a line of demand and sample counts. The image side is a fixed fraction of the screen
 * width, applied once to each holder when it is created. Rows slide in the first time their
 * position passes lastAnimatedPosition. A row tap passes the tag string to an optional
 * TagClickListener.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.AttentionTag;
import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.entity.Tag;
import love.yipai.yp.util.ImageLoader;

public class AttentionTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<AttentionTag> items;
    private LayoutInflater inflater = null;
    private int lastAnimatedPosition = -1;
    private Activity activity;
    private int avatarSize;

    private String tagDetailFormat, bothCountFormat, sampleCountFormat, demandCountFormat;

    /**
     * percentSize is a fraction of the screen width: on a 1080 px screen, 0.3 gives a 324 px
     * image, and the int cast drops any fraction.
     */
    public AttentionTagAdapter(Activity activity, float percentSize) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.avatarSize = (int) (MyApplication.getScreenWidth() * percentSize);

        // The four format strings are read once here, not on every bind.
        tagDetailFormat = activity.getString(R.string.tag_detail);
        bothCountFormat = activity.getString(R.string.hot_tag_count);
        sampleCountFormat = activity.getResources().getString(R.string.hot_tag_s_count);
        demandCountFormat = activity.getResources().getString(R.string.hot_tag_d_count);
    }

    public void setItems(List<AttentionTag> items) {
        this.items.clear();
        appendItems(items);
    }

    /**
     * Adding to a non-empty list notifies only the inserted range, e.g. 6 plus 4 gives (6, 4). A
     * first load or an empty batch refreshes all rows, and a null batch does nothing.
     */
    public void appendItems(List<AttentionTag> items) {
        if(items != null) {
            int currentCount = this.items.size();
            int size = items.size();
            this.items.addAll(items);
            if(currentCount > 0 && size > 0) {
                notifyItemRangeInserted(currentCount, size);
            }
            else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * -1 as the start lets row 0 animate, and each position slides in at most once.
     */
    public void animateItem(View view, int position) {
        if(position > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_slide_bottom_up);
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_discover_tag_item, parent, false);
        TagHolder holder = new TagHolder(view);
        // Every row shares the same size, so it is set when the holder is created rather than on
        // each bind.
        resizeAvatar(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final AttentionTag item = items.get(position);
        TagHolder holder = (TagHolder) viewHolder;
        // This runs before the null check, so a null entry's row still slides in.
        animateItem(holder.tagLayout, position);
        if(item != null) {
            final Tag tag = item.getTag();
            PhotoInfo photo = item.getPhoto();
            if(tag != null) {
                holder.titleView.setText(String.format(tagDetailFormat, tag.getTag()));

                int dCount = tag.getDemandCount();
                int sCount = tag.getSampleCount();

                // Both counts positive uses the combined format. Otherwise only the positive count
                // is shown, e.g. demand 3 and sample 0 gives demandCountFormat with 3. With both
                // at zero, countView is left unchanged.
                if(dCount > 0 && sCount > 0) {
                    holder.countView.setText(String.format(bothCountFormat, dCount, sCount));
                }
                else {
                    if(dCount > 0) {
                        holder.countView.setText(String.format(demandCountFormat, dCount));
                    }
                    if(sCount > 0) {
                        holder.countView.setText(String.format(sampleCountFormat, sCount));
                    }
                }
            }

            // Without a photo, the image view keeps whatever it showed before.
            if(photo != null) {
                ImageLoader.displayWidth(activity, photo.getUrl(), avatarSize, holder.avatarView);
            }

            // tag is captured from this bind. The listener is optional and checked for null here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onTagClick(tag.getTag());
                    }
                }
            });
        }
    }

    /**
     * Sets width and height to avatarSize on the view's existing layout params, making the image
     * square.
     */
    private void resizeAvatar(TagHolder holder) {
        ViewGroup.LayoutParams params = holder.avatarView.getLayoutParams();
        params.width = avatarSize;
        params.height = avatarSize;
        holder.avatarView.setLayoutParams(params);
    }

    /**
     * Optional: a null listener makes row taps do nothing.
     */
    private TagClickListener listener = null;

    public void setTagClickListener(TagClickListener listener) {
        this.listener = listener;
    }

    class TagHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView titleView;
        TextView countView;
        LinearLayout tagLayout;

        public TagHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.mHotImg);
            titleView = (TextView) view.findViewById(R.id.mHotTitle);
            countView = (TextView) view.findViewById(R.id.mHotCount);
            tagLayout = (LinearLayout) view.findViewById(R.id.mTagLayout);
        }
    }

    public interface TagClickListener {
        void onTagClick(String tag);
    }
}
