package com.umeng.socialize.shareboard;

/**
 * Stand-in for Umeng social's SnsPlatform: a share-board entry for one platform.
 */
public class SnsPlatform {
}
