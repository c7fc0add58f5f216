/*
 * Single constant. getKey returns "demand", while name() returns "DEMAND".
 */
package love.yipai.yp.entity;

/**
 * 标签下照片的来源
 */
public enum TagTypeEnum {
    DEMAND("demand");

    private final String key;

    TagTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
