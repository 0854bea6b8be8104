// Stand-in for the utility kit's JSON array, over org.json.
package com.common.kit.json;

import org.json.JSONArray;

public class JsonArray {
	private final JSONArray array;

	public JsonArray(JSONArray array) { this.array = array; }

	public JsonValue get(int index) { return new JsonValue(array.opt(index)); }

	public int size() { return array.length(); }
}
