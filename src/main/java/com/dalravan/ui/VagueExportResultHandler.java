/*
 * Result handler for the vague export: it toasts, on the fragment's activity, the entry of
 * ExportJob.TEXTS picked by the job's result code.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ProgressBar;

class VagueExportResultHandler extends ResultHandler {
    VagueExportResultHandler(VagueFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, Dialog dialog) {
        super(f.getActivity(), cancelButton, confirmButton, progressBar, dialog, ExportJob.TEXTS);
    }
}
