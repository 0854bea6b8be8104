package com.dalravan.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final VagueFragment fragment;
    private final Dialog dialog;

    DismissClickListener(VagueFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Only closes the dialog, leaving the list and database unchanged.
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
