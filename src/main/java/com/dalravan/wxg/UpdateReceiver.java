package com.dalravan.wxg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {
	private final GroupChart a;

	UpdateReceiver(GroupChart a) {
		this.a = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (StringPool.FRIENDCHART_ACTIVITY_FILE_MSG.equals(intent.getStringExtra("action")))
			a.handler.sendEmptyMessage(1);
	}
}
