package com.netease.nim.uikit.cache;

/**
 * Stand-in for the NetEase IM UI kit's DataCacheManager: the stand-in reads users from the
 * in-memory server directly, so there is no cache to build.
 */
public class DataCacheManager {

    public static void buildDataCacheAsync() {
    }
}
