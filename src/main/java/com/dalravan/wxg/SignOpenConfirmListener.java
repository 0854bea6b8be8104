package com.dalravan.wxg;

class SignOpenConfirmListener extends FieldListener {
	SignOpenConfirmListener(GroupEditor a) {
		super(a, a.signOpenText, false);
	}
}
