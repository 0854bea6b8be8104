/*
 * Stores the marked group's name under GROUP_KEY, closes the dialog and reloads the chart for that
 * group.
 */
package com.dalravan.wxg;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.android.prefs.Prefs;

class GroupPickerExecListener implements OnClickListener {
	/**
	 * Prefs key that ConfirmTask and BackupTask also read, to name backup files and to pick which
	 * rows to replace.
	 */
	static final String GROUP_KEY = "chart_group";
	private final GroupChart chart;
	private final Dialog dialog;

	GroupPickerExecListener(GroupChart chart, Button cancel, Button ok, ListView list, Dialog dialog) {
		this.chart = chart;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With no groups, the stored choice stays as it was, but the dialog still closes and the
		// chart reloads.
		if (!chart.groupSets.isEmpty())
			Prefs.putString(chart, GROUP_KEY, chart.groupSets.get(chart.groupSetAdapter.getSelected()).getWxgroup());
		dialog.dismiss();
		chart.loadChartData();
	}
}
