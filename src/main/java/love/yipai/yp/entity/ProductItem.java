/*
 * One line of a ProductOrder: which product, its name, thumbnail and price, how many were taken
 * (amount) and the line's turnover. Price and turnover are stored ints, and nothing in this class
 * computes turnover from price and amount.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class ProductItem implements Serializable {

    private String productId;

    private String name;

    private String thumbnail;

    private int price;

    private int amount;

    private int turnover;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public int getTurnover() {
        return turnover;
    }
}
