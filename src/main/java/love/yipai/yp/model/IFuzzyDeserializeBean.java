/*
 * Contract for beans that fill their own fields from a JSON element, invoked by the Gson adapter
 * in FeedsService.
 */
package love.yipai.yp.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

public interface IFuzzyDeserializeBean {
  void deserialize(JsonElement json, JsonDeserializationContext context) throws JsonParseException;
}
