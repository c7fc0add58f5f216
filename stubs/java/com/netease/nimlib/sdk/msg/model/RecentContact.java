package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK's RecentContact: a contact in the logged-in account's recent
 * sessions, with its unread count and the time and text of its last message.
 */
public class RecentContact implements Serializable {
    private final String contactId;
    private final int unreadCount;
    private final long time;
    private final String content;

    /**
     * The SDK's RecentContact is an interface with no public constructor; here it is built
     * directly.
     */
    public RecentContact(String contactId, int unreadCount, long time, String content) {
        this.contactId = contactId;
        this.unreadCount = unreadCount;
        this.time = time;
        this.content = content;
    }

    public String getContactId() {
        return contactId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return time;
    }

    /** The text of the last message (empty for a custom message sent without text). */
    public String getContent() {
        return content;
    }
}
