/*
 * GridLayoutManager whose span count is the content width in pixels. Each item's span size equals
 * its pixel width from SizeCalculator, so the widths in a row add up to the full span count. The
 * calculator lives in a static field that every constructor call replaces.
 */
package love.yipai.yp.widget.greedo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 按宽高比成行排列图片（greedo 布局）。以像素为栅格：共 contentWidth 个 span，每项占的 span 数就是
 * SizeCalculator 给出的宽度，所以每行正好排满。getItemSize 给出最近创建的这个布局里某一项的大小，
 * 供 adapter 设置图片的宽高。
 */
public class GreedoLayoutManager extends GridLayoutManager {

    private static SizeCalculator sizeCalculator;

    public GreedoLayoutManager(Context context, SizeCalculator.SizeProvider sizeProvider, int contentWidth, int maxRowHeight) {
        super(context, contentWidth);
        sizeCalculator = new SizeCalculator(sizeProvider, contentWidth, maxRowHeight);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The widths in a row sum to contentWidth, so each grid row holds exactly the
                // items of one calculated row.
                return sizeCalculator.sizeForPosition(position).getWidth();
            }
        });
    }

    public static ItemSize getItemSize(int position) {
        // Needs a GreedoLayoutManager to have been constructed first, because sizeCalculator is
        // set only in the constructor.
        return sizeCalculator.sizeForPosition(position);
    }
}
