/*
 * Adds nothing to NoActionListener and only passes the GroupEditor through to it.
 */
package com.dalravan.wxg;

class SignOpenYesListener extends NoActionListener {
	SignOpenYesListener(GroupEditor editor) {
		super(editor);
	}
}
