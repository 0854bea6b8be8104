/*
 * Runs on an AsyncTask thread with the chosen file as its one argument. It reads a serialized map
 * of row lists and replaces the current account's rows for the chosen group. It reuses
 * ConfirmTask's finish to undo the busy state, then reloads the chart instead of toasting.
 */
package com.dalravan.wxg;

import android.app.Dialog;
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
class BackupTask extends ConfirmTask {
	BackupTask(GroupChart chart, Button cancel, Button ok, ProgressBar progress, ListView list, Dialog dialog) {
		super(chart, cancel, ok, progress, dialog);
	}

	@Override
	protected Boolean doInBackground(File... f) {
		// The object is read in full before any row is deleted, so a file that cannot be opened or
		// read leaves the tables untouched.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f[0]))) {
			Map<String, List<?>> map = (Map<String, List<?>>) in.readObject();
			// Both deletes use the uin and group name from Prefs, the same values ConfirmTask puts
			// in the backup's file name.
			String[] args = {Prefs.getString(chart, Prefs.UIN), Prefs.getString(chart, GroupPickerExecListener.GROUP_KEY)};
			chart.database.delete(GroupData.class, "uin=? and wxgroup=?", args);
			chart.database.delete(InvitsData.class, "uin=? and wxgroup=?", args);
			// A missing groupData or invitesData key yields a null list, which throws here and
			// ends in the catch.
			for (Object row : map.get("groupData"))
				chart.database.save(row);
			for (Object row : map.get("invitesData"))
				chart.database.save(row);
		} catch (Exception e) {
			// unreadable file: the charts stay as they are
		}
		// The null result goes to onPostExecute, which does not read it.
		return null;
	}

	@Override
	protected void onPostExecute(Boolean v) {
		finish();
		chart.loadChartData();
	}
}
