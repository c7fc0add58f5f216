/*
 * Describes one photo by its storage key and pixel size, with an optional crop center. Sample,
 * SamplePhoto wrappers, PhotoOfTag, PhotoV2 and SelectableOrderPhoto all hold PhotoInfo instances.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

/**
 * 照片: url 为七牛的 key；center 为裁剪中心（可为 null）
 */
public class PhotoInfo implements Serializable {

    private String id;

    private String url;

    private int width;

    private int height;

    /**
     * This field has no setter, so it stays 0 unless filled reflectively.
     */
    private int watermarkHeight;

    private Center center;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWatermarkHeight() {
        return watermarkHeight;
    }

    public Center getCenter() {
        return center;
    }

    /**
     * Static nested, so it serializes without a PhotoInfo instance. Its x and y have no setters
     * and start at 0.
     */
    public static class Center implements Serializable {

        private int x;

        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }
}
