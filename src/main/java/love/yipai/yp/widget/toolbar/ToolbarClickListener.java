/*
 * Toolbar click callbacks: subclasses must handle single clicks, while double clicks default to
 * onScrollTop, which does nothing.
 */
package love.yipai.yp.widget.toolbar;

import android.view.View;

/**
 * 标题栏的单击和双击。双击默认当作“回到顶部”，调用 onScrollTop
 */
public abstract class ToolbarClickListener {

    public abstract void onClick(View v);

    public void onDoubleClick(View v) {
        onScrollTop(v);
    }

    public void onScrollTop(View v) {
    }
}
