/*
 * Exports the accurate list through ExportJob with the file prefix jz, the same prefix
 * AccurateBackupFileFilter lists for import.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

class AccurateExportClickListener extends ExportJob {
    AccurateExportClickListener(AccurateFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, Handler handler) {
        super(new AccurateLoadTask(f), cancelButton, confirmButton, progressBar, handler, "jz");
    }
}
