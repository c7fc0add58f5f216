/*
 * Public profile of whoever published a Sample or SamplePhoto: user id, nick name, portrait, sex,
 * area name and vip flag. All fields are read-only here, and vip starts false.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Publisher implements Serializable {

    private String userId;

    private String nickName;

    private String portraitUrl;

    private String sex;

    private String areaName;

    private boolean vip;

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

    public boolean isVip() {
        return vip;
    }
}
