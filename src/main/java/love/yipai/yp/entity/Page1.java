/*
 * One page of results: a datas list of T, plus a Page with countPage and totalSize. Both Page
 * fields are ints that default to 0 when not filled.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class Page1<T> implements Serializable {

    private List<T> datas;

    private Page page;

    public List<T> getDatas() {
        return datas;
    }

    public Page getPage() {
        return page;
    }

    public static class Page implements Serializable {

        private int countPage;

        private int totalSize;

        public int getCountPage() {
            return countPage;
        }

        public int getTotalSize() {
            return totalSize;
        }
    }
}
