package com.dalravan.wxg;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.prefs.Prefs;
import com.dalravan.entity.GroupData;
import com.dalravan.entity.InvitsData;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

// restores the group's GroupData and InvitsData rows from a backup file
class BackupTask extends AsyncTask<File, Void, Void> {
	private final GroupChart a;
	private final Button cancel, ok;
	private final ProgressBar progress;
	private final Dialog dialog;

	BackupTask(GroupChart a, Button cancel, Button ok, ProgressBar progress, ListView list, Dialog dialog) {
		this.a = a;
		this.cancel = cancel;
		this.ok = ok;
		this.progress = progress;
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground(File... f) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f[0]))) {
			Map<String, List<?>> map = (Map<String, List<?>>) in.readObject();
			String[] args = {Prefs.getString(a, Prefs.UIN), Prefs.getString(a, GroupPickerExecListener.GROUP_KEY)};
			a.database.delete(GroupData.class, "uin=? and wxgroup=?", args);
			a.database.delete(InvitsData.class, "uin=? and wxgroup=?", args);
			for (Object row : map.get("groupData"))
				a.database.save(row);
			for (Object row : map.get("invitesData"))
				a.database.save(row);
		} catch (Exception e) {
			// unreadable file: the charts stay as they are
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		cancel.setEnabled(true);
		ok.setEnabled(true);
		progress.setVisibility(View.GONE);
		dialog.dismiss();
		a.loadChartData();
	}
}
