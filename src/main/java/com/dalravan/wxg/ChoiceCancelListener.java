package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

class ChoiceCancelListener implements OnClickListener {
	private final GroupEditor a;

	ChoiceCancelListener(GroupEditor a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.impExpDialog.dismiss();
	}
}
