/*
 * Shows collected items as rounded publisher avatars. Binding stores each row's publisher user id
 * as its view tag. The adapter, registered as the click listener on every row, hands that id to
 * OnItemClickListener. The list only grows, through addCollects, which redraws every row.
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
import love.yipai.yp.entity.Collect;

public class TagCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private LayoutInflater inflater = null;
    private Activity activity;
    private List<Collect> collects;
    /**
     * Avatar side in pixels, taken from the margin_32 dimension and passed to the rounded image
     * loader.
     */
    private int imageSize;
    private OnItemClickListener listener = null;

    public TagCollectAdapter(Activity activity) {
        this.activity = activity;
        this.collects = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        imageSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Reads the publisher id that bindCollect stored on this row.
            String userId = (String) v.getTag();
            listener.onItemClick(v, userId);
        }
    }

    /**
     * Appends and redraws every row through notifyDataSetChanged; a null argument is ignored.
     */
    public void addCollects(List<Collect> collects) {
        if (collects != null) {
            this.collects.addAll(collects);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return (collects == null) ? 0 : collects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = inflater.inflate(R.layout.layout_tag_collect_item, parent, false);
        CollectViewHolder viewHolder = new CollectViewHolder(content);
        // One listener serves every row; which user was clicked comes from the view tag set in
        // bindCollect.
        viewHolder.itemView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCollect((CollectViewHolder) holder, position);
    }

    private void bindCollect(CollectViewHolder holder, int position) {
        Collect collect = collects.get(position);
        if (collect != null) {
            // The avatar loads rounded at imageSize, and the same publisher supplies the user id
            // stored for clicks.
            ImageLoader.displayRoundedSized(activity, collect.getPublisher().getPortraitUrl(),
                    imageSize, holder.thumbAvatar);
            holder.itemView.setTag(collect.getPublisher().getUserId());
        }
    }

    /**
     * 事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String userId);
    }

    class CollectViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbAvatar;

        public CollectViewHolder(View itemView) {
            super(itemView);

            thumbAvatar = (ImageView) itemView.findViewById(R.id.mThumbAvatar);
        }
    }

}
