/*
 * Serializable record of the photos delivered for one order. It names the model and photographer
 * Publishers and holds the creation time and one follow flag for each of them. Each nested
 * OrderPhoto pairs a PhotoInfo with the order number again, so a photo still carries its order
 * when handled alone.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 摄影师上传的照片
 */
public class OrderShow implements Serializable{

    /**
     * orderNo appears both here and on each OrderPhoto, and nothing in this class keeps the two in
     * step.
     */
    private String orderNo;

    private Publisher model;

    private Publisher photographer;

    private long createDate;

    private List<OrderPhoto> orderPhotos;

    /**
     * followModel and followGrapher are primitive, so missing values read as false.
     */
    private boolean followModel;

    private boolean followGrapher;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public Publisher getModel() {
        return model;
    }

    public void setModel(Publisher model) {
        this.model = model;
    }

    public Publisher getPhotographer() {
        return photographer;
    }

    public void setPhotographer(Publisher photographer) {
        this.photographer = photographer;
    }

    public List<OrderPhoto> getOrderPhotos() {
        return orderPhotos;
    }

    public void setOrderPhotos(List<OrderPhoto> orderPhotos) {
        this.orderPhotos = orderPhotos;
    }

    public boolean isFollowModel() {
        return followModel;
    }

    public void setFollowModel(boolean followModel) {
        this.followModel = followModel;
    }

    public boolean isFollowGrapher() {
        return followGrapher;
    }

    public void setFollowGrapher(boolean followGrapher) {
        this.followGrapher = followGrapher;
    }

    /**
     * It is static, so it can be created and deserialized without an OrderShow instance, unlike
     * the inner content classes in FeedsSection.
     */
    public static class OrderPhoto implements Serializable{

        private String orderNo;

        private PhotoInfo photo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public PhotoInfo getPhoto() {
            return photo;
        }

        public void setPhoto(PhotoInfo photo) {
            this.photo = photo;
        }
    }
}
