/*
 * Read-only field ad with a title, subtitle, thumbnail, link and status. State has the single
 * value on, so status is either on or null.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class FieldAd implements Serializable {

    private String title;

    private String subTitle;

    private String thumbnail;

    private String link;

    private State status;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public State getStatus() {
        return status;
    }

    public enum State {
        on;
    }
}
