/*
 * Edit listener for deleting a vague entry: only the Knowledge is passed, with no text fields, and
 * a VagueLoadTask reloads the list.
 */
package com.dalravan.ui;

import android.app.Dialog;

import com.dalravan.entity.Knowledge;

class VagueDeleteItemListener extends EditListener {
    VagueDeleteItemListener(VagueFragment f, Knowledge knowledge, Dialog dialog) {
        super(f.getActivity(), new VagueLoadTask(f), null, null, knowledge, dialog);
    }
}
