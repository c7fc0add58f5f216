package com.netease.nim.uikit.uinfo;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Stand-in for the NetEase IM UI kit's UserInfoHelper: the name shown for an account (the account
 * itself when the server does not know it).
 */
public class UserInfoHelper {

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        NimUserInfo user = NimServer.getUserInfo(id);
        // For the logged-in account this gives its name; the kit shows a fixed label.
        return user != null ? user.getName() : id;
    }
}
