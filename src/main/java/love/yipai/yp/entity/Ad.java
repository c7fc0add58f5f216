/*
 * Serializable holder for an ad's image, link and title, with getters and setters and no logic.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Ad implements Serializable {

    private String image;

    private String link;

    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
