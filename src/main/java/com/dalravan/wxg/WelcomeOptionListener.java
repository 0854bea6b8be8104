/*
 * A FieldListener for the editor's welcomeOpenText, passing false where WelcomeMsgSaveListener
 * passes true.
 */
package com.dalravan.wxg;

class WelcomeOptionListener extends FieldListener {
	WelcomeOptionListener(GroupEditor editor) {
		super(editor, editor.welcomeOpenText, false);
	}
}
