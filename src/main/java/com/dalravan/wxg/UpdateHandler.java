/*
 * Turns message 1 into a reload of the GroupChart's data on the main thread, whatever thread sent
 * it; every other message is ignored.
 */
package com.dalravan.wxg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateHandler extends Handler {
	private final GroupChart chart;

	UpdateHandler(GroupChart chart) {
		super(Looper.getMainLooper());
		this.chart = chart;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1)
			chart.loadChartData();
	}
}
