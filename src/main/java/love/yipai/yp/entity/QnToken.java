/*
 * Serializable holder of one token string, read back through getQnToken.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class QnToken implements Serializable {

    private String qnToken;

    public String getQnToken() {
        return qnToken;
    }
}
