/*
 * Keeps the base URL and the parsed init answer. Each getter reads its value from that JSON on
 * every call rather than storing it separately.
 */
package me.fenlemex.wechat.model;

import com.common.kit.json.JsonArray;
import com.common.kit.json.JsonObject;

// a login at the web chat server: its answer to the init call
public class WxSession {
	private final String baseUrl;
	private final JsonObject init;

	public WxSession(String baseUrl, JsonObject init) {
		this.baseUrl = baseUrl;
		this.init = init;
	}

	public String getBaseUrl() { return baseUrl; }

	public String getSkey() { return init.getString("SKey"); }

	public String getCookie() { return init.getString("Cookie"); }

	public JsonObject getUser() { return init.get("User").asObject(); }

	public JsonArray getContactList() { return init.get("ContactList").asArray(); }
}
