/*
 * Pairs a tag string with the PhotoInfo shown for it. Both fields are read-only and start null.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class PhotoOfTag implements Serializable {

    private String tag;

    private PhotoInfo photo;

    public String getTag() {
        return tag;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }
}
