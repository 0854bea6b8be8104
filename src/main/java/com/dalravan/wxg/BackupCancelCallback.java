/*
 * Click handler that asks the chart to show its backup dialog.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

class BackupCancelCallback implements OnClickListener {
	private final GroupChart chart;

	BackupCancelCallback(GroupChart chart) {
		this.chart = chart;
	}

	@Override
	public void onClick(View v) {
		chart.showBackupDialog();
	}
}
