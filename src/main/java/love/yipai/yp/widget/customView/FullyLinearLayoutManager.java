/*
 * LinearLayoutManager that forces auto-measure on, so a wrap_content RecyclerView measures its
 * items to size itself, which lets it sit inside a ScrollView.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Description: 高度随内容全部展开的 LinearLayoutManager（RecyclerView 为 wrap_content 时量出全部项），
 * 可放在 ScrollView 里使用
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
