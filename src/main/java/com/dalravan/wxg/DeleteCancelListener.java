package com.dalravan.wxg;

class DeleteCancelListener extends NoActionListener {
	DeleteCancelListener(GroupEditor a) {
		super(a);
	}
}
