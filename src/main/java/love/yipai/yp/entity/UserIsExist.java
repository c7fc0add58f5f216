/*
 * Wraps one flag. Because the field is named isExist, its getter gets the doubled name isIsExist,
 * and it reads false if never filled.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class UserIsExist extends CommonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private boolean isExist;

        public boolean isIsExist() {
            return isExist;
        }
    }
}
