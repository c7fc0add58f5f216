/*
 * Read-only pairing of one Tag with one PhotoInfo; no setters exist.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class AttentionTag implements Serializable {

    private Tag tag;

    private PhotoInfo photo;

    public Tag getTag() {
        return tag;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }
}
