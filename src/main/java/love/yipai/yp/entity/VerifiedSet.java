/*
 * One certification request for a set: its ids, name, review status, remarks, uploaded photo
 * count, creation time and images.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class VerifiedSet implements Serializable {

    /**
     * An int, separate from the String certifiedSetId.
     */
    private int id;

    private String certifiedSetId;

    private String certifiedSetName;

    private Status status;

    private String remarks;

    private int uploadPhotoSize;

    private long createDate;

    private List<Photos> images;

    public int getId() {
        return id;
    }

    public String getCertifiedSetId() {
        return certifiedSetId;
    }

    public String getCertifiedSetName() {
        return certifiedSetName;
    }

    public Status getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getUploadPhotoSize() {
        return uploadPhotoSize;
    }

    public long getCreateDate() {
        return createDate;
    }

    public List<Photos> getImages() {
        return images;
    }

    /**
     * The constant names are lowercase as written, and Enum.valueOf matches case exactly, so
     * "in_review", "pass" and "refuse" are the only spellings it accepts.
     */
    public enum Status {
        in_review,
        pass,
        refuse;
    }
}
