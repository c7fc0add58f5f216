/*
 * Container for discovery types. HotTag is a read-only tag name with an image url and sample and
 * demand counts, and RecommendedUser has no members.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Discovery implements Serializable {

    public static class HotTag implements Serializable {

        private String tag;

        /**
         * The field and its getter keep the underscore in image_url as it stands.
         */
        private String image_url;

        private int sampleCount;

        private int demandCount;

        public String getTag() {
            return tag;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getSampleCount() {
            return sampleCount;
        }

        public int getDemandCount() {
            return demandCount;
        }
    }

    public static class RecommendedUser implements Serializable {
    }
}
