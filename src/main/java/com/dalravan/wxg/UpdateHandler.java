package com.dalravan.wxg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateHandler extends Handler {
	private final GroupChart a;

	UpdateHandler(GroupChart a) {
		super(Looper.getMainLooper());
		this.a = a;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			a.loadChartData();
	}
}
