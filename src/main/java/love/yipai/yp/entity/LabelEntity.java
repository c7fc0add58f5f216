/*
 * The outer class is empty. DataBean carries a tag name and a list of ContentBean, each wrapping a
 * PhotoBean that holds one url. Reaching a url takes getContent, getPhoto, then getUrl, and each
 * step may return null.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class LabelEntity implements Serializable {

    public static class DataBean implements Serializable {

        private String tag;

        private List<ContentBean> content;

        public String getTag() {
            return tag;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean implements Serializable {

            private PhotoBean photo;

            public PhotoBean getPhoto() {
                return photo;
            }

            public static class PhotoBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
