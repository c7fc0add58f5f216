/*
 * Serializable comment on a demand. It links the demand id and this comment's own id with the
 * commenting Publisher, the text, an optional Publisher being replied to, and a creation time.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class CommentDemand implements Serializable{

        /** 需求id */
        private String demandId;

        /** demandCommentId用来回复*/
        private String demandCommentId;

        /** 用户信息 */
        private Publisher publisher;

        /** 评论信息 */
        private String content;

        /** 回复用户信息*/
        private Publisher replyToUser;

        /** 创建时间*/
        private long createDate;

        public String getDemandId() {
                return demandId;
        }

        public void setDemandId(String demandId) {
                this.demandId = demandId;
        }

        public String getDemandCommentId() {
                return demandCommentId;
        }

        public void setDemandCommentId(String demandCommentId) {
                this.demandCommentId = demandCommentId;
        }

        public Publisher getPublisher() {
                return publisher;
        }

        public void setPublisher(Publisher publisher) {
                this.publisher = publisher;
        }

        public String getContent() {
                return content;
        }

        public void setContent(String content) {
                this.content = content;
        }

        /**
         * Nothing in this class fills this field, so it stays null unless a reply target was set
         * or deserialized. Check it before showing a reply line.
         */
        public Publisher getReplyToUser() {
                return replyToUser;
        }

        public void setReplyToUser(Publisher replyToUser) {
                this.replyToUser = replyToUser;
        }

        /**
         * createDate is a primitive long, so an absent value reads as 0 rather than null.
         */
        public long getCreateDate() {
                return createDate;
        }

        public void setCreateDate(long createDate) {
                this.createDate = createDate;
        }
}
