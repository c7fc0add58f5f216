/*
 * Immutable width and height pair in pixels, returned by SizeCalculator for one position.
 */
package love.yipai.yp.widget.greedo;

/**
 * 一个格子的宽高（像素）
 */
public class ItemSize {

    private final int width;
    private final int height;

    public ItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
