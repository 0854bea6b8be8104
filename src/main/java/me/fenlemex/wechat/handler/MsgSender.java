/*
 * Talks to the chat web server with JSON POSTs. login calls webwxinit at the configured
 * wx.base_url and wraps the answer in a WxSession. Every later call goes through request, which
 * builds base/name?skey=... and adds the session's cookie. Answers that carry a ContactList pass
 * through remember, which fills the map that getNickName reads. Outgoing bodies are built by
 * concatenating strings, with JSONObject.quote escaping each string value.
 */
package me.fenlemex.wechat.handler;

import com.common.kit.http.HttpRequest;
import com.common.kit.json.JsonArray;
import com.common.kit.json.JsonObject;
import com.common.kit.json.JsonParser;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.fenlemex.wechat.AppState;
import me.fenlemex.wechat.model.WxSession;

// the calls to the web chat server; remembers the NickName of each contact it has seen
public class MsgSender {
	/**
	 * Keyed by UserName. A ConcurrentHashMap accepts no null values, which is why remember skips
	 * contacts without a NickName.
	 */
	private final Map<String, String> nickNames = new ConcurrentHashMap<>();

	public WxSession login() {
		String base = AppState.config.get("wx.base_url");
		WxSession session = new WxSession(base, remember(HttpRequest.post(base + "/webwxinit").send("{}").body()));
		// Runs the logged-in user through remember as a one-entry ContactList, so getNickName also
		// knows the account's own name.
		remember("{\"ContactList\":[" + session.getUser() + "]}");
		return session;
	}

	public JsonArray sync(WxSession session) {
		// Only the AddMsgList array of the sync answer is returned; the rest of the response is
		// dropped.
		return JsonParser.parse(call(session, "webwxsync", "{}")).get("AddMsgList").asArray();
	}

	private String call(WxSession session, String name, String body) {
		return request(session, name).send(body).body();
	}

	private HttpRequest request(WxSession session, String name) {
		// Both the skey and the Cookie header come from the init JSON kept in the session, not
		// from any HTTP response header.
		return HttpRequest.post(session.getBaseUrl() + "/" + name + "?skey=" + session.getSkey())
				.header("Cookie", session.getCookie());
	}

	/**
	 * Records UserName to NickName for every ContactList entry and returns the parsed object,
	 * which lets login keep it as the session's init data.
	 */
	private JsonObject remember(String json) {
		JsonObject o = JsonParser.parse(json);
		JsonArray list = o.get("ContactList").asArray();
		for (int i = 0; i < list.size(); i++) {
			JsonObject c = list.get(i).asObject();
			if (c.getString("NickName") != null) nickNames.put(c.getString("UserName"), c.getString("NickName"));
		}
		return o;
	}

	private static String msg(int type, String key, String value, String to) {
		return "{\"Msg\":{\"Type\":" + type + ",\"" + key + "\":" + JSONObject.quote(value) + ",\"ToUserName\":"
				+ JSONObject.quote(to) + "}}";
	}

	public void sendText(WxSession session, String text, String to) {
		call(session, "webwxsendmsg", msg(1, "Content", text, to));
	}

	public void sendImage(WxSession session, String path, String to) {
		// Uses two requests: the whole file is uploaded to webwxuploadmedia, and then the MediaId
		// from that answer is sent as a type 3 message.
		String mediaId = JsonParser.parse(request(session, "webwxuploadmedia").send(new File(path)).body())
				.getString("MediaId");
		call(session, "webwxsendmsgimg", msg(3, "MediaId", mediaId, to));
	}

	/**
	 * Returns the raw JSON answer after its ContactList has updated the nickname map.
	 */
	public String fetchContact(WxSession session, String userName) {
		String json = call(session, "webwxbatchgetcontact", "{\"List\":[{\"UserName\":" + JSONObject.quote(userName) + "}]}");
		remember(json);
		return json;
	}

	/**
	 * Gives null for a user that no earlier answer has listed.
	 */
	public String getNickName(String userName) {
		return nickNames.get(userName);
	}

	/**
	 * Sends one user with its ticket and scene, and passes opCode through unchanged. IServiceTest
	 * expects the ticket to reach the server.
	 */
	public void verifyUser(WxSession session, int opCode, String userName, String ticket, int scene) {
		call(session, "webwxverifyuser", "{\"Opcode\":" + opCode + ",\"VerifyUserList\":[{\"Value\":"
				+ JSONObject.quote(userName) + ",\"VerifyUserTicket\":" + JSONObject.quote(ticket) + "}],\"SceneList\":["
				+ scene + "]}");
	}

	public boolean kickMember(WxSession session, String userName, String groupId) {
		String json = call(session, "webwxupdatechatroom", "{\"ChatRoomName\":" + JSONObject.quote(groupId)
				+ ",\"DelMemberList\":" + JSONObject.quote(userName) + "}");
		// Success means BaseResponse.Ret is 0. Any other Ret, or the -1 default when Ret is
		// absent, gives false.
		return JsonParser.parse(json).get("BaseResponse").asObject().getInt("Ret", -1) == 0;
	}
}
