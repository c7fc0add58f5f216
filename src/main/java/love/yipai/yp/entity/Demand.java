/*
 * Feed section for one shoot request: who is wanted (type), how money flows (payType), a price,
 * photos, tags, the publisher and follow state. getUnitPrice turns type, payType and price into a
 * unit-price string. getDemandPrice puts a pay label from string resources in front of that
 * string. likeNum and collect are the only fields with setters, so they alone can change locally
 * after the object is built.
 */
package love.yipai.yp.entity;

import android.app.Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.R;

public class Demand implements Serializable, FeedsSection.Section {

    private String demandId;

    private TargetEnum type;

    private PayTypeEnum payType;

    /**
     * Boxed. getUnitPrice unboxes it, so it must be non-null unless payType is hm.
     */
    private Integer price;

    private int amount;

    private String detail;

    private String areaName;

    private long createDate;

    private boolean set;

    private int likeNum;

    private int yueNum;

    private boolean collect;

    private Publisher publisher;

    private ArrayList<PhotoInfo> photos;

    private List<Tag> tags;

    private Follow follow;

    public String getDemandId() {
        return demandId;
    }

    public TargetEnum getType() {
        return type;
    }

    public PayTypeEnum getPayType() {
        return payType;
    }

    public Integer getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public String getDetail() {
        return detail;
    }

    public String getAreaName() {
        return areaName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isSet() {
        return set;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getYueNum() {
        return yueNum;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Follow getFollow() {
        return follow;
    }

    /**
     * 单价，如 "100元/小时"（price 以分计）；互免时为 "互免"。
     * 单位同 DemandDetailActivity.updatePrice: 约摄影师收费、约模特付费按小时，另两种按张。
     */
    public String getUnitPrice() {
        if (payType == PayTypeEnum.hm) {
            return payType.getDesc();
        }
        // The unit is hours when both sides of == agree: s with sq, or m with zf. s with zf and m
        // with sq give 张, and a null payType counts as not sq.
        String unit = (type == TargetEnum.s) == (payType == PayTypeEnum.sq) ? "小时" : "张";
        // Integer division drops the fraction, so a price of 12050 gives "120元/小时".
        return price / 100 + "元/" + unit;
    }

    /**
     * 价格文字，如 "收费 100元/小时"；互免时为 "互免"
     */
    public String getDemandPrice(Activity activity) {
        if (payType == PayTypeEnum.hm) {
            return payType.getDesc();
        }
        // Anything but sq, including zf and a null payType, takes R.string.pay_ff. For example,
        // type s, sq and price 10000 give the pay_sf text, a space, then "100元/小时".
        return activity.getString(payType == PayTypeEnum.sq ? R.string.pay_sf : R.string.pay_ff) + " " + getUnitPrice();
    }

    public enum PayTypeEnum {
        hm("互免"),
        sq("收费"),
        zf("付费");

        private final String desc;

        PayTypeEnum(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    public enum TargetEnum {
        m("模特"),
        s("摄影师");

        private final String desc;

        TargetEnum(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
