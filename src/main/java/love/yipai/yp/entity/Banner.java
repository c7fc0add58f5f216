package love.yipai.yp.entity;

import java.io.Serializable;

/**
 * Read-only activity banner with a name, an image and a link. Nothing here sets the fields, so
 * they stay null unless filled from outside.
 */
public class Banner implements Serializable {

    private String activitiesName;

    private String activitiesImage;

    private String activitiesLink;

    public String getActivitiesName() {
        return activitiesName;
    }

    public String getActivitiesImage() {
        return activitiesImage;
    }

    public String getActivitiesLink() {
        return activitiesLink;
    }
}
