/*
 * A user's profile with vip state, offer count, whether a certified set exists, and follow state.
 * Fields are read-only and start at defaults: null strings, false flags and 0 counts.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private String userId;

    private String nickName;

    private String portraitUrl;

    private String sex;

    private String areaName;

    private String introduce;

    private boolean vip;

    /**
     * Kept as a raw long and returned unchanged. Nothing here checks it against vip, so isVip and
     * this value are read independently.
     */
    private long vipExpireDay;

    private int offerNum;

    private boolean hasCertifiedSet;

    private Follow follow;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public boolean isVip() {
        return vip;
    }

    public long getVipExpireDay() {
        return vipExpireDay;
    }

    public int getOfferNum() {
        return offerNum;
    }

    public boolean isHasCertifiedSet() {
        return hasCertifiedSet;
    }

    public Follow getFollow() {
        return follow;
    }
}
