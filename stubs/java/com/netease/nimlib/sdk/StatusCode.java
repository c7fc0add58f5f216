package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's online StatusCode: only the value the app compares with.
 */
public enum StatusCode {
    PWD_ERROR
}
