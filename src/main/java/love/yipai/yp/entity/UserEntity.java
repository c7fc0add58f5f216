/*
 * Response wrapper whose data holds a user's public profile: nick name, sex, portrait,
 * introduction and area name. DataBean is static and Serializable, so it can be kept or passed on
 * without the wrapper. All its fields are read-only here, and data stays null if never filled.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class UserEntity extends CommonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String nickName;

        private String sex;

        private String portraitUrl;

        private String introduce;

        private String areaName;

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
