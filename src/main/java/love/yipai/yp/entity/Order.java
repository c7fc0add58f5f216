/*
 * Serializable order between two users, A and B, holding state, amounts, sub-orders and flags,
 * mostly through plain accessors. Two members do more. getPrice turns a missing price into 0.
 * generateQrCodeContent builds a link carrying the order number and the current time, plus an MD5
 * digest over them that also takes in user A's id.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

import love.yipai.yp.config.Urls;
import love.yipai.yp.util.Md5Util;

public class Order implements Serializable {

    /**
     * 内部订单号
     */
    private String orderNo;

    /**
     * 对外流水号
     */
    private String dealNo;

    /**
     * A 客户 userId
     */
    private String userIdA;

    /**
     * B 模特 userId
     */
    private String userIdB;

    /**
     * The boxed Longs, Integers and Booleans here stay null when absent. Unboxing them, as in if
     * (getPayment()), throws NullPointerException; only getPrice guards against null.
     */
    private Long createDate;

    private Long countDownDate;

    /**
     * One of the OrderStateEnum stages, or null when not set.
     */
    private OrderStateEnum orderState;

    /**
     * 成交额
     */
    private Integer turnover;

    private Boolean refund;

    private Demand demand;

    private List<SubOrder> subOrders;

    /**
     * 是否已付款
     */
    private Boolean payment;

    /**
     * 是否上锁
     */
    private Boolean locked;

    /**
     * 是否已关闭
     */
    private Boolean closed;

    private String message;

    /**
     * uploadPhotoAmount and amount are primitive ints, so absent values read as 0.
     */
    private int uploadPhotoAmount;

    private int amount;

    /**
     * 金额
     */
    private Integer price;


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDealNo() {
        return dealNo;
    }

    public void setDealNo(String dealNo) {
        this.dealNo = dealNo;
    }

    public String getUserIdA() {
        return userIdA;
    }

    public void setUserIdA(String userIdA) {
        this.userIdA = userIdA;
    }

    public String getUserIdB() {
        return userIdB;
    }

    public void setUserIdB(String userIdB) {
        this.userIdB = userIdB;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getCountDownDate() {
        return countDownDate;
    }

    public void setCountDownDate(Long countDownDate) {
        this.countDownDate = countDownDate;
    }

    public OrderStateEnum getOrderState() {
        return orderState;
    }

    public void setOrderState(OrderStateEnum orderState) {
        this.orderState = orderState;
    }

    public Integer getTurnover() {
        return turnover;
    }

    public void setTurnover(Integer turnover) {
        this.turnover = turnover;
    }

    public Boolean getRefund() {
        return refund;
    }

    public void setRefund(Boolean refund) {
        this.refund = refund;
    }

    public Demand getDemand() {
        return demand;
    }

    public void setDemand(Demand demand) {
        this.demand = demand;
    }

    public List<SubOrder> getSubOrders() {
        return subOrders;
    }

    public void setSubOrders(List<SubOrder> subOrders) {
        this.subOrders = subOrders;
    }

    public Boolean getPayment() {
        return payment;
    }

    public void setPayment(Boolean payment) {
        this.payment = payment;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUploadPhotoAmount() {
        return uploadPhotoAmount;
    }

    public void setUploadPhotoAmount(int uploadPhotoAmount) {
        this.uploadPhotoAmount = uploadPhotoAmount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Integer getPrice() {
        // A null price is returned as 0, so unboxing the result never throws. For example, an
        // order with no price reports 0.
        return price == null ? 0 : price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }


    public String generateQrCodeContent() {
        // Reads the clock on every call, so two calls even a millisecond apart give different
        // content.
        long now = System.currentTimeMillis();
        // param always ends with a comma. For example, order "A1" at time 1000 gives "A1,1000,".
        String param = getOrderNo() + "," + now + ",";

        // The query has no key=value pairs, just param followed by the digest. The MD5 is taken
        // over param with userIdA appended, as in md5("A1,1000,U9"). The id itself is not in the
        // link, so only a party that knows it can rebuild the digest. A null order number or id is
        // concatenated as the text "null".
        return Urls.WEB_URL + "/site-mobile/installApp4scan?" + param + Md5Util.md5(param + getUserIdA());
    }

}
