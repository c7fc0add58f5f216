package com.netease.nimlib.sdk.msg.attachment;

/**
 * Stand-in for the NetEase IM SDK's FileAttachment: the file fields an attachment subclass fills
 * and serialises itself. The stand-in moves no files.
 */
public abstract class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String md5;
    protected String url;
}
