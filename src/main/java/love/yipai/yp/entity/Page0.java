/*
 * Holds only totalElements, a read-only long count.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Page0<T> implements Serializable {

    private long totalElements;

    public long getTotalElements() {
        return totalElements;
    }
}
