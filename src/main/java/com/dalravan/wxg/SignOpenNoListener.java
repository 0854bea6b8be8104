package com.dalravan.wxg;

class SignOpenNoListener extends AuthorizeListener {
	SignOpenNoListener(GroupEditor a) {
		super(a);
	}
}
