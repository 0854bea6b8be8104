/*
 * Deletes one type 1 entry: an EditListener without text fields removes the given Knowledge by id,
 * reloads the list and closes the dialog.
 */
package com.dalravan.ui;

import android.app.Dialog;

import com.dalravan.entity.Knowledge;

class AccurateDeleteItemListener extends EditListener {
    AccurateDeleteItemListener(AccurateFragment f, Knowledge knowledge, Dialog dialog) {
        super(f.getActivity(), new AccurateLoadTask(f), null, null, knowledge, dialog);
    }
}
