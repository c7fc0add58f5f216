/*
 * Describes one piece of photo gear: a brand and a model, each with up to three alternative
 * spellings, a type that is either camera or lens, and a hot flag. The class has plain getters and
 * setters only. No matching or lookup logic lives here.
 */
package love.yipai.yp.entity;

public class Device {

    private String id;

    private String brand;

    /**
     * The brand aliases are three separate fields, not a list, and the same holds for the model
     * aliases. Adding a fourth spelling means a new field with its own getter and setter.
     */
    private String brandAlias1;

    private String brandAlias2;

    private String brandAlias3;

    private String model;

    private String modelAlias1;

    private String modelAlias2;

    private String modelAlias3;

    private Type type;

    /**
     * Starts as false, so a device counts as hot only when set explicitly.
     */
    private boolean hot = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandAlias1() {
        return brandAlias1;
    }

    public void setBrandAlias1(String brandAlias1) {
        this.brandAlias1 = brandAlias1;
    }

    public String getBrandAlias2() {
        return brandAlias2;
    }

    public void setBrandAlias2(String brandAlias2) {
        this.brandAlias2 = brandAlias2;
    }

    public String getBrandAlias3() {
        return brandAlias3;
    }

    public void setBrandAlias3(String brandAlias3) {
        this.brandAlias3 = brandAlias3;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelAlias1() {
        return modelAlias1;
    }

    public void setModelAlias1(String modelAlias1) {
        this.modelAlias1 = modelAlias1;
    }

    public String getModelAlias2() {
        return modelAlias2;
    }

    public void setModelAlias2(String modelAlias2) {
        this.modelAlias2 = modelAlias2;
    }

    public String getModelAlias3() {
        return modelAlias3;
    }

    public void setModelAlias3(String modelAlias3) {
        this.modelAlias3 = modelAlias3;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public enum Type {
        /**
         * Lowercase names. Enum.valueOf needs an exact match, so "lens" parses but "Lens" throws
         * IllegalArgumentException.
         */
        camera, lens
    }
}
