package com.netease.nimlib.sdk.msg.constant;

/**
 * Stand-in for the NetEase IM SDK's SessionTypeEnum: only one-to-one sessions are used.
 */
public enum SessionTypeEnum {
    /**
     * The SDK's enum also has Team and other session types.
     */
    P2P
}
