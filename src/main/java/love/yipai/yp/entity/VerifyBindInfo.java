/*
 * Verification details: introduction, zmscore as text, the alipay field, camera and lens lists,
 * and images. Camera and Lense have the same id and name shape but are separate types, so a list
 * of one cannot hold the other.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class VerifyBindInfo implements Serializable {

    private String introduce;

    /**
     * A String, not a number, so parse it before comparing.
     */
    private String zmscore;

    private AlipayAccount alipay;

    private List<Camera> cameras;

    private List<Lense> lenses;

    private List<Photos> images;

    public String getIntroduce() {
        return introduce;
    }

    public String getZmscore() {
        return zmscore;
    }

    public AlipayAccount getAlipay() {
        return alipay;
    }

    public List<Camera> getCameras() {
        return cameras;
    }

    public List<Lense> getLenses() {
        return lenses;
    }

    public List<Photos> getImages() {
        return images;
    }

    public static class Camera implements Serializable {

        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Lense implements Serializable {

        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
