package com.dalravan.wxg;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.android.prefs.Prefs;

class GroupPickerExecListener implements OnClickListener {
	static final String GROUP_KEY = "chart_group";
	private final GroupChart a;
	private final Dialog dialog;

	GroupPickerExecListener(GroupChart a, Button cancel, Button ok, ListView list, Dialog dialog) {
		this.a = a;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!a.groupSets.isEmpty())
			Prefs.putString(a, GROUP_KEY, a.groupSets.get(a.groupSetAdapter.getSelected()).getWxgroup());
		dialog.dismiss();
		a.loadChartData();
	}
}
