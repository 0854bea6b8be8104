/*
 * Import job for the vague list: it hands ImportJob the fragment's backupFiles and backupAdapter,
 * plus a new VagueLoadTask for the reload afterwards.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

class VagueImportClickListener extends ImportJob {
    VagueImportClickListener(VagueFragment f, Button cancelButton, Button confirmButton,
            ListView listView, ProgressBar progressBar, Handler handler) {
        super(new VagueLoadTask(f), cancelButton, confirmButton, progressBar, handler,
                f.backupFiles, f.backupAdapter);
    }
}
