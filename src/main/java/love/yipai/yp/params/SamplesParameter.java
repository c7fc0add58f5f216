/*
 * Groups an area id, a list of Photos entities and a publisher role into one Serializable object
 * that is set and read through plain accessors.
 */
package love.yipai.yp.params;

import java.io.Serializable;
import java.util.List;

import love.yipai.yp.entity.Photos;

public class SamplesParameter implements Serializable {
    private String areaId;
    private List<Photos> photos;
    private String publisherRole;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show through
     * getPhotos.
     */
    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }

    public String getPublisherRole() {
        return publisherRole;
    }

    public void setPublisherRole(String publisherRole) {
        this.publisherRole = publisherRole;
    }

}
