/*
 * Shows a photo's tags in a RecyclerView, optionally after one header view at position 0. Each tag
 * row shows the avatar of the last user in the tag's user list, the tag text, its count, and an
 * add button. That button is selected when the current user is among the tag's users and the tag
 * is marked. Taps on the add button reach this adapter's onClick, which reads the position and
 * text stored on the button and passes them to the OnTagClickListener. A tap elsewhere on the row
 * opens TagShowActivity. Whenever a header is set, getDataIndex shifts data positions down by one.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import love.yipai.yp.entity.SamplePhotoTag;
import love.yipai.yp.ui.discover.TagShowActivity;
import love.yipai.yp.util.ImageLoader;

public class TagAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_ITEM = 1;  //说明是不带有header和footer的
    private Activity activity;
    private LayoutInflater inflater = null;
    private OnTagClickListener tagClickListener = null;
    /**
     * Read only by setSelectedPosition, to pick which single row to redraw.
     */
    private Integer selectedPosition = 0;
    private List<SamplePhotoTag> tags; //数据
    private String source;
    private boolean hasMyTag = false;
    private View headerView;
    private int avatarSize;

    public TagAdapter2(Activity activity,String source) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        tags = new ArrayList<>();
        // Avatar edge length in pixels, taken from the margin_32 dimension and passed to the image
        // loader for every row.
        avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
        this.source = source;
    }

    /**
     * Stores position and redraws only that row.
     */
    public void setSelectedPosition(boolean marked, boolean mine, int position) {
        this.selectedPosition = position;
        notifyItemChanged(this.selectedPosition);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.tagClickListener != null) {
            // The position and tag text come from view tags set in onBindViewHolder, so this
            // handler expects to be attached to add buttons bound there.
            this.tagClickListener.onTagClick(v, (Integer) v.getTag(R.id.tag_position), (String) v.getTag(R.id.tag_content));
        }
    }

    public interface OnTagClickListener {
        void onTagClick(View v, Integer position, String tag);
    }
    //以下header
    public void setHeaderView(View view){
        // The header takes adapter position 0, so every tag row moves down one place.
        headerView = view;
        notifyItemInserted(0);
    }

    //赋值
    public void setTags(List<SamplePhotoTag> tags) {
        // A null list leaves the current tags and display unchanged.
        if (tags != null) {
            this.tags.clear();
            this.tags.addAll(tags);
            notifyDataSetChanged();
        }
    }

    //赋值
    public void refreshTagAt(int position,List<SamplePhotoTag> tags) {
        // The whole list is replaced, yet only position is redrawn; position is an adapter
        // position and so includes any header slot.
        this.tags.clear();
        this.tags.addAll(tags);
        this.notifyItemChanged(position);
    }

    /**
     * The caller's list should already contain the new tag; one insertion at position is announced
     * and that row is then rebound.
     */
    public void insertTags(int position, List<SamplePhotoTag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.notifyItemInserted(position);
        this.notifyItemChanged(position);
    }

    public void removeTag(int position, List<SamplePhotoTag> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        // position is treated as an adapter position behind a header, so data index position - 1
        // is removed; removing adapter position 3 drops tags[2].
        this.tags.remove(position - 1);
        this.notifyItemRemoved(position);
        this.notifyItemChanged(position);
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public int getItemCount() {
        // For example, 5 tags plus a header gives 6 items.
        int headerSize = headerView != null ? 1 : 0;
        int itemsSize = tags != null ? tags.size() : 0;
        return itemsSize + headerSize;
    }

    @Override
    public int getItemViewType(int position) {
        // TYPE_HEADER is 0, so comparing the position with it checks for position 0.
        if (headerView != null && position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagViewHolder holder;
        // The header view is wrapped as given rather than inflated, and only inflated item rows
        // get this adapter as the add button's click listener.
        if(headerView != null && viewType == TYPE_HEADER){
            holder = new TagViewHolder(headerView);
        }else {
            View itemView = inflater.inflate(R.layout.layout_show_tag_item, parent, false);
            holder = new TagViewHolder(itemView);
            holder.addButton.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position){
        // Header rows carry no tag data, so binding stops here.
        if(getItemViewType(position)==TYPE_HEADER)return;

        int index = getDataIndex(viewHolder);
        final SamplePhotoTag tag = tags.get(index);
        if( tag != null ){
            // The last entry of the tag's user list supplies the avatar, so that list must be
            // non-empty; its user id is what goes to the image loader.
            SamplePhotoTag.TagUser tagUser = tag.getTagUser().get(tag.getTagUser().size()-1);
            ImageLoader.displayRoundedWidth(activity, tagUser.getUserId(), avatarSize, ((TagViewHolder)viewHolder).avatar);
            ((TagViewHolder)viewHolder).tagName.setText(tag.getTag());
            ((TagViewHolder)viewHolder).tagCount.setText(String.valueOf(tag.getCount()));
            // 检查当前用户是否在该标签的用户中
            hasMyTag = false;
            // hasMyTag is a shared field reset on every bind. Each tag user is compared with the
            // current user id, and an empty current id never matches.
            for (SamplePhotoTag.TagUser user : tag.getTagUser()) {
                if (!TextUtils.isEmpty(MyApplication.getUserId()) && MyApplication.getUserId().equals(user.getUserId())) {
                    hasMyTag = true;
                }
            }
            if (hasMyTag && tag.isHasMark()) {
                ((TagViewHolder)viewHolder).addButton.setSelected(true);
            } else {
                ((TagViewHolder)viewHolder).addButton.setSelected(false);
            }
            ((TagViewHolder)viewHolder).addButton.setTag(R.id.tag_position, position);
            ((TagViewHolder)viewHolder).addButton.setTag(R.id.tag_content, tag.getTag());

            // Tapping the row outside the add button opens the tag page, with the source given to
            // the constructor.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagShowActivity.start(activity,tag,source);
                }
            });
        }


    }

    /**
     * Turns the holder's layout position into an index in tags by skipping the header slot; with a
     * header, layout position 1 maps to tags[0].
     */
    public int getDataIndex(RecyclerView.ViewHolder holder){
        int index = holder.getLayoutPosition();
        if( headerView != null ){
            return index-1;
        }else {
            return index;
        }
    }


    class TagViewHolder extends RecyclerView.ViewHolder {
        LinearLayout addButton;

        ImageView avatar;
        TextView tagName;
        TextView tagCount;
        public TagViewHolder(View itemView) {
            super(itemView);
            addButton = (LinearLayout) itemView.findViewById(R.id.tagAddBtn);
            avatar = (ImageView) itemView.findViewById(R.id.tagAvatar);
            tagName = (TextView) itemView.findViewById(R.id.tagContent);
            tagCount = (TextView) itemView.findViewById(R.id.tagCount);
        }
    }


}
