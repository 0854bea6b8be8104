/*
 * Receives a Job's result code on the Looper it was created on. It re-enables both buttons, hides
 * the progress bar, dismisses the dialog and shows texts[what] as a short toast. Subclasses supply
 * the text array for their job.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

/** Ends a Job: undoes its busy state, closes the dialog and toasts the text of the result code. */
class ResultHandler extends Handler {
    private final Context context;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressBar progressBar;
    private final Dialog dialog;
    private final String[] texts;

    ResultHandler(Context context, Button cancelButton, Button confirmButton,
                  ProgressBar progressBar, Dialog dialog, String... texts) {
        this.context = context;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.texts = texts;
    }

    @Override
    public void handleMessage(Message message) {
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();
        // The code is an index into texts, so a Job that returns 2 for a caught exception needs at
        // least three texts, and every other code must stay inside the array.
        Toast.makeText(context, texts[message.what], Toast.LENGTH_SHORT).show();
    }
}
