/*
 * Serializable follow summary with a fan count, a follow count and a hasFollow flag, each behind a
 * plain getter and setter.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Follow implements Serializable{

        private int fansNum;

        private int followsNum;

        /**
         * A primitive boolean, so a missing value reads as false. Its getter is named isHasFollow
         * after the field.
         */
        private boolean hasFollow;

        public int getFansNum() {
                return fansNum;
        }

        public void setFansNum(int fansNum) {
                this.fansNum = fansNum;
        }

        public int getFollowsNum() {
                return followsNum;
        }

        public void setFollowsNum(int followsNum) {
                this.followsNum = followsNum;
        }

        public boolean isHasFollow() {
                return hasFollow;
        }

        public void setHasFollow(boolean hasFollow) {
                this.hasFollow = hasFollow;
        }
}
