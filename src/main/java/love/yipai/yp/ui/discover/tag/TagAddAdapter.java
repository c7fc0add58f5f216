/*
 * Lists tags as text rows formatted with the tag_content string. Binding stores each row's tag
 * text as its view tag. The adapter itself is the click listener for every row and passes that
 * text to OnTagClickListener. setTags replaces the list and addTags appends, and both redraw the
 * whole list.
 */
package love.yipai.yp.ui.discover.tag;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Tag;

public class TagAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * The adapter owns this list; callers' lists are copied into it, never kept.
     */
    private List<Tag> tags;
    private OnTagClickListener listener = null;
    private String tagFormat;

    public TagAddAdapter(Activity activity) {
        this.activity = activity;
        this.tags = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        tagFormat = activity.getResources().getString(R.string.tag_content);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The string comes from bindTag's setTag; with no listener set, a click does nothing.
            listener.onTagClick(v, (String) v.getTag());
        }
    }

    /**
     * A null argument clears the list and redraws; a non-null list is cleared, then appended and
     * redrawn through addTags.
     */
    public void setTags(List<Tag> tags) {
        this.tags.clear();
        if (tags == null) {
            notifyDataSetChanged();
        }
        addTags(tags);
    }

    public void addTags(List<Tag> tags) {
        if (tags != null) {
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return (tags == null) ? 0 : tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = inflater.inflate(R.layout.layout_tag_add_item, parent, false);
        TagAddViewHolder viewHolder = new TagAddViewHolder(content);
        // One listener serves every row, with nothing allocated per bind; the clicked tag is read
        // from the view tag.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindTag((TagAddViewHolder) holder, position);
    }

    private void bindTag(final TagAddViewHolder holder, int position) {
        final Tag tag = tags.get(position);
        // A null entry skips binding, so the recycled row keeps its previous text and view tag.
        if (tag != null) {
            holder.tagText.setText(String.format(tagFormat, tag.getTag()));
            holder.itemView.setTag(tag.getTag());
        }
    }

    /**
     * 标签事件回调接口
     */
    public interface OnTagClickListener {
        void onTagClick(View tagView, String tag);
    }

    class TagAddViewHolder extends RecyclerView.ViewHolder {
        TextView tagText;

        public TagAddViewHolder(View itemView) {
            super(itemView);

            tagText = (TextView) itemView.findViewById(R.id.mTagAdd);
        }
    }

}
