package love.yipai.yp.model2;

import org.json.JSONObject;

/**
 * Holder of a key and a JSON payload; both start null.
 */
public class JsonRecord {
	private String key;
	private JSONObject payload;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public JSONObject getPayload() {
		return payload;
	}

	public void setPayload(JSONObject payload) {
		this.payload = payload;
	}
}
