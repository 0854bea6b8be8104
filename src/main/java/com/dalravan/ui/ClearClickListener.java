/*
 * Starts the clear action from the confirm button of VagueFragment's clear dialog: it locks the
 * dialog and hands the result Handler to a ClearTask on a new thread.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

class ClearClickListener implements View.OnClickListener {
    final VagueFragment fragment;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressBar progressBar;
    private final Handler handler;

    ClearClickListener(VagueFragment fragment, Button cancelButton, Button confirmButton,
                       ProgressBar progressBar, Handler handler) {
        this.fragment = fragment;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Both buttons stay disabled until the result handler re-enables them, so a second clear
        // cannot start and cancel cannot be pressed mid-run.
        cancelButton.setEnabled(false);
        confirmButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // Now perform clear actions.
        new Thread(new ClearTask(this, handler)).start();
    }
}
