/*
 * A FieldListener bound to the editor's welcomeMsgText, with the flag set to true.
 */
package com.dalravan.wxg;

class WelcomeMsgSaveListener extends FieldListener {
	WelcomeMsgSaveListener(GroupEditor editor) {
		super(editor, editor.welcomeMsgText, true);
	}
}
