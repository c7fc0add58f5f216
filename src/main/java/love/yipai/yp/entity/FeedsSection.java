/*
 * Models one entry of a mixed feed. A type marker decides whether the content is a demand, a
 * sample, a tag card, an ad, an ad list or a field block. deserialize reads "type" first and then
 * uses it to choose the concrete class for "content", reading the optional "source", "tag" and
 * "tagPhoto" keys along the way. The two convert factories build DEMAND and SAMPLE entries in code
 * without going through JSON. The nested Section interface is the common bound for every content
 * class.
 */
package love.yipai.yp.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.List;

import love.yipai.yp.model.IFuzzyDeserializeBean;

/**
 * T is bounded by Section, so Demand and Sample must implement FeedsSection.Section for the
 * convert overloads to compile.
 */
public class FeedsSection<T extends FeedsSection.Section> implements IFuzzyDeserializeBean{

    private SectionType type;
    /**
     * Its runtime class follows type. Because of erasure, a FeedsSection whose T does not match
     * that class only fails, with a ClassCastException, where getContent's result is used as T.
     */
    private T content;
    //推荐源
    private Source source;

    //tag类
    private String tag;
    /**
     * tag and tagPhoto belong to the entry itself and are separate from the tag field inside
     * TagSection content.
     */
    private PhotoInfo tagPhoto;


    /**
     * Wraps a demand as a DEMAND entry. source, tag and tagPhoto stay null.
     */
    public static FeedsSection<Demand> convert(Demand demand){
        FeedsSection<Demand> section = new FeedsSection<>();
        section.type = SectionType.DEMAND;
        section.content = demand;

        return section;
    }

    /**
     * Same as the demand overload, but marks the entry SAMPLE.
     */
    public static FeedsSection<Sample> convert(Sample sample){
        FeedsSection<Sample> section = new FeedsSection<>();
        section.type = SectionType.SAMPLE;
        section.content = sample;
        return section;
    }


    public SectionType getType() {
        return type;
    }

    public void setType(SectionType type) {
        this.type = type;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public PhotoInfo getTagPhoto() {
        return tagPhoto;
    }

    public void setTagPhoto(PhotoInfo tagPhoto) {
        this.tagPhoto = tagPhoto;
    }

    @Override
    public void deserialize(JsonElement json, JsonDeserializationContext context) throws JsonParseException {
        // Nothing is set unless the JSON is an object with a primitive "type". Missing or
        // non-primitive values leave every field at its current value.
        if (json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();
            JsonElement typeElement = obj.get("type");
            if (typeElement != null && typeElement.isJsonPrimitive()) {
                try {
                    // valueOf is case-sensitive. "SAMPLE" is accepted, but "sample" lands in the
                    // catch and returns at once, so source, tag, tagPhoto and content are all left
                    // unread.
                    type = SectionType.valueOf(typeElement.getAsString());
                } catch (IllegalArgumentException e) {
                    return;
                }

                JsonElement sourceElement = obj.get("source");
                if (sourceElement != null && sourceElement.isJsonPrimitive()) {
                    try {
                        // Unlike type, an unknown source is ignored: source stays null and parsing
                        // goes on.
                        source = Source.valueOf(sourceElement.getAsString());
                    } catch (IllegalArgumentException ignored) {
                    }
                }

                JsonElement tagElement = obj.get("tag");
                if (tagElement != null && tagElement.isJsonPrimitive()) {
                    tag = tagElement.getAsString();
                }

                JsonElement tagPhotoElement = obj.get("tagPhoto");
                if (tagPhotoElement != null) {
                    // Delegates to the surrounding Gson context, so PhotoInfo is read with
                    // whatever adapters that context holds.
                    tagPhoto = context.deserialize(tagPhotoElement, PhotoInfo.class);
                }

                JsonElement contentElement = obj.get("content");
                if (contentElement != null) {
                    // type cannot be null here, because the valueOf above either set it or
                    // returned. A missing "content" key leaves content null while the other fields
                    // are kept.
                    switch (type){
                        case ADS:
                            // Each of the six types maps to one content class. AD content gets all
                            // of TagSection's fields, because ADSection extends it.
                            content = context.deserialize(contentElement, ADsSection.class);
                            break;
                        case AD:
                            content = context.deserialize(contentElement, ADSection.class);
                            break;
                        case DEMAND:
                            content = context.deserialize(contentElement, Demand.class);
                            break;
                        case SAMPLE:
                            content = context.deserialize(contentElement, Sample.class);
                            break;
                        case TAG:
                            content = context.deserialize(contentElement, TagSection.class);
                            break;
                        case FIELD:
                            content = context.deserialize(contentElement, FieldSection.class);
                            break;
                    }
                }
            }
        }
    }

    public enum SectionType {
        /**
         * Values in "type" must match these names exactly. A new constant also needs a case in
         * deserialize, or its content stays null.
         */
        DEMAND, SAMPLE, TAG,AD,FIELD,ADS
    }

    public enum Source {
        /**
         * Each source carries a display label returned by getName. This label is separate from the
         * constant name that deserialize matches against.
         */
        OFFICIAL("官方精选"), TAG("关注的标签"), FOLLOWER("关注的人");

        private String name;

        Source(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * A marker with no methods, used as the bound on T.
     */
    public interface Section {
    }

    /**
     * Content for FIELD entries. Its list of FieldAd items is reached through getFieldAds.
     */
    public class FieldSection implements Section{

        private String id;

        private long createDate;

        private List<FieldAd> fieldAds;

        public List<FieldAd> getFieldAds() {
            return fieldAds;
        }

        public void setFieldAds(List<FieldAd> fieldAds) {
            this.fieldAds = fieldAds;
        }
    }

    /**
     * Adds no fields to TagSection, but AD content can still be told apart from TAG content by its
     * class.
     */
    public class ADSection extends TagSection{

    }

    public class ADsSection implements Section{

        private int sort;

        /**
         * imageWidth and imageHeight are ints that read 0 when absent, so check imageHeight is
         * non-zero before dividing. For example, 750 by 300 gives a ratio of 2.5.
         */
        private int imageWidth;

        private int imageHeight;

        private List<FieldAd> fieldAds;

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public List<FieldAd> getFieldAds() {
            return fieldAds;
        }

        public void setFieldAds(List<FieldAd> fieldAds) {
            this.fieldAds = fieldAds;
        }
    }


    public class TagSection implements Section {
        private String tag;
        private String subhead;
        /**
         * The names use underscores, so with Gson's default field naming they match the JSON keys
         * link_url and image_url as written.
         */
        private String link_url;
        private String image_url;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getSubhead() {
            return subhead;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
