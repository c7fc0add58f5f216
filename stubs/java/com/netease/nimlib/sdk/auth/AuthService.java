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
        // Answers at once; the SDK's login goes over the network and can time out.
        return new AbortableFuture<>(NimServer.login(info.getAccount(), info.getToken()), info);
    }

    public void logout() {
        NimServer.logout();
    }

    /**
     * The type of the client that last kicked this one out (NimServer.loginFromOtherClient); 0,
     * the mobile client type, until one does.
     */
    public int getKickedClientType() {
        return NimServer.getKickedClientType();
    }
}
