/*
 * Each constant pairs a short key with a display name.
 */
package love.yipai.yp.entity;

/**
 * 发布约拍的付费方式，key 与 Demand.PayTypeEnum 的取值相同
 */
public enum PayTypeEnum {
    CHARGE("sq", "收费"),
    PAY("zf", "付费"),
    FREE("hm", "互免");

    private final String key;
    private final String name;

    PayTypeEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    /**
     * key 对应的名称，未知的 key 返回 null
     */
    public static String getName(String key) {
        // Linear scan over the three values, so getName("hm") gives "互免". A null or unknown key
        // matches none, because equals is called on the stored key.
        for (PayTypeEnum type : values()) {
            if (type.key.equals(key)) {
                return type.name;
            }
        }
        return null;
    }
}
