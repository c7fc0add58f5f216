package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK's MsgAttachment: a custom message's payload, sent as the JSON
 * that toJson(true) gives.
 */
public interface MsgAttachment {

    String toJson(boolean send);
}
