package com.dalravan.wxg;

class InviteConfirmListener extends FieldListener {
	InviteConfirmListener(GroupEditor a) {
		super(a, a.inviteOpenText, false);
	}
}
