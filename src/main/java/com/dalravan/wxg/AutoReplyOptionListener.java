package com.dalravan.wxg;

class AutoReplyOptionListener extends FieldListener {
	AutoReplyOptionListener(GroupEditor a) {
		super(a, a.autoReplyOpenText, false);
	}
}
