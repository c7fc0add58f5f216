package love.yipai.yp.entity;

import java.io.Serializable;

public class UserIsExist extends CommonEntity implements Serializable {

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
