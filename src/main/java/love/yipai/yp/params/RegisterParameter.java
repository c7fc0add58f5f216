/*
 * Write-only holder for a new account's registration fields: user and nick name, sex, area, device
 * type, op and app version. It has no getters, and any field not set stays null.
 */
package love.yipai.yp.params;

public class RegisterParameter {

    private String userName;

    private String nickName;

    private String sex;

    private String ypAreaId;

    private String deviceType;

    private String op;

    private String appVersion;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setYpAreaId(String ypAreaId) {
        this.ypAreaId = ypAreaId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
