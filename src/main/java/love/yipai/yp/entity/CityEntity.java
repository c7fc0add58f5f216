package love.yipai.yp.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {

    public static class DataBean implements Serializable {

        private String id;

        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
