/*
 * Starts a BackupTask on the backup file marked in the chart's fileAdapter, after disabling both
 * buttons and showing the progress bar.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

class ExecClickListener implements OnClickListener {
	private final GroupChart chart;
	private final Button cancel, ok;
	private final ProgressBar progress;
	private final BackupTask task;

	ExecClickListener(GroupChart chart, Button cancel, Button ok, ListView list, ProgressBar progress, BackupTask task) {
		this.chart = chart;
		this.cancel = cancel;
		this.ok = ok;
		this.progress = progress;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// With no file list or adapter, the click does nothing and the buttons stay enabled.
		if (chart.files == null || chart.fileAdapter == null)
			return;
		cancel.setEnabled(false);
		ok.setEnabled(false);
		progress.setVisibility(View.VISIBLE);
		// getSelected starts at 0, so without a tap the first file is restored.
		task.execute(chart.files[chart.fileAdapter.getSelected()]);
	}
}
