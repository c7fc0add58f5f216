/*
 * Read-only comment with its content, a long createDate, and two Publisher values: publisher and
 * atUser.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Comment implements Serializable {

    private String id;

    private String content;

    private long createDate;

    private Publisher publisher;

    private Publisher atUser;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public Publisher getAtUser() {
        return atUser;
    }
}
