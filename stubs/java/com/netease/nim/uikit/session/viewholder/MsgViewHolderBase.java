package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the NetEase IM UI kit's MsgViewHolderBase: one row of the chat screen, built in
 * code — the sender's name and time (tvNameTime) over a bubble (llContent) holding the subclass's
 * content layout; received messages on the left, sent ones on the right. A tap on the bubble calls
 * onItemClick. The plain chat screen has no long-press menu (longClickListener stays null).
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected LinearLayout llContent;
    protected TextView tvNameTime;
    protected View.OnLongClickListener longClickListener;

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected abstract int leftBackground();

    protected abstract int rightBackground();

    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return !message.getFromAccount().equals(NimServer.getAccount());
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Builds the row's views; the chat screen calls it once per holder. */
    public View getView(Context context, ViewGroup parent) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tvNameTime = new TextView(context);
        root.addView(tvNameTime);
        llContent = new LinearLayout(context);
        root.addView(llContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(getContentResId(), llContent, true);
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        view = root;
        inflateContentView();
        return view;
    }

    /** Shows message in this row. */
    public void refresh(IMMessage message) {
        this.message = message;
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getTime()));
        tvNameTime.setText(UserInfoHelper.getUserTitleName(message.getFromAccount(), SessionTypeEnum.P2P) + "  " + time);
        boolean received = isReceivedMessage();
        ((LinearLayout) view).setGravity(received ? Gravity.START : Gravity.END);
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            llContent.setBackgroundResource(background);
        }
        bindContentView();
    }
}
