/*
 * Response wrapper whose data carries the account's profile, vip state, free chat counters and a
 * nested netease block with its own id, name and token. DataBean and its nested classes are static
 * and Serializable, so the account can be kept or handed on apart from the wrapper. Most fields
 * have both getters and setters, so callers can update that stored copy in place.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

/**
 * 登录接口返回的用户，data 含网易云信账号 netease
 */
public class UserInfoEntity extends CommonEntity {

    /**
     * Null until filled. getData returns the same DataBean instance each time, so setter calls on
     * it change this entity.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String userId;

        private String userName;

        private String nickName;

        private String portraitUrl;

        private String sex;

        private String introduce;

        /**
         * Free text here. Nothing in this class checks it against RoleTypeEnum keys.
         */
        private String userType;

        private String areaId;

        private String areaName;

        /**
         * A plain int counter with a setter. Nothing here keeps it in step with any photo list.
         */
        private int samplePhotoCNT;

        /**
         * This is the account's token. InfoBean keeps a separate token of its own, and no code
         * here links the two.
         */
        private String token;

        private boolean vip;

        /**
         * A raw long, stored and returned unchanged. Nothing here relates it to vip.
         */
        private long vipExpireDay;

        /**
         * Only freeChatTimes has a setter. freeChatTimes4model and freeChatTimes4others are
         * read-only here, so a caller cannot change those two locally.
         */
        private int freeChatTimes;

        private int freeChatTimes4model;

        private int freeChatTimes4others;

        private NeteaseBean netease;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getSamplePhotoCNT() {
            return samplePhotoCNT;
        }

        public void setSamplePhotoCNT(int samplePhotoCNT) {
            this.samplePhotoCNT = samplePhotoCNT;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        public long getVipExpireDay() {
            return vipExpireDay;
        }

        public void setVipExpireDay(long vipExpireDay) {
            this.vipExpireDay = vipExpireDay;
        }

        public int getFreeChatTimes() {
            return freeChatTimes;
        }

        public void setFreeChatTimes(int freeChatTimes) {
            this.freeChatTimes = freeChatTimes;
        }

        public int getFreeChatTimes4model() {
            return freeChatTimes4model;
        }

        public int getFreeChatTimes4others() {
            return freeChatTimes4others;
        }

        public NeteaseBean getNetease() {
            return netease;
        }

        public void setNetease(NeteaseBean netease) {
            this.netease = netease;
        }

        /**
         * An int code plus an InfoBean. The two are independent fields, so info can stay null
         * whatever code holds.
         */
        public static class NeteaseBean implements Serializable {

            private int code;

            private InfoBean info;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            /**
             * Holds the netease accid, name and token. All three have setters, so a caller can
             * replace them after the object is filled.
             */
            public static class InfoBean implements Serializable {

                private String accid;

                private String name;

                private String token;

                public String getAccid() {
                    return accid;
                }

                public void setAccid(String accid) {
                    this.accid = accid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getToken() {
                    return token;
                }

                public void setToken(String token) {
                    this.token = token;
                }
            }
        }
    }
}
