/*
 * Dismisses the editor's impExpDialog without writing any field.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

class ChoiceCancelListener implements OnClickListener {
	private final GroupEditor editor;

	ChoiceCancelListener(GroupEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.impExpDialog.dismiss();
	}
}
