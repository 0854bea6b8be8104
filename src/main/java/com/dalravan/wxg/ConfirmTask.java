/*
 * Writes a snapshot of the chart's chartDataMap as one serialized object on an AsyncTask thread.
 * Back on the main thread it undoes the busy state and toasts whether the write worked. BackupTask
 * extends it to restore instead, reusing finish and chart. An AsyncTask runs only once, so each
 * dialog needs a fresh task.
 */
package com.dalravan.wxg;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.prefs.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

// writes the shown chart data to /sdcard/zs8kwxg/<uin>#<group>#<time>.wgd
class ConfirmTask extends AsyncTask<File, Void, Boolean> {
	final GroupChart chart;
	private final Button cancel, ok;
	private final ProgressBar progress;
	private final Dialog dialog;

	ConfirmTask(GroupChart chart, Button cancel, Button ok, ProgressBar progress, Dialog dialog) {
		this.chart = chart;
		this.cancel = cancel;
		this.ok = ok;
		this.progress = progress;
		this.dialog = dialog;
	}

	@Override
	protected Boolean doInBackground(File... f) {
		File dir = new File("/sdcard/zs8kwxg/");
		// The name joins uin, group and a yyyyMMddHHmmss timestamp with #, so all files of one
		// account and group share a prefix.
		String name = Prefs.getString(chart, Prefs.UIN) + "#" + Prefs.getString(chart, GroupPickerExecListener.GROUP_KEY) + "#"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".wgd";
		// The result of mkdirs is not checked: if the folder cannot be made, opening the stream
		// throws and false is returned.
		dir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)))) {
			// Writing a HashMap copy means the stream always receives a HashMap, whatever map type
			// chartDataMap has.
			out.writeObject(new HashMap<>(chart.chartDataMap));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// undoes the busy state and closes the dialog
	void finish() {
		cancel.setEnabled(true);
		ok.setEnabled(true);
		progress.setVisibility(View.GONE);
		dialog.dismiss();
	}

	@Override
	protected void onPostExecute(Boolean done) {
		finish();
		Toast.makeText(chart, done ? "Backup saved" : "Backup failed", Toast.LENGTH_SHORT).show();
	}
}
