/*
 * Copies the marked choice into the editor's qr field and closes the dialog.
 */
package com.dalravan.wxg;

class QrOptionListener extends FieldListener {
	QrOptionListener(GroupEditor editor) {
		super(editor, editor.qrText, false);
	}
}
