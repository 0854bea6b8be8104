/*
 * Yes button with no action beyond the dialog closing.
 */
package com.dalravan.wxg;

class InviteYesListener extends NoActionListener {
	InviteYesListener(GroupEditor editor) {
		super(editor);
	}
}
