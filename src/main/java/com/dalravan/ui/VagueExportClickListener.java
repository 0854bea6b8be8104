/*
 * Export job for the vague list: it reloads through a new VagueLoadTask and passes "mh" to
 * ExportJob as it stands.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

class VagueExportClickListener extends ExportJob {
    VagueExportClickListener(VagueFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, Handler handler) {
        super(new VagueLoadTask(f), cancelButton, confirmButton, progressBar, handler, "mh");
    }
}
