/*
 * Read-only user entry with profile fields and a Follow value. sex is a boxed Integer, so it can
 * be null and must be checked before unboxing.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Attention implements Serializable {

    private String userId;

    private String nickName;

    private String portraitUrl;

    private Integer sex;

    private String areaName;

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

    public Integer getSex() {
        return sex;
    }

    public String getAreaName() {
        return areaName;
    }

    public Follow getFollow() {
        return follow;
    }
}
