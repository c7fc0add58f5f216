/*
 * Version check result with a version string, update URL and remarks. isForceUpdate is a String,
 * not a boolean, so callers compare its text rather than test it directly.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class VersionCheck implements Serializable {

    private String version;

    private String updateUrl;

    private String remarks;

    private String isForceUpdate;

    public String getVersion() {
        return version;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
