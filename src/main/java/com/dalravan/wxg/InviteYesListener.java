package com.dalravan.wxg;

class InviteYesListener extends NoActionListener {
	InviteYesListener(GroupEditor a) {
		super(a);
	}
}
