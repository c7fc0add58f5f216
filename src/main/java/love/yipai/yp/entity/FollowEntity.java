/*
 * Response wrapper whose data lists followed user ids. MyApplication.setFollowUserIds takes a list
 * of this type and copies it.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class FollowEntity extends CommonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<String> userIds;

        public List<String> getUserIds() {
            return userIds;
        }
    }
}
