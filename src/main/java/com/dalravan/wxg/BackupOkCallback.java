package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

class BackupOkCallback implements OnClickListener {
	private final GroupChart a;

	BackupOkCallback(GroupChart a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.showConfirmDialog();
	}
}
