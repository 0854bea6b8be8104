/*
 * Cancel button of the delete dialog: it does nothing beyond the dialog closing.
 */
package com.dalravan.wxg;

class DeleteCancelListener extends NoActionListener {
	DeleteCancelListener(GroupEditor editor) {
		super(editor);
	}
}
