package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.helper.AppHelper;
import com.dalravan.entity.GroupSet;
import me.fenlemex.wechat.AppState;

class DeleteConfirmListener implements OnClickListener {
	private final GroupEditor a;

	DeleteConfirmListener(GroupEditor a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.store.delete(GroupSet.class, "id=?", String.valueOf(a.groupSet.getId()));
		AppHelper.sendBroadcast(a, "com.dalravan.wxg.ISERVICE_RECEIVER", AppState.ACTIONS[10]);
		a.finish();
	}
}
