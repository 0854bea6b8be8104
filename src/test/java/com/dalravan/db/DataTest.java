/*
 * Robolectric tests of the statistics rows, the feature grants and findByWhere, all run under the
 * uin "42" stored in setUp. StatsRecorder writes rows tagged with that uin. The five recorder
 * calls in countsOnTodaysRows leave five broadcasts.
 */
package com.dalravan.db;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.a.a_2;
import com.android.b.StatsRecorder;
import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.dalravan.entity.FriData;
import com.dalravan.entity.GroupData;
import com.dalravan.entity.SignedData;
import com.dalravan.wxg.StringPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private DatabaseHelper db;

	@Before
	public void setUp() {
		// Stores the uin that the queries below filter on; the recorder tags its rows with it.
		Prefs.putString(a_2.context, Prefs.UIN, "42");
		db = DatabaseHelper.getInstance(a_2.context);
	}

	@Test
	public void signInCountsOncePerDay() {
		// The first sign-in of a user in a group returns true. The repeat returns false and leaves
		// one row with score 1.
		assertTrue(StatsRecorder.signIn("g1", "ann"));
		assertFalse(StatsRecorder.signIn("g1", "ann"));
		// findByWhere takes a where clause with ? placeholders, followed by the values in order.
		List<SignedData> rows = db.findByWhere(SignedData.class, "uin=? and user=?", "42", "ann");
		assertEquals(1, rows.size());
		assertEquals(1, rows.get(0).getScore());
		assertEquals("g1", rows.get(0).getWxgroup());
	}

	@Test
	public void countsOnTodaysRows() {
		StatsRecorder.countReply("g1");
		StatsRecorder.countReply("g1");
		StatsRecorder.countKeywordKick("g1");
		StatsRecorder.recordInvite("g1", "ann", "bob");
		StatsRecorder.countFriendReply();
		// A null where clause gives all rows. Two replies, a keyword kick and an invite all land
		// on one GroupData row for g1, not on one row per call.
		List<GroupData> groups = db.findByWhere(GroupData.class, null);
		assertEquals(1, groups.size());
		GroupData g = groups.get(0);
		assertEquals(2, g.getReplies());
		assertEquals(1, g.getRmkw());
		assertEquals(1, g.getInvits());
		assertEquals("42", g.getUin());
		// An empty where string is accepted here like null and returns the single FriData row.
		List<FriData> friends = db.findByWhere(FriData.class, "");
		assertEquals(1, friends.size());
		assertEquals(1, friends.get(0).getReplies());
		List<Intent> sent = shadowOf((Application) a_2.context).getBroadcastIntents();
		// The last of the five broadcasts is the chart update, whose extra is the constant
		// UpdateReceiver listens for.
		assertEquals(5, sent.size());
		Intent last = sent.get(4);
		assertEquals("com.dalravan.wxg.FRIENDCHART_RECEIVER_UPDATEUI", last.getAction());
		assertEquals(StringPool.FRIENDCHART_ACTIVITY_FILE_MSG, last.getStringExtra("action"));
	}

	@Test
	public void licenceNeedsStoredGrant() {
		// With no grant stored, every feature is refused.
		assertFalse(AppHelper.canUseImage(a_2.context));
		assertFalse(AppHelper.canUseInvite(a_2.context));
		assertFalse(AppHelper.canUseSign(a_2.context));
		// The grant is a comma-separated list: naming image and sign opens those two but not
		// invite.
		Prefs.putString(a_2.context, AppHelper.GRANT_KEY, "image,sign");
		assertTrue(AppHelper.canUseImage(a_2.context));
		assertFalse(AppHelper.canUseInvite(a_2.context));
		assertTrue(AppHelper.canUseSign(a_2.context));
	}

	@Test
	public void brokenWhereGivesNull() {
		// A clause that is not valid SQL must come back from findByWhere as null, not as an
		// exception or an empty list.
		assertNull(db.findByWhere(SignedData.class, "' and wxgroup='g1' order by score desc limit 10"));
	}
}
