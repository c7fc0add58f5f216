/*
 * Adds a CommentDemand list as data to CommonEntity's success and error fields.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class CommentEntity extends CommonEntity implements Serializable {

    private List<CommentDemand> data;

    public List<CommentDemand> getData() {
        return data;
    }
}
