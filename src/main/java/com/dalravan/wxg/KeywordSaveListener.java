/*
 * Copies the typed text into the editor's keyword field and closes the dialog.
 */
package com.dalravan.wxg;

class KeywordSaveListener extends FieldListener {
	KeywordSaveListener(GroupEditor editor) {
		super(editor, editor.keywordText, true);
	}
}
