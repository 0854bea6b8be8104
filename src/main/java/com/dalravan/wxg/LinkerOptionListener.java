/*
 * Copies the marked choice into the editor's linker field and closes the dialog.
 */
package com.dalravan.wxg;

class LinkerOptionListener extends FieldListener {
	LinkerOptionListener(GroupEditor editor) {
		super(editor, editor.linkerText, false);
	}
}
