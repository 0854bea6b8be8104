/*
 * Runs a long job off the main thread. onClick disables both buttons, shows the progress bar and
 * starts a new thread on this object. run calls the subclass's work and posts its int result to
 * the handler, which undoes the busy state on the main thread.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * A long job (clear, export, import): busy state as in ClearClickListener, work() on a thread,
 * its result code (an exception gives 2) to the handler, which undoes the busy state.
 */
abstract class Job implements View.OnClickListener, Runnable {
    final LoadTask load;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressBar progressBar;
    private final Handler handler;

    Job(LoadTask load, Button cancelButton, Button confirmButton, ProgressBar progressBar,
        Handler handler) {
        this.load = load;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.handler = handler;
    }

    abstract int work() throws Exception;

    @Override
    public void onClick(View v) {
        cancelButton.setEnabled(false);
        confirmButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Each click starts a new thread. The disabled buttons stop a second click from starting
        // another until the handler enables them again.
        new Thread(this).start();
    }

    @Override
    public void run() {
        int code;
        try {
            code = work();
        } catch (Exception e) {
            code = 2;
        }
        // sendEmptyMessage carries the code as Message.what, which ResultHandler uses as an index
        // into its texts.
        handler.sendEmptyMessage(code);
    }
}
