/*
 * Read-only catalog entry with a name, description, thumbnail, int price and stock quantity. There
 * are no setters or constructor, so values keep Java defaults (null or 0) unless filled
 * reflectively.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Product implements Serializable {

    private String name;

    private String description;

    private String thumbnail;

    private int price;

    private int stockQty;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getPrice() {
        return price;
    }

    public int getStockQty() {
        return stockQty;
    }
}
