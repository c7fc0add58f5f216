package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NimServer;

/**
 * Stand-in for the NetEase IM SDK's AuthService: logs this client in and out against the
 * in-memory server (NimServer), which knows the accounts and tokens the backend stand-in issued.
 */
public class AuthService {

    /** Succeeds with the given info, or fails with 302 for an unknown account or a wrong token. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return new AbortableFuture<>(NimServer.login(info.getAccount(), info.getToken()), info);
    }

    public void logout() {
        NimServer.logout();
    }

    /**
     * The type of the client that kicked this one out. Only one client runs per process, so none
     * ever does, and the answer stays 0, the mobile client type.
     */
    public int getKickedClientType() {
        return 0;
    }
}
