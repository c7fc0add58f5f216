package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's online StatusCode: the values the app compares with, and the
 * one the stand-in reports when another client takes over the account (KICKOUT).
 */
public enum StatusCode {
    /**
     * The SDK's enum has many more states, such as LOGINED and NET_BROKEN.
     */
    PWD_ERROR,
    KICKOUT;

    /** The client stays logged out (no automatic re-login) after this status. */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR || this == KICKOUT;
    }
}
