/*
 * Copies the marked choice into the editor's ad time field and closes the dialog.
 */
package com.dalravan.wxg;

class AdTimeOptionListener extends FieldListener {
	AdTimeOptionListener(GroupEditor editor) {
		super(editor, editor.adTimeText, false);
	}
}
