/*
 * Has two roles whose constant names are the one-letter codes, so valueOf on the code string
 * returns the constant.
 */
package love.yipai.yp.entity;

/**
 * 样片发布者的角色
 */
public enum PublisherRoleEnum {
    s("摄影师"),
    m("模特");

    private final String desc;

    PublisherRoleEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    // 摄影师，同 s
    public static final PublisherRoleEnum PHOTOGRAPHER = s;
}
