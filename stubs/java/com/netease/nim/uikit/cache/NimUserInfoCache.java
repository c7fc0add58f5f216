package com.netease.nim.uikit.cache;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Stand-in for the NetEase IM UI kit's NimUserInfoCache: looks a user up on the in-memory server;
 * the callback gets the user, or null when the account does not exist.
 */
public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    public void getUserInfoFromRemote(String account, RequestCallback<NimUserInfo> callback) {
        new AbortableFuture<>(ResponseCode.RES_SUCCESS, NimServer.getUserInfo(account)).setCallback(callback);
    }
}
