/*
 * Shows comments in a RecyclerView with swipe menus. Each row has a rounded avatar, a nickname
 * with a sex icon, content, a formatted time and an optional @reply target. The signed-in user's
 * own comments offer delete and everyone else's offer report, decided by comparing the publisher
 * id with MyApplication's user id. Taps on the content, avatar, delete and report go to one
 * CommentListener. Handlers that need a row position read it at click time, so removals need no
 * rebind of later rows.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.Comment;
import love.yipai.yp.entity.Publisher;
import love.yipai.yp.util.DateFormatter;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.slide.SwipeMenuLayout;

public class CommentAdapter extends RecyclerView.Adapter {
    private List<Comment> items;
    private Drawable maleIcon, femaleIcon;
    private int avatarSize;

    private LayoutInflater inflater = null;
    private Activity activity;

    public CommentAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);

        // Bounds are set because setCompoundDrawables draws each drawable at its own bounds.
        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_press);
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_press);
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
        // The avatar side comes from the margin_32 dimension, in pixels.
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
    }

    /**
     * After the clear, appendItems gets either an empty batch or a list size of 0, so both paths
     * refresh everything.
     */
    public void setItems(List<Comment> items) {
        this.items.clear();
        appendItems(items);
    }

    /**
     * A null or empty list adds nothing and refreshes every row, as setItems may have cleared them.
     */
    public void appendItems(List<Comment> items) {
        if(items == null || items.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        // Past the early return the batch holds at least one item, so the old size decides. For
        // example, 4 rows plus 3 gives notifyItemRangeInserted(4, 3), while an empty list before
        // gets a full refresh.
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
     * No range rebind is done. The content and delete handlers read getAdapterPosition when
     * clicked, so rows that shift still report their current position.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * -1 lets row 0 animate, and each position slides in at most once.
     */
    private int lastAnimatedPosition = -1;

    public void animateItem(View view, int position) {
        if(position > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_slide_bottom_up);
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommentHolder holder = (CommentHolder) viewHolder;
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
     * viewType is ignored, since every row uses the same layout.
     */
    public CommentHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_comment_sample_item, parent, false);
        return new CommentHolder(view);
    }

    public void bindItem(final CommentHolder holder, int position) {
        final Comment item = items.get(position);
        if(item != null) {
            // publisher must be non-null because its fields are read unguarded. atUser may be
            // null.
            final Publisher publisher = item.getPublisher();
            Publisher atUser = item.getAtUser();

            String sex = publisher.getSex();
            String userId = publisher.getUserId();

            ImageLoader.displayRoundedSized(activity, publisher.getPortraitUrl(), avatarSize, holder.avatarView);
            holder.contentView.setText(item.getContent());
            holder.nicknameView.setText(publisher.getNickName());
            holder.timeView.setText(formatTime(item.getCreateDate()));

            // A reply target shows as @nickname, and without one the view is hidden.
            if(atUser == null) {
                //隐藏回复
                holder.replyView.setVisibility(View.GONE);
            }
            else {
                //显示回复
                holder.replyView.setVisibility(View.VISIBLE);
                holder.replyView.setText("@" + atUser.getNickName());
            }

            //性别
            if("1".equals(sex))
                holder.nicknameView.setCompoundDrawables(null, null, maleIcon, null);
            else if("2".equals(sex))
                holder.nicknameView.setCompoundDrawables(null, null, femaleIcon, null);

            // Own comments show delete and hide report, and others get the reverse. If either id
            // is empty, neither visibility is touched.
            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(MyApplication.getUserId())) {
                holder.deleteButton.setVisibility(userId.equals(MyApplication.getUserId())
                        ? View.VISIBLE : View.GONE);

                holder.reportButton.setVisibility(userId.equals(MyApplication.getUserId())
                        ? View.GONE : View.VISIBLE);
            }

            // The listener must already be set, since this handler calls it without a null check.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // The publisher, read from items at click time, becomes the @ target of
                    // the reply.
                    Publisher replyTarget = items.get(position).getPublisher();
                    listener.onReplyClick(replyTarget.getUserId(), replyTarget.getNickName());
                }
            });

            // Uses the publisher captured at bind time rather than a lookup at click time, and
            // calls the listener without a null check.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAvatarClick(publisher.getUserId());
                }
            });

            // The position is read at click time, and the comment id comes from the item of this
            // bind.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onDeleteClick(holder.getAdapterPosition(), item.getId());
                    }
                }
            });

            holder.reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // The swipe menu is closed before the report is passed on.
                        holder.swipeLayout.closeMenu();
                        listener.onReportClick(item.getId());
                    }
                }
            });

            // Runs after all views are bound, and the whole swipe layout slides in.
            animateItem(holder.swipeLayout, position);
        }
    }

    /**
     * Every time shown here goes through DateFormatter.format with true.
     */
    private String formatTime(long time) {
        return DateFormatter.format(time, true);
    }

    /**
     * The root view is the SwipeMenuLayout that holds the delete and report buttons, and the ids
     * match CommentDemandAdapter's holder.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView contentView;
        TextView timeView, replyView;

        Button deleteButton;
        Button reportButton;
        SwipeMenuLayout swipeLayout;
        RelativeLayout contentLayout;

        public CommentHolder(View view) {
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
     * Delete and report check for null, but reply and avatar taps do not, so set the listener
     * before rows can be tapped.
     */
    private CommentListener listener = null;

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * onDeleteClick gets the row's current position and comment id, and onReplyClick gets the user
     * to @.
     */
    public interface CommentListener {
        void onDeleteClick(int position, String id);
        void onReplyClick(String atId, String atName);
        void onAvatarClick(String userId);
        void onReportClick(String commentId);
    }
}
