/*
 * Copies the typed text into the editor's ad field and closes the dialog.
 */
package com.dalravan.wxg;

class AdSaveListener extends FieldListener {
	AdSaveListener(GroupEditor editor) {
		super(editor, editor.adText, true);
	}
}
