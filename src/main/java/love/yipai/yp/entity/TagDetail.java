/*
 * Counts of demands and samples under one tag, plus the hasFollow flag. All are read-only and
 * start at 0 or false.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class TagDetail implements Serializable {

    private int demandCount;

    private int sampleCount;

    private boolean hasFollow;

    public int getDemandCount() {
        return demandCount;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }
}
