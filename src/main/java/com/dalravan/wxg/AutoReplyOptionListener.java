/*
 * Copies the marked choice into the editor's auto-reply field and closes the dialog.
 */
package com.dalravan.wxg;

class AutoReplyOptionListener extends FieldListener {
	AutoReplyOptionListener(GroupEditor editor) {
		super(editor, editor.autoReplyOpenText, false);
	}
}
