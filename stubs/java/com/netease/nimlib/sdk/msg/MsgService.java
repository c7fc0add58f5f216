package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MsgService: sends messages through the in-memory server
 * (NimServer) and reads the logged-in account's recent contacts and unread counts from it.
 */
public class MsgService {

    /**
     * resend is ignored; in the NIM SDK it marks a retry of a message that failed to send.
     */
    public AbortableFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return new AbortableFuture<>(NimServer.send(message), null);
    }

    public AbortableFuture<List<RecentContact>> queryRecentContacts() {
        return new AbortableFuture<>(ResponseCode.RES_SUCCESS, NimServer.queryRecentContacts());
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimServer.clearUnreadCount(account);
    }

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        NimServer.setAttachmentParser(parser);
    }
}
