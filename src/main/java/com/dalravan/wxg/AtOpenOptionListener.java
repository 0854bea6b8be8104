package com.dalravan.wxg;

class AtOpenOptionListener extends FieldListener {
	AtOpenOptionListener(GroupEditor a) {
		super(a, a.atOpenText, false);
	}
}
