/*
 * Maps each role's string key to a display name. The keys equal PublisherRoleEnum's constant
 * names.
 */
package love.yipai.yp.entity;

/**
 * 约拍对象，key 与 Demand.TargetEnum 的取值相同
 */
public enum RoleTypeEnum {
    MODEL("m", "模特"),
    PHOTOGRAPHERS("s", "摄影师");

    private final String key;
    /**
     * Separate from Enum.name(): MODEL.name() is "MODEL", while getName() returns this field.
     */
    private final String name;

    RoleTypeEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    /**
     * key 对应的名称，未知的 key 返回 null
     */
    public static String getName(String key) {
        // Linear scan in declaration order. A null or unknown key matches nothing and falls
        // through to null. For example, getName("s") returns PHOTOGRAPHERS' name.
        for (RoleTypeEnum type : values()) {
            if (type.key.equals(key)) {
                return type.name;
            }
        }
        return null;
    }
}
