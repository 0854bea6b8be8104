// Stand-in for the utility kit's JSON parser; org.json does the parsing.
package com.common.kit.json;

import org.json.JSONObject;

public class JsonParser {
	public static JsonObject parse(String json) {
		try {
			return new JsonObject(new JSONObject(json));
		} catch (Exception e) {
			throw new IllegalArgumentException("not a JSON object: " + json, e);
		}
	}
}
