/*
 * Shows a row of round user avatars for users collected under a tag, each loaded at one fixed size
 * taken from the margin_32 dimension. addUsers appends to the adapter's own list and refreshes
 * every row. Binding stores the user id on the item view, and a click passes that id to the
 * TagCollectClickListener.
 */
package love.yipai.yp.ui.discover.tag;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.SamplePhotoTag;

public class TagCollectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Activity activity;
    private List<SamplePhotoTag.TagUser> users;

    private int avatarSize;
    private LayoutInflater inflater = null;
    private TagCollectClickListener listener = null;

    public TagCollectAdapter2(Activity activity) {
        this.activity = activity;
        users = new ArrayList<SamplePhotoTag.TagUser>();
        inflater = LayoutInflater.from(this.activity);

        // One pixel size used as the load width for every avatar.
        avatarSize = this.activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
    }

    public void setOnCollectClickListener(TagCollectClickListener listener) {
        this.listener = listener;
    }

    public interface TagCollectClickListener {
        void onCollectClick(View view, String userId);
    }

    @Override
    public void onClick(View v) {
        // The id comes from the view tag set in bindUser; with no listener registered the click
        // does nothing.
        if (listener != null) {
            listener.onCollectClick(v, (String) v.getTag());
        }
    }

    public void addUsers(List<SamplePhotoTag.TagUser> list) {
        // A null list is ignored; any other list, even an empty one, triggers a full refresh
        // rather than a range insert.
        if(list != null) {
            users.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_tag_collect_item, parent, false);
        TagCollectViewHolder holder = new TagCollectViewHolder(view);
        // The adapter is the click handler for every item, so onClick tells rows apart only by
        // their view tag.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindUser((TagCollectViewHolder) viewholder, position);
    }

    private void bindUser(TagCollectViewHolder holder, int position) {
        SamplePhotoTag.TagUser user=users.get(position);
        if(user!=null){
            // The user's id is the value handed to the image loader, with avatarSize as the width.
            ImageLoader.displayRoundedWidth(activity, user.getUserId(), avatarSize,
                    holder.avatarView);
            holder.itemView.setTag(user.getUserId());
        }
    }

    class TagCollectViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;

        public TagCollectViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.mThumbAvatar);
        }
    }
}
