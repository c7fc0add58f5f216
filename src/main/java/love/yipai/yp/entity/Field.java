/*
 * Read-only description of a bookable field. It holds the field's identity, a location split into
 * area, sub area and address, a booking lead in atLeaseAdvanceDays, show pictures, a price list,
 * tags and description blocks. The nested Category, Desc, PriceItem and Tag classes are small
 * read-only holders. Inside this class, the name Tag means the nested Field.Tag.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class Field implements Serializable {

    private String id;

    private String name;

    private String areaName;

    private String subAreaName;

    private String address;

    private int atLeaseAdvanceDays;

    /**
     * An array returned as the same instance, so writes to it change this Field.
     */
    private String[] showPics;

    private List<PriceItem> priceList;

    /**
     * Resolves to the nested Field.Tag below, not to the package-level Tag used by Demand.
     */
    private List<Tag> tags;

    private List<Desc> desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSubAreaName() {
        return subAreaName;
    }

    public String getAddress() {
        return address;
    }

    public int getAtLeaseAdvanceDays() {
        return atLeaseAdvanceDays;
    }

    public String[] getShowPics() {
        return showPics;
    }

    public List<PriceItem> getPriceList() {
        return priceList;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public List<Desc> getDesc() {
        return desc;
    }

    public static class Category implements Serializable {

        private String name;

        private String thumbnail;

        public String getName() {
            return name;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class Desc implements Serializable {

        private String title;

        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One price rule: price and vipPrice, a unit, floorHours, a startClock to endClock span, and
     * the daysOfWeek it covers. The int fields default to 0 when not filled.
     */
    public static class PriceItem implements Serializable {

        private int price;

        private int vipPrice;

        private int unit;

        private int floorHours;

        private int startClock;

        private int endClock;

        private List<Integer> daysOfWeek;

        public int getPrice() {
            return price;
        }

        public int getVipPrice() {
            return vipPrice;
        }

        public int getUnit() {
            return unit;
        }

        public int getFloorHours() {
            return floorHours;
        }

        public int getStartClock() {
            return startClock;
        }

        public int getEndClock() {
            return endClock;
        }

        public List<Integer> getDaysOfWeek() {
            return daysOfWeek;
        }
    }

    public static class Tag implements Serializable {

        private String title;

        private String desc;

        private String iconUrl;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
