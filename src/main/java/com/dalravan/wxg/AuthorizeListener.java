/*
 * Broadcasts action ACTIONS[1] to IService's receiver. IService.command then asks the licence
 * server on a new thread and toasts the answer.
 */
package com.dalravan.wxg;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.android.helper.AppHelper;
import me.fenlemex.wechat.AppState;

// locked feature, cancel button: ask the service for authorization
class AuthorizeListener implements OnClickListener {
	private final Context context;

	AuthorizeListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		AppHelper.sendBroadcast(context, "com.dalravan.wxg.ISERVICE_RECEIVER", AppState.ACTIONS[1]);
	}
}
