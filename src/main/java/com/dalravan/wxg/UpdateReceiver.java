/*
 * Reacts to a broadcast whose "action" extra equals the chart update constant by posting message 1
 * to the chart's handler, instead of reloading inside onReceive.
 */
package com.dalravan.wxg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
	private final GroupChart chart;

	UpdateReceiver(GroupChart chart) {
		this.chart = chart;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant means an intent without the extra simply does not match.
		if (StringPool.FRIENDCHART_ACTIVITY_FILE_MSG.equals(intent.getStringExtra("action")))
			chart.handler.sendEmptyMessage(1);
	}
}
