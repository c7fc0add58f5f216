package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM server and this process's IM client session, all in memory (one
 * per process): the accounts with their tokens and names, the messages, each account's recent
 * contacts and unread counts, and the account logged in here. Accounts come only from
 * registerAccount, which the backend stand-in calls for each IM account and token it issues.
 * Accounts are not case-sensitive (kept in lower case), as on the real service.
 * The backend stand-in also sends its system notices through deliver.
 * The other methods serve the SDK stand-in's own classes.
 */
public final class NimServer {

    /**
     * Nothing here is saved: accounts, messages and unread counts are lost when the process ends,
     * while the real service keeps them on its servers and the SDK keeps a local message store.
     */
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    /** Every message sent, in order: [0] the sender's copy, [1] the receiver's copy. */
    private static final List<IMMessage[]> messages = new ArrayList<>();
    /** owner account -> (contact account -> recent contact) */
    private static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();

    private static String account;
    private static int kickedClientType;
    private static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private static MsgAttachmentParser attachmentParser;
    private static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    private NimServer() {
    }

    /**
     * Registers an IM account with the token that logs it in (a later call replaces the token)
     * and the name shown for it (null: the account itself).
     */
    public static synchronized void registerAccount(String accid, String token, String name) {
        tokens.put(key(accid), token);
        names.put(key(accid), name);
    }

    private static String key(String account) {
        return account == null ? null : account.toLowerCase();
    }

    /** Logs this client in: 200, or 302 for an unknown account or a wrong token. */
    public static synchronized int login(String accid, String token) {
        String id = key(accid);
        if (!tokens.containsKey(id) || token == null || !token.equals(tokens.get(id))) {
            return ResponseCode.RES_EUNAUTHORIZED;
        }
        account = id;
        return ResponseCode.RES_SUCCESS;
    }

    public static synchronized void logout() {
        account = null;
    }

    /**
     * Another client of the given type (4 PC, 16 web, 32 server, else mobile) logs in with the
     * account logged in here: this client is logged out and its online-status observers are told
     * KICKOUT on the main thread. Nothing happens when no one is logged in here.
     */
    public static synchronized void loginFromOtherClient(int clientType) {
        if (account == null) {
            return;
        }
        account = null;
        kickedClientType = clientType;
        final List<Observer<StatusCode>> observers = new ArrayList<>(statusObservers);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : observers) {
                    observer.onEvent(StatusCode.KICKOUT);
                }
            }
        });
    }

    public static synchronized int getKickedClientType() {
        return kickedClientType;
    }

    public static synchronized void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        statusObservers.remove(observer);
        if (register) {
            statusObservers.add(observer);
        }
    }

    /** The account logged in on this client, or null. */
    public static synchronized String getAccount() {
        return account;
    }

    public static synchronized NimUserInfo getUserInfo(String accid) {
        String id = key(accid);
        if (!tokens.containsKey(id)) {
            return null;
        }
        return new NimUserInfo(names.get(id) != null ? names.get(id) : id);
    }

    /**
     * Sends a message from the logged-in account to message.getSessionId(): 200, 1000 when no one
     * is logged in, 404 when the receiver does not exist. The receiver gets its own copy, whose
     * attachment is rebuilt from the attachment's JSON by the registered parser.
     */
    public static synchronized int send(IMMessage message) {
        if (account == null) {
            return ResponseCode.RES_EXCEPTION;
        }
        String to = key(message.getSessionId());
        if (!tokens.containsKey(to)) {
            return ResponseCode.RES_ENONEXIST;
        }
        MsgAttachment attachment = message.getAttachment();
        IMMessage received = new IMMessage(account, account, message.getContent(), null,
                attachment == null ? null : attachment.toJson(true), message.getTime());
        received.setPushContent(message.getPushContent());
        messages.add(new IMMessage[]{message, received});
        touch(account, to, message.getTime(), false, message.getContent());
        touch(to, account, message.getTime(), true, message.getContent());
        return ResponseCode.RES_SUCCESS;
    }

    /**
     * Sends a message from a server-side account (e.g. a system notice account) to another one,
     * as the IM server's own send API does: 200, or 404 when either account does not exist.
     * attachmentJson (may be null) is the custom attachment as CustomAttachment.toJson gives it.
     */
    public static synchronized int deliver(String from, String to, String content, String attachmentJson) {
        String sender = key(from);
        String receiver = key(to);
        if (!tokens.containsKey(sender) || !tokens.containsKey(receiver)) {
            return ResponseCode.RES_ENONEXIST;
        }
        long time = System.currentTimeMillis();
        IMMessage sent = new IMMessage(receiver, sender, content, null, attachmentJson, time);
        IMMessage received = new IMMessage(sender, sender, content, null, attachmentJson, time);
        messages.add(new IMMessage[]{sent, received});
        touch(sender, receiver, time, false, content);
        touch(receiver, sender, time, true, content);
        return ResponseCode.RES_SUCCESS;
    }

    private static void touch(String owner, String contact, long time, boolean unread, String content) {
        Map<String, RecentContact> contacts = recents.get(owner);
        if (contacts == null) {
            contacts = new LinkedHashMap<>();
            recents.put(owner, contacts);
        }
        RecentContact old = contacts.get(contact);
        int unreadCount = (old == null ? 0 : old.getUnreadCount()) + (unread ? 1 : 0);
        contacts.put(contact, new RecentContact(contact, unreadCount, time, content));
        notifyRecentObservers(owner);
    }

    /** Tells the observers registered on this client that the recent contacts of owner changed. */
    private static void notifyRecentObservers(String owner) {
        if (owner == null || !owner.equals(account) || recentObservers.isEmpty()) {
            return;
        }
        final List<Observer<List<RecentContact>>> observers = new ArrayList<>(recentObservers);
        final List<RecentContact> contacts = queryRecentContacts();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<RecentContact>> observer : observers) {
                    observer.onEvent(contacts);
                }
            }
        });
    }

    public static synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        if (register) {
            recentObservers.add(observer);
        } else {
            recentObservers.remove(observer);
        }
    }

    /** The conversation between the logged-in account and contact, oldest first, as seen here. */
    public static synchronized List<IMMessage> queryMessages(String contact) {
        List<IMMessage> list = new ArrayList<>();
        String other = key(contact);
        for (IMMessage[] pair : messages) {
            String from = pair[0].getFromAccount();
            String to = key(pair[0].getSessionId());
            if (account != null && from.equals(account) && to.equals(other)) {
                list.add(pair[0]);
            } else if (account != null && from.equals(other) && to.equals(account)) {
                list.add(pair[1]);
            }
        }
        return list;
    }

    /** The logged-in account's recent contacts, latest first. */
    public static synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        if (account != null && recents.containsKey(account)) {
            list.addAll(recents.get(account).values());
        }
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    public static synchronized void clearUnreadCount(String contact) {
        Map<String, RecentContact> contacts = account == null ? null : recents.get(account);
        RecentContact old = contacts == null ? null : contacts.get(key(contact));
        if (old != null) {
            contacts.put(old.getContactId(), new RecentContact(old.getContactId(), 0, old.getTime(), old.getContent()));
            notifyRecentObservers(account);
        }
    }

    public static synchronized void setAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /** Rebuilds a received attachment from its JSON with the app's registered parser (null if none). */
    public static synchronized MsgAttachment parseAttachment(String json) {
        return attachmentParser == null ? null : attachmentParser.parse(json);
    }
}
