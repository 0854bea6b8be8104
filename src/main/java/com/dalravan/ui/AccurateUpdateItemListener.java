/*
 * Saves edits to an existing type 1 entry: an EditListener with text fields and the entry, so the
 * row is updated by its id and the list reloaded.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.widget.EditText;

import com.dalravan.entity.Knowledge;

class AccurateUpdateItemListener extends EditListener {
    AccurateUpdateItemListener(AccurateFragment f, EditText question, EditText answer,
            Knowledge knowledge, Dialog dialog) {
        super(f.getActivity(), new AccurateLoadTask(f), question, answer, knowledge, dialog);
    }
}
