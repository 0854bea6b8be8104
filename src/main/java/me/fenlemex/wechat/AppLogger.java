/*
 * Wraps android.util.Log, tagging each info or debug line with the simple name of the class given
 * at construction.
 */
package me.fenlemex.wechat;

import android.util.Log;

public class AppLogger {
	private final String tag;

	public AppLogger(Class<?> cls) { tag = cls.getSimpleName(); }

	public void info(String msg) { Log.i(tag, msg); }

	public void debug(String msg) { Log.d(tag, msg); }
}
