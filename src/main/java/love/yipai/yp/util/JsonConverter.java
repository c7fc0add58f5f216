/*
 * Implements JsonHelper's conversions with one Gson instance per converter. Objects go to JSON
 * text and back by class. Byte input is first turned into a String with the platform default
 * charset. List parsing builds a parameterised ArrayList type, so the elements come back as
 * classOfT.
 */
package love.yipai.yp.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonConverter extends JsonHelper {
    private Gson gson;

    public JsonConverter() {
        gson = new Gson();
    }

    @Override
    public String toJson(Object object){
        return gson.toJson(object);
    }

    @Override
    public <T> T fromJson(String json, Class<T> type){
        return gson.fromJson(json, type);
    }

    @Override
    public <T> T fromBytes(byte[] content, Class<T> type){
        String json = new String(content);
        return gson.fromJson(json, type);
    }

    @Override
    public <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        Type type = TypeToken.getParameterized(ArrayList.class, classOfT).getType();
        return gson.fromJson(json,type);
    }
}
