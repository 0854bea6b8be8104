package com.dalravan.wxg;

class ImageSourceCancelListener extends AuthorizeListener {
	ImageSourceCancelListener(GroupEditor a) {
		super(a);
	}
}
