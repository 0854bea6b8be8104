/*
 * On click, disables both buttons, shows the progress bar and starts its ConfirmTask, whose
 * onPostExecute undoes those changes.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;

class ConfirmExecListener implements OnClickListener {
	private final Button cancel, ok;
	private final ProgressBar progress;
	private final ConfirmTask task;

	ConfirmExecListener(GroupChart chart, Button cancel, Button ok, ProgressBar progress, ConfirmTask task) {
		this.cancel = cancel;
		this.ok = ok;
		this.progress = progress;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// Disabling the buttons first stops a second click from calling execute again on the same
		// task, which AsyncTask rejects.
		cancel.setEnabled(false);
		ok.setEnabled(false);
		progress.setVisibility(View.VISIBLE);
		task.execute();
	}
}
