/*
 * Wraps a PhotoInfo with an identifier and a type string. Nothing here assigns them, so they stay
 * null unless filled reflectively.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class PhotoV2 implements Serializable {

    private String identifier;

    private String type;

    private PhotoInfo photo;

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }
}
