/*
 * Shows users as rows with a rounded avatar, a nickname with a sex icon, an area name and a VIP
 * badge. The constructor reads the avatar size and prepares the two icons once. onBindViewHolder
 * fills each row and attaches a click handler that passes the user's id to OnUserClickListener.
 * setUsers takes the caller's list itself, so later changes to that list appear only after the
 * next notify.
 */
package love.yipai.yp.ui.discover.tag;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import love.yipai.yp.entity.UserInfo;

/**
 * 用户数据适配器
 */
public class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater = null;
    private Activity activity;
    private List<UserInfo> users;
    private int avatarSize;
    private Drawable maleIcon;
    private Drawable femaleIcon;
    private OnUserClickListener listener = null;

    public UserAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.users = new ArrayList<>();
        avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.margin_48);
        maleIcon = activity.getResources().getDrawable(R.mipmap.icon_male_12);
        // setCompoundDrawables needs bounds before it can draw, so each icon is bounded once at
        // its minimum size and shared by all rows.
        maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
        femaleIcon = activity.getResources().getDrawable(R.mipmap.icon_female_12);
        femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference instead of copying it. Null is accepted and yields zero rows
     * through getItemCount.
     */
    public void setUsers(List<UserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return (users == null) ? 0 : users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = inflater.inflate(R.layout.layout_search_user_item, parent, false);
        return new UserViewHolder(content);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserViewHolder) holder, position);
    }

    private void bindUser(UserViewHolder holder, int position) {
        final UserInfo user = users.get(position);
        if (user != null) {
            holder.userNick.setText(user.getNickName());
            holder.userArea.setText(user.getAreaName());
            // Both branches set the visibility, so a recycled row never keeps another user's
            // badge.
            if (user.isVip()) {
                holder.vipLogo.setVisibility(View.VISIBLE);
            }else {
                holder.vipLogo.setVisibility(View.GONE);
            }
            String sex = user.getSex();
            // "1" selects maleIcon and "2" selects femaleIcon; any other value leaves the recycled
            // view's drawables unchanged.
            if ("1".equals(sex)) {
                holder.userNick.setCompoundDrawables(null, null, maleIcon, null);
            } else if ("2".equals(sex)) {
                holder.userNick.setCompoundDrawables(null, null, femaleIcon, null);
            }
            ImageLoader.displayRoundedSized(activity, user.getPortraitUrl(), avatarSize, holder.userAvatar);
            // The listener is rebuilt on each bind to capture this row's user. It calls the
            // listener with no null check, so one must be registered before any row is clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(user.getUserId());
                }
            });
        }
    }

    public interface OnUserClickListener {
        void onUserClick(String userId);
    }

    /**
     * Finds the four child views once per inflated row, so binding can reuse them without more
     * lookups.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatar;
        TextView userNick;
        TextView userArea;
        ImageView vipLogo;

        public UserViewHolder(View itemView) {
            super(itemView);
            userAvatar = (ImageView) itemView.findViewById(R.id.userAvatar);
            userNick = (TextView) itemView.findViewById(R.id.userNick);
            userArea = (TextView) itemView.findViewById(R.id.userArea);
            vipLogo = (ImageView) itemView.findViewById(R.id.vip_logo);
        }
    }
}
