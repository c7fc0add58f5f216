/*
 * Other entities extend this to add their data. The fields have no setters, so they are filled
 * from outside.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

/**
 * 接口返回的外层: {"success": ..., "error": {"code": ..., "message": ...}}，带 data 的实体继承它
 */
public class CommonEntity implements Serializable {

    private boolean success;

    private Error error;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Null unless filled, so check it before reading code or message.
     */
    public Error getError() {
        return error;
    }

    public static class Error implements Serializable {

        /**
         * A primitive, so it reads 0 when never filled.
         */
        private int code;

        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
