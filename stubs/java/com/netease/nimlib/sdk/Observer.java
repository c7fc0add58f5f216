package com.netease.nimlib.sdk;

import java.io.Serializable;

/**
 * Stand-in for the NetEase IM SDK's Observer: receives the events of a service it is registered
 * with (here the recent contacts of MsgServiceObserve).
 */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
