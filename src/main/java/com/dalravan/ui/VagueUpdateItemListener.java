/*
 * Edit listener for changing a vague entry: both text fields and the existing Knowledge are
 * passed, with a VagueLoadTask for the reload.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.EditText;

import com.dalravan.entity.Knowledge;

class VagueUpdateItemListener extends EditListener {
    VagueUpdateItemListener(VagueFragment f, EditText question, EditText answer,
            Knowledge knowledge, Dialog dialog) {
        super(f.getActivity(), new VagueLoadTask(f), question, answer, knowledge, dialog);
    }
}
