/*
 * One tag on a sample photo with its count, the hasMark flag and the users behind it. Every field
 * has a setter, so callers can update the tag in place.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class SamplePhotoTag implements Serializable {

    private String tag;

    private int count;

    private boolean hasMark;

    private List<TagUser> tagUser;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHasMark() {
        return hasMark;
    }

    public void setHasMark(boolean hasMark) {
        this.hasMark = hasMark;
    }

    public List<TagUser> getTagUser() {
        return tagUser;
    }

    /**
     * Stores the given list reference, so later edits to that list show through getTagUser.
     */
    public void setTagUser(List<TagUser> tagUser) {
        this.tagUser = tagUser;
    }

    /**
     * Static nested, so it serializes without a SamplePhotoTag. It holds only a user id, which its
     * setter can replace.
     */
    public static class TagUser implements Serializable {

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
