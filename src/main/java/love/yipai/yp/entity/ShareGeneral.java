/*
 * Plain mutable share data, with owner, area, sub area, tags and price all held as strings with
 * setters. Price and tags are text here, so any number formatting or joining of several tags
 * happens before setTags or setPrice. Nothing in this class parses or checks them.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class ShareGeneral implements Serializable {

    private String owner;

    private String area;

    private String subArea;

    private String tags;

    private String price;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSubArea() {
        return subArea;
    }

    public void setSubArea(String subArea) {
        this.subArea = subArea;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
