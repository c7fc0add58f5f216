package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Stand-in for the NetEase IM SDK's IMMessage: one message of a one-to-one session, as seen by one
 * side (sessionId is the other party). A received copy keeps its attachment as JSON and rebuilds it
 * with the app's registered parser when first read.
 */
public class IMMessage {
    private final String sessionId;
    private final String fromAccount;
    private final String content;
    private MsgAttachment attachment;
    private final String attachmentJson;
    private final long time;
    private String pushContent;

    /**
     * The SDK's IMMessage is an interface whose messages come from MessageBuilder; this stub is a
     * class with a public constructor.
     */
    public IMMessage(String sessionId, String fromAccount, String content, MsgAttachment attachment,
                     String attachmentJson, long time) {
        this.sessionId = sessionId;
        this.fromAccount = fromAccount;
        this.content = content;
        this.attachment = attachment;
        this.attachmentJson = attachmentJson;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        if (attachment == null && attachmentJson != null) {
            attachment = NimServer.parseAttachment(attachmentJson);
        }
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
