package com.netease.nim.uikit;

import android.app.ActivityThread;
import android.content.Context;
import android.view.ViewParent;

import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the NetEase IM UI kit's NimUIKit: the application context, the session listener,
 * which message view holder shows which attachment class, and the one-to-one chat screen.
 */
public class NimUIKit {
    private static final Map<Class<?>, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    /** No one sets a listener in the app, so bubble clicks reach this one, which does nothing. */
    private static SessionEventListener sessionListener = new SessionEventListener() {
        @Override
        public void onContainerClicked(Context context, String text, ViewParent parent) {
        }
    };

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    /**
     * Shows messages whose attachment is of class attach with viewHolder; text messages (no
     * attachment) use the holder registered for null, as does any attachment with no holder.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        Class<? extends MsgViewHolderBase> viewHolder = attachment == null ? null : viewHolders.get(attachment.getClass());
        // The UI kit shows an attachment with no registered holder through its own unknown-message
        // holder instead.
        return viewHolder != null ? viewHolder : viewHolders.get(null);
    }

    public static void startP2PSession(Context context, String account) {
        P2PMessageActivity.start(context, account);
    }
}
