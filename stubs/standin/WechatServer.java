// Stand-in for three servers that cannot be had here: the web chat server, the chat-bot service and the licence server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/*
 * One port (config.properties) serves: /cgi-bin/mmwebwx-bin/webwx* (the chat server), /chatbot, /licence.
 * For a person or a test: POST a message JSON to /test/msg (it comes in at the next sync), GET /test/sent
 * (what the bot sent: texts, images, friend verifications). The bot is @bot; friends @u1 (Alice), @u2 (Bob);
 * group @@g1 (Fans) with members @u1, @u2, @bot.
 */
public class WechatServer {
	private static final String OK = "\"BaseResponse\":{\"Ret\":0}";
	private static final String BOT = "{\"Uin\":1001,\"UserName\":\"@bot\",\"NickName\":\"Helper\"}";
	private final Map<String, String> members = new LinkedHashMap<>();
	private final List<String> queue = new ArrayList<>(), sent = new ArrayList<>();
	private final String host;
	private final int port;
	private HttpServer server;

	// listens where config.properties points the app; a port > 0 overrides the configured one
	public WechatServer(int port) throws Exception {
		Properties p = new Properties();
		try (InputStream in = WechatServer.class.getResourceAsStream("/config.properties")) {
			p.load(in);
		}
		URL url = new URL(p.getProperty("wx.base_url"));
		host = url.getHost();
		this.port = port > 0 ? port : url.getPort();
		members.put("@u1", "Alice");
		members.put("@u2", "Bob");
	}

	public WechatServer() throws Exception {
		this(0);
	}

	public static void main(String[] args) throws Exception {
		WechatServer s = new WechatServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		s.start();
		System.out.println("Stand-in servers at " + s.url() + " (POST /test/msg, GET /test/sent)");
	}

	public String url() { return "http://" + host + ":" + port; }

	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(host, port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() { server.stop(0); }

	public synchronized void post(String msg) { queue.add(msg); }

	public synchronized String sent() { return "[" + String.join(",", sent) + "]"; }

	private void handle(HttpExchange x) throws java.io.IOException {
		String path = x.getRequestURI().getPath();
		byte[] out;
		try {
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			if (path.endsWith("/webwxgetmsgimg")) {
				ByteArrayOutputStream img = new ByteArrayOutputStream();
				// Every image request gets the same blank 16x16 PNG, whatever message is asked
				// for, where the chat server returns that message's picture.
				ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", img);
				out = img.toByteArray();
			} else {
				String text = answer(path.substring(path.lastIndexOf('/') + 1), x.getRequestMethod(), body);
				out = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			out = null;
		}
		x.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) x.getResponseBody().write(out);
		x.close();
	}

	private static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1) : "";
	}

	private String group() {
		StringBuilder list = new StringBuilder(BOT);
		for (Map.Entry<String, String> m : members.entrySet()) list.append(",").append(contact(m.getKey()));
		return "{\"UserName\":\"@@g1\",\"NickName\":\"Fans\",\"MemberList\":[" + list + "]}";
	}

	private String contact(String user) {
		if (user.equals("@@g1")) return group();
		String nick = user.equals("@bot") ? "Helper" : members.getOrDefault(user, user);
		return "{\"UserName\":\"" + user + "\",\"NickName\":\"" + nick + "\"}";
	}

	private synchronized String answer(String name, String method, String body) {
		switch (name) {
		case "webwxinit":
			return "{" + OK + ",\"User\":" + BOT + ",\"SKey\":\"sk1\",\"Cookie\":\"wxsid=s1\",\"ContactList\":["
					+ group() + "," + contact("@u1") + "]}";
		case "webwxsync":
			String msgs = String.join(",", queue);
			queue.clear();
			return "{" + OK + ",\"AddMsgList\":[" + msgs + "]}";
		case "webwxsendmsg":
		case "webwxsendmsgimg":
		case "webwxverifyuser":
			sent.add(body);
			return "{" + OK + "}";
		case "webwxuploadmedia":
			// The MediaId comes from the body length alone and nothing is kept, while the chat
			// server stores the upload under the id it returns.
			return "{" + OK + ",\"MediaId\":\"media" + body.length() + "\"}";
		case "webwxbatchgetcontact":
			return "{" + OK + ",\"ContactList\":[" + contact(field(body, "UserName")) + "]}";
		case "webwxupdatechatroom":
			boolean removed = members.remove(field(body, "DelMemberList")) != null;
			return "{\"BaseResponse\":{\"Ret\":" + (removed ? 0 : 1) + "}}";
		case "chatbot":
			return "{\"text\":\"You said: " + field(body, "text") + "\"}";
		case "licence":
			return "{\"approved\":false}";
		case "msg":
			if (!method.equals("POST")) return null;
			queue.add(body);
			return "{}";
		case "sent":
			return sent();
		}
		return null;
	}
}
