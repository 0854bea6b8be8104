package com.dalravan.wxg;

class ImageSourceListener extends NoActionListener {
	ImageSourceListener(GroupEditor a) {
		super(a);
	}
}
