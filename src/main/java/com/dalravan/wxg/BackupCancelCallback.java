package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

class BackupCancelCallback implements OnClickListener {
	private final GroupChart a;

	BackupCancelCallback(GroupChart a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		a.showBackupDialog();
	}
}
