/*
 * Share texts for five kinds of target (user, demand, sample, field and field category), each a
 * title and description pair.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class ShareContent implements Serializable {

    private BaseContent user;

    private BaseContent demand;

    private BaseContent sample;

    private BaseContent field;

    private BaseContent fieldCategory;

    public BaseContent getUser() {
        return user;
    }

    public BaseContent getDemand() {
        return demand;
    }

    public BaseContent getSample() {
        return sample;
    }

    public BaseContent getField() {
        return field;
    }

    public BaseContent getFieldCategory() {
        return fieldCategory;
    }

    /**
     * Static nested and Serializable, so one class serves all five sections. A section that was
     * never filled stays null, so check it before reading its title.
     */
    public static class BaseContent implements Serializable {

        private String title;

        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
