/*
 * Mutable key and payload pair. setPayload keeps the reference it is given, so later changes to
 * that JSONObject are seen through getPayload.
 */
package love.yipai.yp.event;

import org.json.JSONObject;

/**
 * Holder of a key and a JSON payload; both start null.
 */
public class UploadSuccessEvent {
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
