// Stand-in for the utility kit's JSON object, over org.json.
package com.common.kit.json;

import org.json.JSONObject;

public class JsonObject {
	private final JSONObject o;

	public JsonObject(JSONObject o) { this.o = o; }

	public String getString(String key) { return o.has(key) ? o.optString(key) : null; }

	public int getInt(String key, Integer def) { return o.optInt(key, def); }

	public Integer getInteger(String key) { return o.has(key) ? o.optInt(key) : null; }

	public JsonValue get(String key) { return new JsonValue(o.opt(key)); }

	@Override
	public String toString() { return o.toString(); }
}
