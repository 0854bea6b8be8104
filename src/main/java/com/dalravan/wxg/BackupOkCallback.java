/*
 * Click handler that asks the chart to show its confirm dialog.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

class BackupOkCallback implements OnClickListener {
	private final GroupChart chart;

	BackupOkCallback(GroupChart chart) {
		this.chart = chart;
	}

	@Override
	public void onClick(View v) {
		chart.showConfirmDialog();
	}
}
