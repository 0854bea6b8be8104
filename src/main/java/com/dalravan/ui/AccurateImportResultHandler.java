/*
 * Result handler for the accurate import; it reuses ImportJob.TEXTS: nothing to import, imported,
 * and import failed.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

class AccurateImportResultHandler extends ResultHandler {
    AccurateImportResultHandler(AccurateFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, ListView listView, Dialog dialog) {
        super(f.getActivity(), cancelButton, confirmButton, progressBar, dialog, ImportJob.TEXTS);
    }
}
