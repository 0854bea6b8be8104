/*
 * Closes the dialog it was given; the stored fragment reference is kept but onClick does not use
 * it.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final Fragment fragment;
    private final Dialog dialog;

    DismissClickListener(Fragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
