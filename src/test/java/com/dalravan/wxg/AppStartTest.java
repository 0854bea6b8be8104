/*
 * Runs the whole app against WechatServer. It sets up MainActivity, starts IService and waits for
 * its login through IServiceTest.start, and sends two reload commands. The reply "You said: good
 * morning" must then reach the server before the optional keep-alive loop runs.
 */
package com.dalravan.wxg;

import static com.dalravan.wxg.IServiceTest.command;
import static com.dalravan.wxg.IServiceTest.waitFor;

import me.fenlemex.wechat.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.WechatServer;

// The start: the app and the stand-in servers; -Dstart.seconds=N keeps them running N more seconds.
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void start() throws Exception {
		WechatServer server = new WechatServer();
		Robolectric.buildActivity(MainActivity.class).setup();
		ServiceController<IService> svc = IServiceTest.start(server);
		try {
			command(AppState.ACTIONS[10] + " -s");
			command(AppState.ACTIONS[10] + " -f");
			IServiceTest.say(server, "good morning");
			waitFor(() -> server.sent().contains("You said: good morning"));
			// start.seconds defaults to 0, which makes end equal to now and skips the loop; a
			// value of 30 adds 30 * 10^9 ns.
			long end = System.nanoTime() + Long.getLong("start.seconds", 0) * 1000000000L;
			if (end > System.nanoTime()) {
				System.out.println("Stand-in servers at " + server.url() + ": POST a message JSON to /test/msg, GET /test/sent");
			}
			while (System.nanoTime() < end) {
				// Idles the main looper in the loop so the service's posted work keeps running
				// while the servers stay up.
				ShadowLooper.idleMainLooper();
				Thread.sleep(100);
			}
		} finally {
			// The service is destroyed and the server stopped even when a wait fails.
			svc.destroy();
			server.stop();
		}
	}
}
