/*
 * Read-only word list with an updateDate stamp. getWords hands back the stored list itself, not a
 * copy.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BannnedWord implements Serializable {

    private ArrayList<String> words;

    private long updateDate;

    public ArrayList<String> getWords() {
        return words;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
