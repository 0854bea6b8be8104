/*
 * Shared click handler for GroupEditor's dialogs. Each subclass only picks the target field and
 * whether the value comes from textInput or from the marked row of choiceAdapter.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

// copies the typed text (typed) or the selected choice into field, then closes the dialog
class FieldListener implements OnClickListener {
	private final GroupEditor editor;
	private final TextView field;
	private final boolean typed;

	FieldListener(GroupEditor editor, TextView field, boolean typed) {
		this.editor = editor;
		this.field = field;
		this.typed = typed;
	}

	@Override
	public void onClick(View v) {
		// The choice is read by the index from getSelected, which starts at 0, so confirming
		// without a tap takes the first choice.
		field.setText(typed ? editor.textInput.getText().toString()
				: editor.choiceAdapter.getItem(editor.choiceAdapter.getSelected()));
		editor.impExpDialog.dismiss();
	}
}
