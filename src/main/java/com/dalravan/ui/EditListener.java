/*
 * Subclasses choose the mode through nulls: a null question means delete, and a null knowledge
 * with text fields means add. The database write runs on the calling thread, and only the reload
 * is moved to a new thread.
 */
package com.dalravan.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalravan.entity.Knowledge;

/**
 * Adds (no knowledge), updates (knowledge given) or, without text fields, deletes one entry;
 * then reloads the list and closes the dialog. An empty question or answer is refused.
 */
class EditListener implements View.OnClickListener {
    private final Context context;
    private final LoadTask load;
    private final EditText question;
    private final EditText answer;
    private final Knowledge knowledge;
    private final Dialog dialog;

    EditListener(Context context, LoadTask load, EditText question, EditText answer,
                 Knowledge knowledge, Dialog dialog) {
        this.context = context;
        this.load = load;
        this.question = question;
        this.answer = answer;
        this.knowledge = knowledge;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Delete mode depends only on question being null, so knowledge must not be null here or
        // getId throws.
        if (question == null) {
            load.dbHelper.delete(Knowledge.class, "id=?", String.valueOf(knowledge.getId()));
        } else {
            String q = question.getText().toString().trim();
            String a = answer.getText().toString().trim();
            // The text is trimmed first, so a field of spaces counts as empty; returning early
            // leaves the dialog open for correcting.
            if (q.isEmpty() || a.isEmpty()) {
                Toast.makeText(context, "问题和答案不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // For an edit, the given object itself is changed before the update; type is always
            // set to the task's type.
            Knowledge k = knowledge == null ? new Knowledge() : knowledge;
            k.setQuestion(q);
            k.setAnswer(a);
            k.setType(load.type);
            if (knowledge == null) {
                load.dbHelper.save(k);
            } else {
                load.dbHelper.update(k, "id=?", String.valueOf(k.getId()));
            }
        }
        // The reload runs on its own thread, while the dialog closes at once.
        new Thread(load).start();
        dialog.dismiss();
    }
}
