/*
 * Holds a photo key with width and height as doubles, unlike PhotoInfo's ints. All fields are
 * read-only here and start as null or 0.0.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class PhotoInfoTest implements Serializable {

    private String url;

    private double width;

    private double height;

    public String getUrl() {
        return url;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
