/*
 * The order kinds. Each carries a text name equal to its lowercase constant name, returned by
 * getName.
 */
package love.yipai.yp.entity;

public enum OrderTypeEnum {
    // 约拍
    service("service"),
    // 购买
    product("product"),
    // field
    field("field");

    private String name;

    OrderTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
