/*
 * Robolectric tests of IService against WechatServer. setUp starts the server and the service,
 * waits for the login, and reads the uin that the login stored in Prefs. Commands reach the
 * service as broadcasts to IService.RECEIVER carrying the "action" extra, and server.post feeds it
 * incoming messages. waitFor then polls what the server has been sent or what the database holds.
 * start, waitFor, command and say are static so that AppStartTest can reuse them.
 */
package com.dalravan.wxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.FriData;
import com.dalravan.entity.FriendSet;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.Knowledge;

import java.util.List;
import java.util.function.BooleanSupplier;

import me.fenlemex.wechat.AppState;
import me.fenlemex.wechat.util.LinkChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.WechatServer;

@RunWith(RobolectricTestRunner.class)
public class IServiceTest {
	/**
	 * The tests append flags such as -s or -t to this word.
	 */
	static final String RELOAD = AppState.ACTIONS[10];
	WechatServer server;
	ServiceController<IService> svc;
	Application app = RuntimeEnvironment.getApplication();
	DatabaseHelper db = DatabaseHelper.getInstance(app);
	String uin;

	// starts the stand-in and the service and waits for the login
	static ServiceController<IService> start(WechatServer server) throws Exception {
		// The server must be up before the service is created, since creation begins the login
		// that waitFor watches through the session field.
		server.start();
		ServiceController<IService> svc = Robolectric.buildService(IService.class).create();
		waitFor(() -> svc.get().session != null);
		return svc;
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 150 rounds of 100 ms, about 15 seconds, idling the main looper before each
		// sleep.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}

	static void command(String action) {
		// Idling afterwards lets a receiver on the main looper handle the broadcast before the
		// test asserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(IService.RECEIVER).putExtra("action", action));
		ShadowLooper.idleMainLooper();
	}

	static void say(WechatServer server, String text) {
		// The text goes into the JSON unescaped, so it must contain no quote or backslash. The
		// sender @u1 and the receiver @bot are fixed.
		server.post("{\"MsgType\":1,\"FromUserName\":\"@u1\",\"ToUserName\":\"@bot\",\"Content\":\"" + text + "\"}");
	}

	@Before
	public void setUp() throws Exception {
		server = new WechatServer();
		svc = start(server);
		// The uin exists only after login, so it is read here rather than set.
		uin = Prefs.getString(app, Prefs.UIN);
	}

	@After
	public void tearDown() {
		svc.destroy();
		server.stop();
	}

	void knowledge(String q, String a, int type) {
		Knowledge k = new Knowledge();
		k.setQuestion(q);
		k.setAnswer(a);
		k.setType(type);
		db.save(k);
	}

	FriData friData() {
		// Returns an empty FriData while no row exists, so waitFor can poll before the first reply
		// is counted.
		List<FriData> rows = db.findByWhere(FriData.class, "uin=?", uin);
		return rows.isEmpty() ? new FriData() : rows.get(0);
	}

	@Test
	public void answersAndAcceptsFriends() throws Exception {
		knowledge("hi", "Hello there", 1);
		knowledge("price", "Ten yuan", 2);
		// Reload so the service picks up the two new entries. After -s and -t, the stored
		// FriendSet has auto-reply open.
		command(RELOAD);
		command(RELOAD + " -s");
		command(RELOAD + " -t");
		assertTrue(db.findByWhere(FriendSet.class, "uin=?", uin).get(0).isArOpen());
		// "hi" matches the type 1 entry. "what price?" gets the type 2 answer even though it only
		// contains price.
		say(server, "hi");
		waitFor(() -> server.sent().contains("Hello there"));
		say(server, "what price?");
		waitFor(() -> server.sent().contains("Ten yuan"));
		// A MsgType 37 from fmessage with RecommendInfo makes the service verify the user, so the
		// ticket must show up in what the server received.
		server.post("{\"MsgType\":37,\"FromUserName\":\"fmessage\",\"ToUserName\":\"@bot\",\"Content\":\"\","
				+ "\"RecommendInfo\":{\"UserName\":\"@u3\",\"OpCode\":2,\"Ticket\":\"tk-9\",\"Scene\":30}}");
		waitFor(() -> server.sent().contains("tk-9"));
		// Two answered messages and one accepted friend are counted on the uin's FriData row.
		waitFor(() -> friData().getReplies() == 2 && friData().getPassnew() == 1);
	}

	@Test
	public void receiverSavesGreetingAndGetsNoGrant() throws Exception {
		command("greeting_text Welcome!");
		// greeting_text stores the rest of the command as the FriendSet's hiTxt, which is saved by
		// the time command returns.
		assertEquals("Welcome!", db.findByWhere(FriendSet.class, "uin=?", uin).get(0).getHiTxt());
		command(AppState.ACTIONS[1]);
		// The server refuses, so a toast reports it and the grant stays empty.
		waitFor(() -> "Authorization refused".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", Prefs.getString(app, AppHelper.GRANT_KEY));
	}

	@Test
	public void groupJobs() throws Exception {
		// Depends on the login having loaded the group sets, with Fans first.
		GroupSet group = AppState.groupSets.get(0);
		assertEquals("Fans", group.getWxgroup());
		group.setAdTxt("Sale today");
		// An ad text with adTime 1, once stored and reloaded, must soon be sent to the server.
		group.setAdTime(1);
		db.updateGroupSet(group);
		command(RELOAD);
		waitFor(() -> server.sent().contains("Sale today"));
		// The server answers a kick of an unknown member with a nonzero Ret, so kickMember gives
		// false.
		assertFalse(svc.get().sender.kickMember(svc.get().session, "@nobody", "@@g1"));
		assertTrue(LinkChecker.isLink("see www.example.com/x"));
		assertFalse(LinkChecker.isLink("see you at 5.30"));
	}
}
