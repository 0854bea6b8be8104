package com.dalravan.wxg;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.helper.AppHelper;
import me.fenlemex.wechat.AppState;

// locked feature, cancel button: ask the service for authorization
class AuthorizeListener implements OnClickListener {
	private final Context a;

	AuthorizeListener(Context a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		AppHelper.sendBroadcast(a, "com.dalravan.wxg.ISERVICE_RECEIVER", AppState.ACTIONS[1]);
	}
}
