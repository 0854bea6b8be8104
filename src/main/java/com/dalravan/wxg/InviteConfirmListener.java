/*
 * Copies the marked choice into the editor's invite field and closes the dialog.
 */
package com.dalravan.wxg;

class InviteConfirmListener extends FieldListener {
	InviteConfirmListener(GroupEditor editor) {
		super(editor, editor.inviteOpenText, false);
	}
}
