package love.yipai.yp.entity;

import java.io.Serializable;

public class DynamicEntity implements Serializable {

    public static class DataBean implements Serializable {

        public static class DatasBean implements Serializable {

            public static class ContentBean implements Serializable {

                public static class PhotosBean implements Serializable {

                    private String id;

                    private String url;

                    private int width;

                    private int height;

                    public String getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public int getHeight() {
                        return height;
                    }
                }
            }
        }
    }
}
