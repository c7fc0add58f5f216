/*
 * Response wrapper whose data holds zmScore as a String. It stays null if absent and needs parsing
 * before any numeric use.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class ZmxyScore extends CommonEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String zmScore;

        public String getZmScore() {
            return zmScore;
        }
    }
}
