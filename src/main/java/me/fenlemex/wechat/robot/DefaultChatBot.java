/*
 * Posts {"text": ...} to chatbot.url from AppState.config and returns the "text" field of the JSON
 * answer.
 */
package me.fenlemex.wechat.robot;

import com.common.kit.http.HttpRequest;
import com.common.kit.json.JsonParser;

import org.json.JSONObject;

import me.fenlemex.wechat.AppState;

// asks the chat-bot service; null when it fails
public class DefaultChatBot implements ChatBot {
	@Override
	public String reply(String text) {
		// Network and parse failures alike are caught here, so a caller never sees an exception
		// from reply.
		try {
			String body = HttpRequest.post(AppState.config.get("chatbot.url"))
					.send("{\"text\":" + JSONObject.quote(text) + "}").body();
			return JsonParser.parse(body).getString("text");
		} catch (Exception e) {
			return null;
		}
	}
}
