/*
 * Owns one bot thread and one broadcast receiver. onCreate loads settings, registers the receiver
 * and starts run. run logs in when there is no session, then on every pass syncs messages, hands
 * each to WechatMsgHandler and sends due ads. Settings live in AppState's static fields: reload
 * fills them from the database, and command changes them when the UI broadcasts an action string.
 * onDestroy stops the loop through running and an interrupt.
 */
package com.dalravan.wxg;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.common.kit.http.HttpRequest;
import com.common.kit.json.JsonArray;
import com.common.kit.json.JsonObject;
import com.common.kit.json.JsonParser;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.FriendSet;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.Knowledge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenlemex.wechat.AppLogger;
import me.fenlemex.wechat.AppState;
import me.fenlemex.wechat.handler.MsgSender;
import me.fenlemex.wechat.handler.WechatMsgHandler;
import me.fenlemex.wechat.model.WxSession;

// the bot: logs in to the chat server, answers messages, sends the groups' ads; takes commands by broadcast
public class IService extends Service implements Runnable {
	/**
	 * The action the receiver is registered for; AuthorizeListener and DeleteConfirmListener
	 * broadcast to the same string.
	 */
	public static final String RECEIVER = "com.dalravan.wxg.ISERVICE_RECEIVER";
	private static final AppLogger LOG = new AppLogger(IService.class);
	final MsgSender sender = new MsgSender();
	/**
	 * Stays null until login finishes, so run retries login on every pass until one succeeds.
	 */
	volatile WxSession session;
	/**
	 * Written by onDestroy on the main thread and read by the bot thread, hence volatile.
	 */
	private volatile boolean running = true;
	private Thread thread;
	private DatabaseHelper db;
	/**
	 * Maps a group nickname to the server's chat name. Filled during login and read by sendAds; a
	 * repeated nickname keeps the last name.
	 */
	private final Map<String, String> groups = new HashMap<>();
	/**
	 * Maps a GroupSet id to the time in milliseconds of its last ad. It is kept only in memory, so
	 * a new service instance sends every configured ad on its first pass.
	 */
	private final Map<Integer, Long> adSent = new HashMap<>();
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// onReceive runs on the main thread, so command and its database update run there too.
			command(intent.getStringExtra("action"));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		db = DatabaseHelper.getInstance(this);
		// reload runs before the receiver and the thread exist, so AppState.friendSet is set
		// before any command or message can use it.
		reload();
		IntentFilter filter = new IntentFilter(RECEIVER);
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach command.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else registerReceiver(receiver, filter);
		thread = new Thread(this, "wxg-bot");
		thread.start();
	}

	@Override
	public void onDestroy() {
		running = false;
		thread.interrupt();
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Turns a null query result into an empty mutable list, so callers can loop over it and reload
	 * can add to it.
	 */
	private static <T> List<T> list(List<T> rows) {
		return rows == null ? new ArrayList<T>() : rows;
	}

	/**
	 * Synchronized because the main thread (through command) and the bot thread (through login)
	 * both call it.
	 */
	synchronized void reload() {
		String uin = Prefs.getString(this, Prefs.UIN);
		AppState.knowledges = list(db.findByWhere(Knowledge.class, null));
		List<FriendSet> sets = list(db.findByWhere(FriendSet.class, "uin=?", uin));
		// With no FriendSet stored for this uin, a blank one is saved first, so sets.get(0) always
		// has a row to return.
		if (sets.isEmpty()) {
			FriendSet set = new FriendSet();
			set.setUin(uin);
			db.save(set);
			sets.add(set);
		}
		AppState.friendSet = sets.get(0);
		AppState.groupSets = list(db.findByWhere(GroupSet.class, "uin=?", uin));
	}

	/**
	 * Every matched action ends by saving the FriendSet read on entry, even reload and authorize;
	 * unknown actions and unknown letters return before the save.
	 */
	void command(String action) {
		if (action == null) return;
		FriendSet set = AppState.friendSet;
		// The exact reload action is tested before the prefixed switch form, so a bare ACTIONS[10]
		// reloads instead of toggling.
		if (action.equals(AppState.ACTIONS[10])) {
			reload();
		} else if (action.equals(AppState.ACTIONS[1])) {
			// The licence request does network work, so it runs on its own thread rather than the
			// main one.
			new Thread(this::authorize).start();
		} else if (action.startsWith("greeting_text ")) {
			// 14 is the length of the prefix, so "greeting_text Hello" stores Hello.
			set.setHiTxt(action.substring(14));
		} else if (action.startsWith(AppState.ACTIONS[10] + " -")) {
			// -s/-g auto-reply, -f/-y chat bot, -t/-d accept friend requests: the first of each pair turns it on
			int k = "sgfytd".indexOf(action.charAt(action.length() - 1));
			if (k < 0) return;
			if (k < 2) set.setArOpen(k == 0);
			else if (k < 4) set.setAtalk(k == 2);
			else set.setAddPassOpen(k == 4);
		} else {
			return;
		}
		db.update(set, "id=?", String.valueOf(set.getId()));
	}

	/**
	 * Posts the uin to the licence URL from AppState.config. Only an answer with approved equal to
	 * "true" and a non-null grant stores the grant; any exception keeps the refusal text.
	 */
	private void authorize() {
		String msg = "Authorization refused";
		try {
			String body = "{\"uin\":" + JSONObject.quote(Prefs.getString(this, Prefs.UIN)) + "}";
			JsonObject answer = JsonParser.parse(HttpRequest.post(AppState.config.get("licence.url")).send(body).body());
			String grant = answer.getString("grant");
			if ("true".equals(answer.getString("approved")) && grant != null) {
				Prefs.putString(this, AppHelper.GRANT_KEY, grant);
				msg = "Authorized";
			}
		} catch (Exception e) {
			LOG.info("licence server: " + e);
		}
		String text = msg;
		// The toast is posted to the main looper because this runs on a plain thread.
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show());
	}

	/**
	 * Saves the account's uin and nickname, maps every contact name starting with @@ by its
	 * nickname, and adds a GroupSet row for each new nickname before reloading.
	 */
	private void login() {
		WxSession s = sender.login();
		JsonObject user = s.getUser();
		// A missing Uin gives 0, and "0" then becomes the uin used for every row.
		String uin = String.valueOf(user.getInt("Uin", 0));
		Prefs.putString(this, Prefs.UIN, uin);
		Prefs.putString(this, Prefs.NICKNAME, user.getString("NickName"));
		JsonArray contacts = s.getContactList();
		for (int i = 0; i < contacts.size(); i++) {
			String name = contacts.get(i).asObject().getString("UserName");
			if (!name.startsWith("@@")) continue;
			String nick = JsonParser.parse(sender.fetchContact(s, name)).get("ContactList").asArray().get(0).asObject()
					.getString("NickName");
			groups.put(nick, name);
			if (list(db.findByWhere(GroupSet.class, "uin=? and wxgroup=?", uin, nick)).isEmpty()) {
				GroupSet set = new GroupSet();
				set.setUin(uin);
				set.setWxgroup(nick);
				db.save(set);
			}
		}
		reload();
		// session is set last, so a failure anywhere above leaves it null and the next pass logs
		// in again.
		session = s;
		LOG.info("logged in as " + uin);
	}

	private void sendAds() {
		long now = System.currentTimeMillis();
		for (GroupSet set : AppState.groupSets) {
			Long last = adSent.get(set.getId());
			String to = groups.get(set.getWxgroup());
			// && binds tighter than ||, so the interval test applies only once a send is recorded.
			// With adTime 30 the gap is 30 × 60000 = 1,800,000 ms.
			if (to == null || set.getAdTime() <= 0 || last != null && now - last < set.getAdTime() * 60000L) continue;
			// The time is stored before sending, so a send that throws still waits a full interval
			// before the next try.
			adSent.put(set.getId(), now);
			if (!set.getAdTxt().isEmpty()) sender.sendText(session, set.getAdTxt(), to);
			if (!set.getAdImg().isEmpty() && AppHelper.canUseImage(this)) sender.sendImage(session, set.getAdImg(), to);
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				if (session == null) login();
				JsonArray msgs = sender.sync(session);
				for (int i = 0; i < msgs.size(); i++) {
					try {
						// A failing message is logged and skipped, so the rest of the batch is
						// still handled.
						new WechatMsgHandler().handleMessage(sender, session, msgs.get(i).asObject());
					} catch (Exception e) {
						LOG.info("message not handled: " + e);
					}
				}
				sendAds();
			} catch (Exception e) {
				// A login, sync or ad failure is logged, and the loop goes on after the pause.
				LOG.info("chat server: " + e);
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// The interrupt from onDestroy ends the thread here, even if running was still
				// read as true.
				return;
			}
		}
	}
}
