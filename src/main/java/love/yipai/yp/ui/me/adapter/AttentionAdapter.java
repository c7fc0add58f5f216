/*
 * Lists followed users in a RecyclerView, each row showing a rounded avatar, a nickname with a sex
 * icon, an area and a follow button. Rows are bound from an internal list that setItems replaces
 * and appendItems extends. Taps on the follow button or the row pass through
 * AttentionClickListener to one AttentionActionListener as action 1 or 2, with the bound position
 * and user id. setFollowPending marks one row whose follow request is in flight, and the next bind
 * disables that row's button. Each row slides in once, the first time its position passes
 * lastAnimatedPosition.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.Attention;
import love.yipai.yp.util.ImageLoader;

public class AttentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Attention> items;
    private LayoutInflater inflater = null;
    private Activity activity;
    private int avatarSize;
    /**
     * The constructor sets bounds on both icons because setCompoundDrawables draws a drawable at
     * its own bounds, and a drawable without bounds would not show.
     */
    private Drawable maleIcon, femaleIcon;

    /**
     * followPending and followPosition are written by setFollowPending, then read and reset by
     * bindItem.
     */
    private boolean followPending = false;
    private Integer followPosition = 0;

    public AttentionAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.avatar_size);

        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_10);
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_10);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
    }

    /**
     * After the clear, appendItems sees a count of 0, so it asks for a full refresh.
     */
    public void setItems(List<Attention> items) {
        this.items.clear();
        appendItems(items);
    }

    /**
     * Adding to a non-empty list notifies only the new range, e.g. 10 rows plus 5 gives
     * notifyItemRangeInserted(10, 5). A first load or an empty batch refreshes everything, and a
     * null batch does nothing.
     */
    public void appendItems(List<Attention> items) {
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
     * The position must be in 0..size-1, or List.remove throws. notifyItemRangeChanged then rebinds
     * the rows that moved up, so their taps report their new positions.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Example: with 6 rows, removing position 2 leaves 5, so the range is (2, 3) and rows 2 to
        // 4 are rebound.
        notifyItemRangeChanged(position, items.size() - position);
    }

    /**
     * Starts at -1 so that row 0 animates. It only grows, so rows seen again when scrolling back
     * stay still, and setItems does not reset it.
     */
    private int lastAnimatedPosition = -1;

    public void animateItem(View view, int position) {
        if(position > lastAnimatedPosition) {
            Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_slide_bottom_up);
            view.startAnimation(anim);
            lastAnimatedPosition = position;
        }
    }

    /**
     * notifyItemChanged rebinds only that row, and bindItem disables its button while the flag is
     * set.
     */
    public void setFollowPending(boolean followPending, int followPosition) {
        this.followPending = followPending;
        this.followPosition = followPosition;
        notifyItemChanged(this.followPosition);
    }

    @Override
    public long getItemId(int position) {
        // The base implementation returns RecyclerView.NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_attention_item, parent, false);
        return new AttentionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        AttentionHolder holder = (AttentionHolder) viewHolder;
        bindItem(holder, position);
    }

    private void bindItem(AttentionHolder holder, final int position) {
        // A null entry leaves the holder as it was last bound, listeners included.
        final Attention attention = items.get(position);
        if(attention != null) {
            animateItem(holder.itemContainer, position);

            holder.nicknameView.setText(attention.getNickName());
            holder.areaView.setText(attention.getAreaName());

            Integer sex = attention.getSex();
            // sex must be non-null because intValue is called on it. A value matching neither
            // constant sets no icon.
            if(Constants.KEY_SEX_MALE.intValue() == sex.intValue()) {
                holder.nicknameView.setCompoundDrawables(null, null, maleIcon, null);
            }
            else if(Constants.KEY_SEX_FEMALE.intValue() == sex.intValue()) {
                holder.nicknameView.setCompoundDrawables(null, null, femaleIcon, null);
            }

            // The item's user id must be non-null because equals is called on it. Your own row
            // hides the follow button.
            if(attention.getUserId().equals(MyApplication.getUserId())){
                //自己不能关注自己
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
            }

            // getFollow() must be non-null. The pending check below can only disable the button
            // further; it never re-enables it.
            if(attention.getFollow().isHasFollow()) {
                //已经关注
                holder.followButton.setEnabled(false);
            } else
                holder.followButton.setEnabled(true);

            if(followPending && followPosition.equals(position)) {
                //关注中
                holder.followButton.setEnabled(false);
            }
            // The flag is reset on every bind of a non-null item, whichever row, so later binds
            // fall back to the hasFollow state alone.
            followPending = false;

            ImageLoader.displayRoundedSized(activity, attention.getPortraitUrl(), avatarSize, holder.avatarView);

            //关注
            AttentionClickListener followClickListener = new AttentionClickListener(listener, 1, position, attention.getUserId());
            holder.followButton.setOnClickListener(followClickListener);

            //点击条目
            AttentionClickListener rowClickListener = new AttentionClickListener(listener, 2, position, attention.getUserId());
            holder.itemView.setOnClickListener(rowClickListener);
        }
    }

    /**
     * Must be set before any tap, because AttentionClickListener calls it without a null check. A
     * listener set later only reaches rows bound after that.
     */
    private AttentionActionListener listener = null;

    public void setActionListener(AttentionActionListener listener) {
        this.listener = listener;
    }

    static class AttentionClickListener implements View.OnClickListener {
        AttentionActionListener listener;
        Integer action, position;
        String userId;
        public AttentionClickListener(AttentionActionListener listener, int action, int position, String userId) {
            this.listener = listener;
            this.action = action;
            this.position = position;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            listener.onAttentionAction(action, position, userId);
        }
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView areaView, followButton;
        RelativeLayout itemContainer;

        public AttentionHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.attentionAvatar);
            nicknameView = (TextView) view.findViewById(R.id.attentionNick);
            areaView = (TextView) view.findViewById(R.id.attentionArea);
            followButton = (TextView) view.findViewById(R.id.attentionBtn);
            itemContainer = (RelativeLayout) view.findViewById(R.id.mAttentionView);
        }
    }

    /**
     * action is 1 for the follow button and 2 for the row, and position is the one from the last
     * bind.
     */
    public interface AttentionActionListener {
        void onAttentionAction(int action, int position, String userId);
    }
}
