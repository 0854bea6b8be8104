package com.dalravan.wxg;

class AdTimeOptionListener extends FieldListener {
	AdTimeOptionListener(GroupEditor a) {
		super(a, a.adTimeText, false);
	}
}
