// Stand-in for the utility kit's JSON value, over org.json.
package com.common.kit.json;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonValue {
	private final Object v;

	JsonValue(Object v) { this.v = v; }

	public JsonArray asArray() { return new JsonArray((JSONArray) v); }

	public JsonObject asObject() { return new JsonObject((JSONObject) v); }
}
