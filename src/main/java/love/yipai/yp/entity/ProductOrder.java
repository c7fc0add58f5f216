/*
 * Order header with order and deal numbers, a long createDate, an int turnover, a message and its
 * ProductItem lines. getProductItems returns the list itself, so edits through it change this
 * order. The list is null if it was never filled.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class ProductOrder implements Serializable {

    private String orderNo;

    private String dealNo;

    private long createDate;

    private int turnover;

    private String message;

    private List<ProductItem> productItems;

    public String getOrderNo() {
        return orderNo;
    }

    public String getDealNo() {
        return dealNo;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getTurnover() {
        return turnover;
    }

    public String getMessage() {
        return message;
    }

    public List<ProductItem> getProductItems() {
        return productItems;
    }
}
