/*
 * Works out one position's size by replaying the row packing from position 0 on every call, asking
 * SizeProvider for aspect ratios. Nothing is cached, so the cost of a call grows with the
 * position.
 */
package love.yipai.yp.widget.greedo;

/**
 * 按宽高比把图片排成一行行：每行依次放图，直到按最大行高排开的总宽度够满一行，
 * 再把这一行等比缩放到正好占满 contentWidth。超出数据的位置按 SizeProvider 的约定取宽高比 1。
 */
public class SizeCalculator {

    public interface SizeProvider {
        double getAspectRatio(int position);
    }

    private final SizeProvider sizeProvider;
    private final int contentWidth;
    private final int maxRowHeight;

    public SizeCalculator(SizeProvider sizeProvider, int contentWidth, int maxRowHeight) {
        this.sizeProvider = sizeProvider;
        this.contentWidth = contentWidth;
        this.maxRowHeight = maxRowHeight;
    }

    public ItemSize sizeForPosition(int position) {
        int rowStart = 0;
        while (true) {
            double ratioSum = 0;
            int rowEnd = rowStart;
            // The do-while puts at least one item in every row, even an item wide enough to fill
            // the row alone.
            do {
                ratioSum += sizeProvider.getAspectRatio(rowEnd);
                rowEnd++;
            } while (ratioSum * maxRowHeight < contentWidth);

            if (position < rowEnd) {
                // Because ratioSum * maxRowHeight has reached contentWidth, this height never
                // exceeds maxRowHeight. Example: ratios 1.5, 1.0 and 2.0 with width 1000 and max
                // 300 give running totals of 450, 750, then 1350. The row therefore holds three
                // items at height (int)(1000 / 4.5) = 222.
                int rowHeight = (int) (contentWidth / ratioSum);
                int usedWidth = 0;
                for (int i = rowStart; i < rowEnd; i++) {
                    // 最后一个取剩下的宽度，避免取整后一行对不齐
                    int width = i == rowEnd - 1 ? contentWidth - usedWidth
                            : (int) Math.round(sizeProvider.getAspectRatio(i) * rowHeight);
                    if (i == position) {
                        return new ItemSize(width, rowHeight);
                    }
                    usedWidth += width;
                }
            }
            rowStart = rowEnd;
        }
    }
}
