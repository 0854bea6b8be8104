package com.dalravan.wxg;

class InviteNoListener extends AuthorizeListener {
	InviteNoListener(GroupEditor a) {
		super(a);
	}
}
