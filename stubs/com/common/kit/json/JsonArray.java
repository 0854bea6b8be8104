// Stand-in for the utility kit's JSON array, over org.json.
package com.common.kit.json;

import org.json.JSONArray;

public class JsonArray {
	private final JSONArray a;

	public JsonArray(JSONArray a) { this.a = a; }

	public JsonValue get(int index) { return new JsonValue(a.opt(index)); }

	public int size() { return a.length(); }
}
