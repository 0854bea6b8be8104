/*
 * Copies the marked choice into the editor's atOpen field and closes the dialog.
 */
package com.dalravan.wxg;

class AtOpenOptionListener extends FieldListener {
	AtOpenOptionListener(GroupEditor editor) {
		super(editor, editor.atOpenText, false);
	}
}
