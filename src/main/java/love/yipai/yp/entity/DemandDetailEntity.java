/*
 * Detail response for one request: CommonEntity's success and error, plus a DataBean with the
 * request's text, counts, publisher and photo urls. Unlike Demand, type and payType are raw
 * strings here, and the publisher's sex is a string too. They must be compared as strings or
 * mapped, for example with PayTypeEnum.getName for payType.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class DemandDetailEntity extends CommonEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String demandId;

        private String type;

        private String payType;

        /**
         * A primitive int, so an unfilled price reads as 0 rather than null, unlike Demand's boxed
         * price.
         */
        private int price;

        private int amount;

        private String detail;

        private long createDate;

        /**
         * Boxed, so likeNum and yueNum can be null; unbox them only after a null check. browseNum
         * and commentCounts are primitives and default to 0 instead.
         */
        private Integer likeNum;

        private Integer yueNum;

        private int browseNum;

        private int commentCounts;

        private boolean isCollect;

        private PublisherBean publisher;

        private List<PhotosBean> photos;

        public String getDemandId() {
            return demandId;
        }

        public String getType() {
            return type;
        }

        public String getPayType() {
            return payType;
        }

        public int getPrice() {
            return price;
        }

        public int getAmount() {
            return amount;
        }

        public String getDetail() {
            return detail;
        }

        public long getCreateDate() {
            return createDate;
        }

        public Integer getLikeNum() {
            return likeNum;
        }

        public Integer getYueNum() {
            return yueNum;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public int getCommentCounts() {
            return commentCounts;
        }

        /**
         * The getter name keeps the field's own is prefix, which gives isIsCollect.
         */
        public boolean isIsCollect() {
            return isCollect;
        }

        public PublisherBean getPublisher() {
            return publisher;
        }

        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * Holds only a url per photo, unlike the PhotoInfo list in Demand.
         */
        public static class PhotosBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class PublisherBean implements Serializable {

            private String userId;

            private String nickName;

            private String portraitUrl;

            private String sex;

            private String areaName;

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public String getSex() {
                return sex;
            }

            public String getAreaName() {
                return areaName;
            }
        }
    }
}
