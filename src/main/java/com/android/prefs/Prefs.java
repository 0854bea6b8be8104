/*
 * Reads and writes string settings in one private SharedPreferences file named wxg; a missing key
 * reads as an empty string, and apply writes in the background without waiting.
 */
package com.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	public static final String UIN = "uin";
	public static final String NICKNAME = "nickname";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("wxg", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}
}
