package com.netease.nimlib.sdk;

/**
 * Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: the app keeps and hands back one;
 * the stand-in shows no status-bar notifications, so it carries no settings.
 */
public class StatusBarNotificationConfig {
}
