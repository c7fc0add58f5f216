/*
 * Shows each Field.Tag as an icon and description row. setTags clears the list and refills it
 * through addTags, which appends every given tag and refreshes all rows. The adapter is also a
 * click listener that forwards a clicked view's tag, as a string, to TagDetailItemListener.
 */
package love.yipai.yp.ui.field.adapter;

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
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Field;

public class FieldTagDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private LayoutInflater inflater = null;
    private int itemPadding = 0;
    /**
     * Width handed to the image loader for each icon and returned by getImageWidth.
     */
    private int imageWidth;
    private TagDetailItemListener listener = null;

    private List<Field.Tag> tags;

    public FieldTagDetailAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);

        tags = new ArrayList<>();
    }

    public void setTags(List<Field.Tag> tags) {
        this.tags.clear();
        addTags(tags);
    }

    /**
     * Appends the whole list, duplicates included, with no cap. Null input is ignored and no
     * refresh is sent.
     */
    public void addTags(List<Field.Tag> tags) {
        if (tags != null) {
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setOnItemClickListener(TagDetailItemListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the clicked view's tag to String, so any view given this listener must carry a String
     * tag or null.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (String) v.getTag());
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_function_detail_item, parent, false);
        return new TagDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagDetailViewHolder viewHolder = (TagDetailViewHolder) holder;
        Field.Tag tag = tags.get(position);
        // A null entry skips both the icon and the text update.
        if (tag != null) {
            ImageLoader.displayWidth(activity, tag.getIconUrl(), imageWidth, viewHolder.iconView);
            viewHolder.descView.setText(tag.getDesc());
        }
    }

    class TagDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView descView;
        View dividerView;

        public TagDetailViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_function);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            dividerView = itemView.findViewById(R.id.divider_line);
        }
    }

    public interface TagDetailItemListener {
        void onItemClick(View view, String type);
    }
}
