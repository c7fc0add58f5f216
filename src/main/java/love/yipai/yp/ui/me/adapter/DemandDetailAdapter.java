/*
 * Lists a demand's comments under an optional header view in a RecyclerView. When a header is set
 * it takes position 0, so item count, view type and binding all shift comment indexes by one.
 * addHeaderView and setComments each trigger a full refresh. The header is shown as given, and
 * only comment rows are bound.
 */
package love.yipai.yp.ui.me.adapter;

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
import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;

/**
 * 需求详情：顶部视图 + 评论列表
 */
public class DemandDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Activity activity;
    private View headerView;
    private List<CommentDemand> comments = new ArrayList<>();
    /**
     * Avatar size in pixels, read once from margin_32 and passed to the image loader for every
     * row.
     */
    private int avatarSize;

    public DemandDetailAdapter(Activity activity) {
        this.activity = activity;
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setComments(List<CommentDemand> comments) {
        this.comments.clear();
        // The comments are copied into this adapter's own list, so later changes to the caller's
        // list show only after another setComments call; the argument must not be null.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with a header and 3 comments, position 0 is the header and positions 1 to 3
        // are comments; without a header every position is a comment.
        return headerView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return comments.size() + (headerView != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the supplied header view as it is; onBindViewHolder skips it because it is not
            // a CommentHolder.
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new CommentHolder(LayoutInflater.from(activity).inflate(R.layout.layout_comment_sample_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentHolder) {
            // With a header, position 2 maps to comment index 1; without one, position and index
            // are equal.
            CommentDemand item = comments.get(position - (headerView != null ? 1 : 0));
            CommentHolder commentHolder = (CommentHolder) holder;
            ImageLoader.displayRoundedSized(activity, item.getPublisher().getPortraitUrl(), avatarSize, commentHolder.avatarView);
            commentHolder.nicknameView.setText(item.getPublisher().getNickName());
            commentHolder.contentView.setText(item.getContent());
            commentHolder.timeView.setText(DateFormatter.format(item.getCreateDate(), true));
        }
    }

    /**
     * Holds the four views of one comment row, looked up once when the row is created so that
     * binding does no view searches.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView timeView;

        CommentHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.comment_avatar);
            nicknameView = (TextView) view.findViewById(R.id.comment_nickname);
            contentView = (TextView) view.findViewById(R.id.comment_content);
            timeView = (TextView) view.findViewById(R.id.comment_time);
        }
    }
}
