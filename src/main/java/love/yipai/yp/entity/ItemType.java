/*
 * Two constants, D and S, with no fields or methods.
 */
package love.yipai.yp.entity;

/**
 * 标签所属: D 约拍, S 样片
 */
public enum ItemType {
    D,
    S;
}
