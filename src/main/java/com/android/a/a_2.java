package com.android.a;

import android.app.Application;
import android.content.Context;

public class a_2 extends Application {
	public static Context a;

	@Override
	public void onCreate() {
		super.onCreate();
		a = this;
	}
}
