/*
 * Copies the marked choice into the editor's signOpen field and closes the dialog.
 */
package com.dalravan.wxg;

class SignOpenConfirmListener extends FieldListener {
	SignOpenConfirmListener(GroupEditor editor) {
		super(editor, editor.signOpenText, false);
	}
}
