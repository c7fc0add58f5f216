/*
 * Carries six string values about a user who comes from an outside source: the source type, the
 * user's id there and a display name, plus the client's device, system and app version. The
 * setters store each value as given without checks, so any field may be null or empty.
 */
package love.yipai.yp.params;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter runs.
 */
public class ThirdParameter {
    private String originType;//来源方类型
    private String originUserId;//来源方用户ID
    private String userName;//用户姓名或者昵称
    private String device;//设备
    private String op;//系统
    private String appVersion;//App版本

    public String getOriginType() {
        return originType;
    }

    public void setOriginType(String originType) {
        this.originType = originType;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public void setOriginUserId(String originUserId) {
        this.originUserId = originUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
