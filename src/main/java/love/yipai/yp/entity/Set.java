/*
 * A purchasable set with an id, name, description, int price and commission, three photo counts, a
 * time request, an area, sample photos and titled description blocks. Set shares its simple name
 * with java.util.Set. Inside this package the name resolves to this class unless a file imports
 * java.util.Set by a single-type import, which then shadows it.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class Set implements Serializable {

    private String id;

    private String name;

    private String desc;

    private int price;

    private int commission;

    private int auditPhotos;

    private int numberOfPhotos;

    private int numberOfFinishing;

    private String timeRequest;

    private Area area;

    /**
     * getPhotos and getDescriptions return the stored lists themselves, so edits through them
     * change this set.
     */
    private List<Photo> photos;

    private List<Description> descriptions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getPrice() {
        return price;
    }

    public int getCommission() {
        return commission;
    }

    public int getAuditPhotos() {
        return auditPhotos;
    }

    public int getNumberOfPhotos() {
        return numberOfPhotos;
    }

    public int getNumberOfFinishing() {
        return numberOfFinishing;
    }

    public String getTimeRequest() {
        return timeRequest;
    }

    public Area getArea() {
        return area;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<Description> getDescriptions() {
        return descriptions;
    }

    /**
     * Only cityId and cityName have setters. District and complete address keep whatever was
     * filled.
     */
    public static class Area implements Serializable {

        private String cityId;

        private String cityName;

        private String districtName;

        private String completeAddress;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getCompleteAddress() {
            return completeAddress;
        }
    }

    /**
     * One titled block of the set's description list, with read-only title and content.
     */
    public static class Description implements Serializable {

        private String title;

        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Photo implements Serializable {

        private String url;

        /**
         * An int position value. Nothing in this class sorts photos by it, so list order is as
         * filled.
         */
        private int location;

        public String getUrl() {
            return url;
        }

        public int getLocation() {
            return location;
        }
    }
}
