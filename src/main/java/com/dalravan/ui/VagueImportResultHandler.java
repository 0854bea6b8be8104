/*
 * Result handler for the vague import: after undoing the busy state, it toasts the ImportJob.TEXTS
 * entry for the job's code in the fragment's activity.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

class VagueImportResultHandler extends ResultHandler {
    VagueImportResultHandler(VagueFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, ListView listView, Dialog dialog) {
        super(f.getActivity(), cancelButton, confirmButton, progressBar, dialog, ImportJob.TEXTS);
    }
}
