/*
 * No button that broadcasts an authorization request to IService.
 */
package com.dalravan.wxg;

class InviteNoListener extends AuthorizeListener {
	InviteNoListener(GroupEditor editor) {
		super(editor);
	}
}
