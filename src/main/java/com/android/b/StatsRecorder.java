/*
 * Keeps per-day counters for the current account in the database. Each count call finds or creates
 * today's GroupData row for a group, or today's FriData row for friends, adds one to a single
 * column in SQL and broadcasts a UI update. recordInvite also stores an InvitsData row before
 * counting. signIn keeps one SignedData row per group and user, whose score rises at most once a
 * day. The account uin comes from Prefs and the Context from a_2, so a_2.onCreate must have run
 * first.
 */
package com.android.b;

import com.android.a.a_2;
import com.android.helper.AppHelper;
import com.android.prefs.Prefs;
import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.FriData;
import com.dalravan.entity.GroupData;
import com.dalravan.entity.InvitsData;
import com.dalravan.entity.SignedData;
import com.dalravan.wxg.StringPool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// statistics recorder: counts on today's GroupData/FriData row of the current uin
public class StatsRecorder {
	private static DatabaseHelper db() { return DatabaseHelper.getInstance(a_2.context); }
	private static String uin() { return Prefs.getString(a_2.context, Prefs.UIN); }
	/**
	 * A new formatter on each call, because SimpleDateFormat is not thread-safe; rows are keyed by
	 * this yyyy-MM-dd string, so each new day starts new rows.
	 */
	private static String today() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()); }

	/**
	 * The class lock makes the find-or-create a single step, so two threads can't both miss
	 * today's row and each insert one.
	 */
	private static synchronized void group(String group, String column) {
		List<GroupData> rows = db().findByWhere(GroupData.class, "uin=? and wxgroup=? and date=?", uin(), group, today());
		GroupData row = rows == null || rows.isEmpty() ? null : rows.get(0);
		if (row == null) {
			row = new GroupData();
			row.setUin(uin());
			row.setWxgroup(group);
			row.setDate(today());
			// save writes the generated id back into row, and add needs that id next.
			db().save(row);
		}
		add("GroupData", column, row.getId());
	}

	private static synchronized void friend(String column) {
		List<FriData> rows = db().findByWhere(FriData.class, "uin=? and date=?", uin(), today());
		FriData row = rows == null || rows.isEmpty() ? null : rows.get(0);
		if (row == null) {
			row = new FriData();
			row.setUin(uin());
			row.setDate(today());
			db().save(row);
		}
		add("FriData", column, row.getId());
	}

	private static void add(String table, String column, int id) {
		// The column name is joined into the SQL because parameters bind only values; callers pass
		// only the fixed names below. For example, add("GroupData", "rmqr", 5) runs update
		// GroupData set rmqr=rmqr+1 where id=5.
		db().getWritableDatabase().execSQL("update " + table + " set " + column + "=" + column + "+1 where id=?",
				new Object[] { id });
		updated();
	}

	private static void updated() {
		AppHelper.sendBroadcast(a_2.context, "com.dalravan.wxg.FRIENDCHART_RECEIVER_UPDATEUI", StringPool.FRIENDCHART_ACTIVITY_FILE_MSG);
	}

	public static void countReply(String group) { group(group, "replies"); }
	public static void countLinkKick(String group) { group(group, "rmlink"); }
	public static void countQrKick(String group) { group(group, "rmqr"); }
	public static void countKeywordKick(String group) { group(group, "rmkw"); }
	public static void countFriendReply() { friend("replies"); }
	public static void countFriendAccepted() { friend("passnew"); }

	public static void recordInvite(String group, String inviter, String invited) {
		InvitsData row = new InvitsData();
		row.setUin(uin());
		row.setWxgroup(group);
		row.setInvitUser(inviter);
		row.setUser(invited);
		row.setDate(today());
		db().save(row);
		// An InvitsData row is saved on every call, repeats included, and then that day's invits
		// count rises by one.
		group(group, "invits");
	}

	// sign-in: false when the user already signed today
	public static synchronized boolean signIn(String group, String user) {
		// There is no date in the filter: one row per group and user holds the running score, and
		// its date is the day of the last sign-in.
		List<SignedData> rows = db().findByWhere(SignedData.class, "uin=? and wxgroup=? and user=?", uin(), group, user);
		SignedData row = rows == null || rows.isEmpty() ? new SignedData() : rows.get(0);
		// A row signed yesterday with score 3 becomes 4 today, and a second call on the same day
		// returns false.
		if (today().equals(row.getDate())) return false;
		row.setUin(uin());
		row.setWxgroup(group);
		row.setUser(user);
		row.setScore(row.getScore() + 1);
		row.setDate(today());
		// An id of 0 means the row came from new SignedData, because save writes the generated id
		// back.
		if (row.getId() == 0) db().save(row);
		else db().update(row, "id=?", String.valueOf(row.getId()));
		updated();
		return true;
	}
}
