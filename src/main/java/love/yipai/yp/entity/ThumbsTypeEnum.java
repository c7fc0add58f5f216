/*
 * Two target types. getKey gives the lowercase form: SAMPLE.getKey() is "sample", while
 * SAMPLE.name() is "SAMPLE".
 */
package love.yipai.yp.entity;

/**
 * 点赞对象的类型（collectObjectType，同 Collect.CollectObjectType）
 */
public enum ThumbsTypeEnum {
    DEMAND("demand"),
    SAMPLE("sample");

    private final String key;

    ThumbsTypeEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
