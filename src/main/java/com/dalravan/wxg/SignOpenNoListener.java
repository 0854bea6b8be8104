/*
 * Decline button that broadcasts an authorization request to IService.
 */
package com.dalravan.wxg;

class SignOpenNoListener extends AuthorizeListener {
	SignOpenNoListener(GroupEditor editor) {
		super(editor);
	}
}
