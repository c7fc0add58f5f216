/*
 * Recycler adapter that lists friends to share with; each row shows the contact's display name,
 * looked up through the NIM UI kit, and a checkbox. The selected flag lives on each Friend object,
 * so it survives rebinding and scrolling. A row click flips the flag before notifying the
 * listener, and multiSelect decides which listener method gets the click.
 */
package love.yipai.yp.ui.share.friend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.entity.Friend;

/**
 * 分享给好友的联系人列表：每项显示好友名字和选中状态，点击切换选中。
 * 搜索（多选）模式下选中/取消分别回调 onSelect/onDeselect，否则回调 onItemClick。
 */
public class FriendShareAdapter extends RecyclerView.Adapter<FriendShareAdapter.FriendViewHolder> {
    private LayoutInflater inflater;
    private List<Friend> friends = new ArrayList<>();
    private boolean multiSelect;
    private FriendSelectListener selectListener;

    public FriendShareAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows.
     */
    public void setFriends(List<Friend> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    /**
     * No redraw is needed, because click handlers read this field when clicked, so the change
     * applies from the next click.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setSelectListener(FriendSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(inflater.inflate(R.layout.layout_share_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FriendViewHolder holder, int position) {
        final Friend friend = friends.get(position);
        // The name is looked up from the recent contact's id as a one-to-one session.
        holder.name.setText(UserInfoHelper.getUserTitleName(friend.getRecent().getContactId(), SessionTypeEnum.P2P));
        holder.checkBox.setChecked(friend.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is toggled and the checkbox updated first, so the row changes even when
                // no listener is set.
                friend.setSelect(!friend.isSelect());
                holder.checkBox.setChecked(friend.isSelect());
                if (selectListener == null) {
                    return;
                }
                // Single-select mode reports the click with its current adapter position;
                // multi-select reports select or deselect from the new state.
                if (!multiSelect) {
                    selectListener.onItemClick(holder.getAdapterPosition(), friend);
                } else if (friend.isSelect()) {
                    selectListener.onSelect(friend);
                } else {
                    selectListener.onDeselect(friend);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox checkBox;

        FriendViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            checkBox = (CheckBox) itemView.findViewById(R.id.mCheckBox);
        }
    }

    public interface FriendSelectListener {
        void onSelect(Friend friend);

        void onDeselect(Friend friend);

        void onItemClick(int position, Friend friend);
    }
}
