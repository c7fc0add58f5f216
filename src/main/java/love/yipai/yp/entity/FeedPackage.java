/*
 * Mutable feed item pairing one Publisher with a list of PhotoInfo. The list is stored and
 * returned by reference, so outside edits change it.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class FeedPackage implements Serializable {

    private Publisher publisher;

    private List<PhotoInfo> photos;

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos = photos;
    }
}
