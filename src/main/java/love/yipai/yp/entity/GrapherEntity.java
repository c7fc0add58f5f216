/*
 * Groups a list of PhotoInfoTest images under one date value.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class GrapherEntity implements Serializable{

    /**
     * A boxed Long, so it is null rather than 0 when no date was given.
     */
    private Long date;

    private List<PhotoInfoTest> imgList;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public List<PhotoInfoTest> getImgList() {
        return imgList;
    }

    public void setImgList(List<PhotoInfoTest> imgList) {
        this.imgList = imgList;
    }
}
