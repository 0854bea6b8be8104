/*
 * Keeps the running Application in a static field so code without its own Context can reach one.
 */
package com.android.a;

import android.app.Application;
import android.content.Context;

public class a_2 extends Application {
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
