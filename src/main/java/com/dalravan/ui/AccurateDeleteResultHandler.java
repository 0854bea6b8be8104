/*
 * Result handler for clearing the accurate list, given two texts that match the clear job's
 * results: nothing to delete (0) and cleared (1).
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ProgressBar;

class AccurateDeleteResultHandler extends ResultHandler {
    AccurateDeleteResultHandler(AccurateFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, Dialog dialog) {
        super(f.getActivity(), cancelButton, confirmButton, progressBar, dialog, "没有可删知识", "清空成功");
    }
}
