/*
 * Cancel button that broadcasts an authorization request to IService.
 */
package com.dalravan.wxg;

class ImageSourceCancelListener extends AuthorizeListener {
	ImageSourceCancelListener(GroupEditor editor) {
		super(editor);
	}
}
