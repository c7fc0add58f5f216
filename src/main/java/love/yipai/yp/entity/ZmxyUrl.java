/*
 * Holds one url string, read-only here and null until filled.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class ZmxyUrl implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
