package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK's MsgAttachmentParser: turns a received attachment's JSON back
 * into an attachment (the app registers its own).
 */
public interface MsgAttachmentParser {

    MsgAttachment parse(String json);
}
