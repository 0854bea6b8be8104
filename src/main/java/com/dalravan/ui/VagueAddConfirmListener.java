/*
 * Edit listener for adding a vague entry: no existing Knowledge is passed, and the reload goes
 * through a new VagueLoadTask.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.EditText;

class VagueAddConfirmListener extends EditListener {
    VagueAddConfirmListener(VagueFragment f, EditText question, EditText answer, Dialog dialog) {
        super(f.getActivity(), new VagueLoadTask(f), question, answer, null, dialog);
    }
}
