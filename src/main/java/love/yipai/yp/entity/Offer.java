/*
 * Read-only offer tied to a demand. It holds sender and receiver ids, the publisher, a photo, a
 * pay type, a status, an area and a date span. payType reuses Demand.PayTypeEnum, so the same hm,
 * sq and zf values apply, and Demand.getUnitPrice's unit rules match those values.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Offer implements Serializable {

    private String id;

    private String offerSN;

    private String demandId;

    private String sender;

    private String receiver;

    private Publisher publisher;

    private PhotoInfo photo;

    private Demand.PayTypeEnum payType;

    /**
     * One of wait, accepted, refused or paid, or null when not set.
     */
    private Status status;

    private String areaId;

    private String areaName;

    /**
     * dateStart and dateEnd are longs, like createDate.
     */
    private long dateStart;

    private long dateEnd;

    private long createDate;

    public String getId() {
        return id;
    }

    public String getOfferSN() {
        return offerSN;
    }

    public String getDemandId() {
        return demandId;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public PhotoInfo getPhoto() {
        return photo;
    }

    public Demand.PayTypeEnum getPayType() {
        return payType;
    }

    public Status getStatus() {
        return status;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public long getDateStart() {
        return dateStart;
    }

    public long getDateEnd() {
        return dateEnd;
    }

    public long getCreateDate() {
        return createDate;
    }

    public enum Status {
        wait,
        accepted,
        refused,
        paid;
    }
}
