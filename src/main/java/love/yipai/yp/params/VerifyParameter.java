/*
 * Collects a verification request: the certified set id, the area as an entity object, an
 * introduction, equipment names and photos. Only introduce, equipments and photos have getters, so
 * those are the fields that can be read back before sending.
 */
package love.yipai.yp.params;

import java.util.List;

import love.yipai.yp.entity.Photos;
import love.yipai.yp.entity.Set;

public class VerifyParameter {

    private String certifiedSetId;

    /**
     * An entity object of type Set.Area, unlike certifiedSetId, which is a plain id string.
     */
    private Set.Area area;

    private String introduce;

    private String[] equipments;

    private List<Photos> photos;

    public void setCertifiedSetId(String certifiedSetId) {
        this.certifiedSetId = certifiedSetId;
    }

    public void setArea(Set.Area area) {
        this.area = area;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String[] getEquipments() {
        return equipments;
    }

    public void setEquipments(String[] equipments) {
        this.equipments = equipments;
    }

    public List<Photos> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photos> photos) {
        this.photos = photos;
    }
}
