/*
 * Lazily creates one JsonConverter on the first getInstance call and returns that instance on
 * every later call.
 */
package love.yipai.yp.util;

import java.util.List;

public abstract class JsonHelper {
	private static JsonHelper instance;

	/**
	 * Package-private, so only classes in this package can subclass it.
	 */
	JsonHelper() {

	}

	public static JsonHelper getInstance() {
		if (instance == null) {
			instance = new JsonConverter();
		}
		return instance;
	}

	public abstract <T> T fromJson(String json, Class<T> clazz);

	public abstract <T> T fromBytes(byte[] json, Class<T> clazz);

	public abstract String toJson(Object obj);

	public abstract <T> List<T> fromJsonList(String json, Class<T> clazz);
}
