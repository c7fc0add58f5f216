/*
 * Shows replies under a demand in a RecyclerView, reusing the comment row layout with its swipe
 * menu. Each row has a rounded avatar, a nickname with a sex icon, content, time and an @target
 * when the reply has one. Your own replies offer delete and others offer report, judged against
 * MyApplication's user id. Taps go to one CommentDemandListener, and every callback carries the
 * demand comment id. Rows are not animated.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.CommentDemand;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.slide.SwipeMenuLayout;

/**
 * 回复评论
 */
public class CommentDemandAdapter extends RecyclerView.Adapter {
    private List<CommentDemand> items;
    private Drawable maleIcon, femaleIcon;
    private int avatarSize;

    private LayoutInflater inflater = null;
    private Activity activity;

    /**
     * Icons get bounds for setCompoundDrawables, and the avatar side is the margin_32 dimension.
     */
    public CommentDemandAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);

        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_press);
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_press);
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
    }

    /**
     * Only delete and report check this for null, so reply and avatar taps need it set first.
     */
    private CommentDemandListener listener = null;

    public void setListener(CommentDemandListener listener) {
        this.listener = listener;
    }

    /**
     * After the clear, appendItems sees a size of 0 and refreshes everything.
     */
    public void setItems(List<CommentDemand> items) {
        this.items.clear();
        appendItems(items);
    }

    /**
     * items must be non-null because size() is called. An empty batch or an empty list before
     * refreshes all rows; otherwise only the range is notified, e.g. 8 plus 2 gives (8, 2).
     */
    public void appendItems(List<CommentDemand> items) {
        int newItemsSize = items.size();
        int currentItemsSize = this.items.size();
        this.items.addAll(items);

        if(newItemsSize > 0 && currentItemsSize > 0) {
            notifyItemRangeInserted(currentItemsSize, newItemsSize);
        }
        else {
            notifyDataSetChanged();
        }
    }

    /**
     * No rebind follows. The delete and reply handlers read the position when clicked, so shifted
     * rows stay correct.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentDemandHolder holder = (CommentDemandHolder) viewHolder;
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        setHasStableIds(true);
        return super.getItemId(position);
    }

    /**
     * Same layout as CommentAdapter, so the holder finds the same ids. viewType is not used.
     */
    public CommentDemandHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_comment_sample_item, parent, false);
        return new CommentDemandHolder(view);
    }

    public void bindItem(final CommentDemandHolder holder, int position) {
        final CommentDemand item = items.get(position);
        if(item != null) {

            // publisher must be non-null, while replyToUser may be null.
            final Publisher publisher = item.getPublisher();
            Publisher replyToUser = item.getReplyToUser();

            String sex = publisher.getSex();
            String userId = publisher.getUserId();

            ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, holder.avatarView);
            holder.contentView.setText(item.getContent());
            holder.nicknameView.setText(publisher.getNickName());
            holder.timeView.setText(formatTime(item.getCreateDate()));

            //显示回复
            if(replyToUser == null){
                // Unlike in CommentAdapter, the reply view stays visible and is only emptied.
                holder.replyView.setText("");
            }
            else
                holder.replyView.setText("@" + replyToUser.getNickName());

            //性别
            if("1".equals(sex))
                holder.nicknameView.setCompoundDrawables(null, null, maleIcon, null);
            else if("2".equals(sex))
                holder.nicknameView.setCompoundDrawables(null, null, femaleIcon, null);

            // Own replies show delete and hide report, and others get the reverse. If either id is
            // empty, neither button changes.
            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(MyApplication.getUserId())) {
                holder.deleteButton.setVisibility(userId.equals(MyApplication.getUserId())
                        ? View.VISIBLE : View.GONE);

                holder.reportButton.setVisibility(userId.equals(MyApplication.getUserId())
                        ? View.GONE : View.VISIBLE);
            }

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row's place in the last layout pass, which can
                    // differ from the adapter position while changes are pending. The user id,
                    // comment id and nickname are all read from that entry.
                    int position = holder.getLayoutPosition();
                    // The row's view is passed along with the reply target.
                    listener.onReplyClick(holder.itemView,
                            items.get(position).getPublisher().getUserId(),
                            items.get(position).getDemandCommentId(),
                            items.get(position).getPublisher().getNickName());
                }
            });

            // Uses the publisher captured at bind time, and calls the listener without a null
            // check.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(publisher.getUserId());
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The position is read at click time, and the id comes from the item of
                        // this bind.
                        listener.onDeleteClick(holder.getAdapterPosition(), item.getDemandCommentId());
                    }
                }
            });

            holder.reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The swipe menu closes before the report goes out.
                        holder.swipeLayout.closeMenu();
                        listener.onReportClick(item.getDemandCommentId());
                    }
                }
            });
        }
    }

    /**
     * Every time shown goes through DateFormatter.format with true.
     */
    private String formatTime(long time) {
        return DateFormatter.format(time, true);
    }

    class CommentDemandHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView timeView, replyView;

        Button deleteButton;
        Button reportButton;
        SwipeMenuLayout swipeLayout;
        RelativeLayout contentLayout;

        public CommentDemandHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.comment_avatar);
            nicknameView = (TextView) view.findViewById(R.id.comment_nickname);
            contentView = (TextView) view.findViewById(R.id.comment_content);
            replyView = (TextView) view.findViewById(R.id.comment_reply);
            timeView = (TextView) view.findViewById(R.id.comment_time);

            swipeLayout = (SwipeMenuLayout) view.findViewById(R.id.mRootView);
            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);

            deleteButton = (Button) view.findViewById(R.id.btnDelete);
            reportButton = (Button) view.findViewById(R.id.btnReport);
        }
    }

    /**
     * Every callback except onAvatarClick identifies the reply by its demand comment id.
     */
    public interface CommentDemandListener {
        void onDeleteClick(int position, String commentId);
        void onReplyClick(View view, String userId, String commentId, String nickName);
        void onAvatarClick(String userId);
        void onReportClick(String commentId);
    }
}
