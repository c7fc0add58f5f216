package love.yipai.yp.netease.main.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseFragment;
import love.yipai.yp.config.BroadCastConstants;
import love.yipai.yp.config.Constants;
import love.yipai.yp.netease.session.SessionHelper;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.fragment.MeFragment;

/**
 * 最近联系人（消息页）：列出聊天和系统通知的会话，点击进入聊天。
 * 每次刷新都广播约拍邀请的未读数（ACTION_OFFER_POINT），由"我的"页显示红点：
 * 收到的邀请来自 SYS_USER_CUSTOMER_OFFER_NOTIFY，发出的邀请的回复来自 SYS_USER_CUSTOMER_OFFER。
 * 没有未读时清除消息页的红点。
 */
public class RecentContactsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private final List<RecentContact> items = new ArrayList<>();
    private final RecentContactAdapter adapter = new RecentContactAdapter();

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            showRecents(recents);
        }
    };

    @Override
    protected String getTAG() {
        return "RecentContactsFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_contacts;
    }

    @Override
    protected void initResAndListener() {
        super.initResAndListener();
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        emptyView = (TextView) mRootView.findViewById(R.id.mEmptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code == ResponseCode.RES_SUCCESS && recents != null) {
                            showRecents(recents);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    private void showRecents(List<RecentContact> recents) {
        if (!isAdded()) {
            return;
        }
        items.clear();
        items.addAll(recents);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        int unread = 0;
        int receiveOffer = 0;
        int sendOffer = 0;
        for (RecentContact recent : recents) {
            unread += recent.getUnreadCount();
            if (Constants.SYS_USER_CUSTOMER_OFFER_NOTIFY.equals(recent.getContactId())) {
                receiveOffer = recent.getUnreadCount();
            } else if (Constants.SYS_USER_CUSTOMER_OFFER.equals(recent.getContactId())) {
                sendOffer = recent.getUnreadCount();
            }
        }
        if (unread == 0) {
            ((MainActivity) getActivity()).getMessageTabButton().setHasNew(false);
        }
        Intent intent = new Intent(BroadCastConstants.ACTION_OFFER_POINT);
        intent.putExtra(MeFragment.EXTRA_SHOW_NEW_OFFER, receiveOffer + sendOffer > 0);
        intent.putExtra(MeFragment.EXTRA_SEND_OFFER, sendOffer);
        intent.putExtra(MeFragment.EXTRA_RECEIVE_OFFER, receiveOffer);
        getActivity().sendBroadcast(intent);
    }

    private class RecentContactAdapter extends RecyclerView.Adapter<RecentViewHolder> {
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public RecentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recent_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecentViewHolder holder, int position) {
            final RecentContact recent = items.get(position);
            holder.name.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), SessionTypeEnum.P2P));
            holder.content.setText(recent.getContent());
            holder.time.setText(timeFormat.format(new Date(recent.getTime())));
            holder.unread.setText(String.valueOf(recent.getUnreadCount()));
            holder.unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class RecentViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView content;
        TextView time;
        TextView unread;

        RecentViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            unread = (TextView) itemView.findViewById(R.id.unread_count);
        }
    }
}
