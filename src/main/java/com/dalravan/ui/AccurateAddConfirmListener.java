/*
 * Confirms adding a type 1 entry: it is an EditListener with both text fields and no existing
 * entry, so a new row is saved.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.EditText;

class AccurateAddConfirmListener extends EditListener {
    AccurateAddConfirmListener(AccurateFragment f, EditText question, EditText answer, Dialog dialog) {
        super(f.getActivity(), new AccurateLoadTask(f), question, answer, null, dialog);
    }
}
