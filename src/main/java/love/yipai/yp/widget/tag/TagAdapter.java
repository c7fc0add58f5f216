/*
 * Binds a list of tag strings to chip rows whose look and click behaviour depend on the editable
 * and select flags. When editable is set without select, every row uses the removable layout and
 * the last row acts as an add button; otherwise rows use the plain layout, styled and wired by
 * which flags are set. Clicks go to the listeners given to setListeners, each checked for null
 * before use. setTags, appendTags, addTag, insertTag and removeTag mutate the list and notify the
 * RecyclerView.
 */
package love.yipai.yp.widget.tag;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.ui.discover.TagDetailActivity;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TAG = 0;
    private static final int TYPE_CANCEL = 1;
    /**
     * Backing list owned by the adapter; getTags hands out this same list, so changes made through
     * it skip notification.
     */
    private List<String> tags;
    private Context context;
    private final boolean editable;
    /**
     * In select mode this routes row clicks to the click listener instead of the select listener.
     */
    private final boolean detailMode;

    private OnTagClickListener clickListener;
    private OnTagCancelListener cancelListener;
    private OnTagAddListener addListener;
    private OnTagSelectListener selectListener;
    private OnEditListener editListener;
    /**
     * Fixed at construction along with editable; together they pick the row type in
     * getItemViewType and the branch in bindTagViewHolder.
     */
    private final boolean selectMode;


    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnTagCancelListener {
        void onCancel(int position);
    }

    public interface OnTagAddListener {
        void onAddClick(TextView owner);
    }

    public interface OnTagSelectListener {
        void onSelect(int position, String tag);
    }

    public interface OnEditListener {
        void onEdit();
    }

    /**
     * Starts with an empty list; the flags are final, so a mode change needs a new adapter.
     */
    public TagAdapter(Context context, boolean editable, boolean select, boolean isDetailTagView) {
        this.context = context;
        this.tags = new ArrayList<>();
        this.editable = editable;
        this.selectMode = select;
        this.detailMode = isDetailTagView;
    }

    /**
     * Removes by index and redraws every row; an index outside the list throws from ArrayList.
     */
    public void removeTag(int position) {
        tags.remove(position);
        this.notifyDataSetChanged();
    }

    /**
     * Clears and then appends, so the elements of the caller's list are copied in rather than the
     * list itself being kept.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        appendTags(tags);
    }

    public void appendTags(List<String> tags) {
        // Null or empty input adds nothing and refreshes every row, as setTags may have cleared them.
        if (tags == null || tags.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // Start of the inserted range; for example, 3 existing tags plus 2 new ones gives
        // notifyItemRangeInserted(3, 2).
        int start = this.tags.size();
        this.tags.addAll(tags);
        // When the list was empty before, a full refresh is used instead of a ranged insert.
        if (start > 0 && this.tags.size() > 0) {
            notifyItemRangeInserted(start, tags.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void addTag(String tag) {
        this.tags.add(tag);
        notifyDataSetChanged();
    }

    /**
     * Inserts at the index and shifts later tags right; callers pass the size minus one to keep
     * the add entry last.
     */
    public void insertTag(String tag, int position) {
        this.tags.add(position, tag);
        notifyDataSetChanged();
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Inflates the plain chip layout or the removable one by type; any other type returns null,
     * but getItemViewType only yields these two constants.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case TYPE_TAG:
                View noCancelLayout = LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false);
                viewHolder = new TagViewHolder(noCancelLayout);
                break;
            case TYPE_CANCEL:

                View cancelLayout = LayoutInflater.from(context).inflate(R.layout.item_tag_cancel, parent, false);
                viewHolder = new CancelViewHolder(cancelLayout);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type recomputed here matches the one the holder was created with, because it depends
        // only on the mode flags, so the casts hold.
        switch (getItemViewType(position)) {
            case TYPE_TAG:
                bindTagViewHolder((TagViewHolder) holder, position);
                break;
            case TYPE_CANCEL:
                bindCancelViewHolder((CancelViewHolder) holder, position);
                break;
        }
    }

    /**
     * Binds a row in removable mode; a null tag skips all binding, including the click handler.
     */
    private void bindCancelViewHolder(CancelViewHolder holder, int position) {
        final int item = position;
        final String tag = tags.get(item);
        if (tag != null) {
            holder.textView.setText(tag);
            // the last entry is the "add" button, the others can be removed
            if (position == tags.size() - 1) {
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rectangle_bg));
                holder.textView.setTextColor(context.getResources().getColor(R.color.app_blue));
                Drawable addDrawable = context.getResources().getDrawable(R.drawable.tag_add);
                addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
                holder.textView.setCompoundDrawables(addDrawable, null, null, null);
                holder.textView.setCompoundDrawablePadding(6);
            } else {
                holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rectangle_blue_bg));
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
                Drawable cancelDrawable = context.getResources().getDrawable(R.drawable.tag_cancel);
                cancelDrawable.setBounds(0, 0, cancelDrawable.getMinimumWidth(), cancelDrawable.getMinimumHeight());
                holder.textView.setCompoundDrawables(null, null, cancelDrawable, null);
                holder.textView.setCompoundDrawablePadding(6);
            }

            // The handler compares against the list size at click time; for example, with [a, b,
            // add] a click at 2 passes this row's text view to the add listener, while a click at
            // 0 passes 0 to the cancel listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == tags.size() - 1 && addListener != null) {
                        addListener.onAddClick(holder.textView);
                    } else if (cancelListener != null) {
                        cancelListener.onCancel(position);
                    }
                }
            });
        }
    }

    /**
     * Binds a plain-layout row; the branch depends on the flags and, in editable select mode, on
     * whether this is the last row.
     */
    private void bindTagViewHolder(TagViewHolder holder, final int position) {
        final String tag = tags.get(position);
        holder.textView.setText(tag);
        // In editable select mode the last row becomes an entry that opens the editor through the
        // edit listener.
        if (this.editable && this.selectMode && position != -1 && position == tags.size() - 1) {
            Drawable addDrawable = context.getResources().getDrawable(R.drawable.tag_add);
            addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
            holder.textView.setCompoundDrawables(addDrawable, null, null, null);
            holder.textView.setCompoundDrawablePadding(6);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (editListener != null) {
                        editListener.onEdit();
                    }
                }
            });
        } else if (this.editable && this.selectMode || (!this.editable && !this.selectMode)) {
            // Reached for non-last rows in editable select mode and for every row when neither
            // flag is set; a click opens the tag detail screen only if at least one listener is
            // set, and the context must be an Activity for that cast.
            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray_hint));
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rectangle_gray_border_bg));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addListener != null || editListener != null || selectListener != null
                            || cancelListener != null || clickListener != null) {
                        TagDetailActivity.start((Activity) context, tag);
                    } else {
                        return;
                    }
                }
            });
        } else {
            // Reached only when select is set without editable, since editable without select uses
            // the removable type; clicks go to the select listener unless detailMode routes them
            // to the click listener.
            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray_hint));
            holder.itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_rectangle_gray_border_bg));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectMode && !detailMode) {
                        if (selectListener != null) {
                            selectListener.onSelect(position, tag);
                        }
                    } else if (clickListener != null) {
                        clickListener.onTagClick(tag);
                    }
                }
            });
        }
    }

    /**
     * Every row shares one type chosen from the flags alone: removable only when editable is set
     * without select.
     */
    @Override
    public int getItemViewType(int position) {
        if (editable && !selectMode) {
            return TYPE_CANCEL;
        } else {
            return TYPE_TAG;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the tag.
        return position;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Holder for the plain chip layout and its tag text view.
     */
    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TagViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Holder for the removable chip layout and its tag text view.
     */
    class CancelViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView textView;

        public CancelViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rlTag);
            textView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

    /**
     * Replaces all five listeners at once; any of them may be null, since each click path checks
     * before calling.
     */
    public void setListeners(OnTagClickListener clickListener, OnTagCancelListener cancelListener,
                             OnTagAddListener addListener, OnTagSelectListener selectListener, OnEditListener editListener) {
        this.clickListener = clickListener;
        this.cancelListener = cancelListener;
        this.addListener = addListener;
        this.selectListener = selectListener;
        this.editListener = editListener;
    }
}
