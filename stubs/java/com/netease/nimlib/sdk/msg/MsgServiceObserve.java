package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MsgServiceObserve: observers of the logged-in account's recent
 * contacts, told on the main thread whenever a message arrives or an unread count is cleared
 * (with the whole list, latest first).
 */
public class MsgServiceObserve {

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimServer.observeRecentContact(observer, register);
    }
}
