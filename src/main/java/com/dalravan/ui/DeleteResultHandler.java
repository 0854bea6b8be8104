/*
 * Receives ClearTask's result on the thread that created it and closes out the clear dialog: it
 * restores the buttons, hides the progress bar, dismisses the dialog, then refreshes the list and
 * shows a toast chosen by result code.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

class DeleteResultHandler extends Handler {
    final VagueFragment fragment;
    private final Button cancelButton;
    private final Button confirmButton;
    private final ProgressBar progressBar;
    private final Dialog dialog;

    DeleteResultHandler(VagueFragment fragment, Button cancelButton, Button confirmButton,
                        ProgressBar progressBar, Dialog dialog) {
        this.fragment = fragment;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // This cleanup runs for every message code, so the dialog closes even for a code with no
        // matching case.
        cancelButton.setEnabled(true);
        confirmButton.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        dialog.dismiss();

        // The codes come from ClearTask: 0 means the list was already empty, 1 means it was
        // cleared.
        switch (message.what) {
            case 0:
                Toast.makeText(fragment.getActivity(), "没有可删知识", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // ClearTask already emptied the list; the adapter is told here, on the handler's
                // thread, before the success toast.
                fragment.knowledgeAdapter.notifyDataSetChanged();
                Toast.makeText(fragment.getActivity(), "清空成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
