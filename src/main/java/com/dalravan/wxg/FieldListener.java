package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

// copies the typed text (typed) or the selected choice into field, then closes the dialog
class FieldListener implements OnClickListener {
	private final GroupEditor a;
	private final TextView field;
	private final boolean typed;

	FieldListener(GroupEditor a, TextView field, boolean typed) {
		this.a = a;
		this.field = field;
		this.typed = typed;
	}

	@Override
	public void onClick(View v) {
		field.setText(typed ? a.textInput.getText().toString()
				: a.choiceAdapter.getItem(a.choiceAdapter.getSelected()));
		a.impExpDialog.dismiss();
	}
}
