/*
 * Collects the fields of a demand being published: type, payment, price, turnover, area, text,
 * tags and photos. The object is passed between the wizard's steps through Java serialization, so
 * each step sets its part on the same object.
 */
package love.yipai.yp.params;

import java.io.Serializable;
import java.util.List;

import love.yipai.yp.entity.Photos;

/**
 * 发布约拍的参数（在发布向导的各步之间以 Serializable 传递）
 */
public class DemandParameter implements Serializable {

    private String type;

    private String payType;

    /**
     * price and turnover are ints, so a step that never sets them leaves 0, not an unset value.
     */
    private int price;

    private int turnover;

    private String areaId;

    private String detail;

    /**
     * Setter only; the tags are written into the object but never read back through it.
     */
    private String[] addedTags;

    /**
     * Java serialization writes the list and each element, so every Photos must itself be
     * Serializable or writing fails with NotSerializableException.
     */
    private List<Photos> photos;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTurnover() {
        return turnover;
    }

    public void setTurnover(int turnover) {
        this.turnover = turnover;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAddedTags(String[] addedTags) {
        this.addedTags = addedTags;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }
}
