package com.dalravan.wxg;

class SignOpenYesListener extends NoActionListener {
	SignOpenYesListener(GroupEditor a) {
		super(a);
	}
}
