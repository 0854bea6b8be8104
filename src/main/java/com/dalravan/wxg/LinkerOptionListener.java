package com.dalravan.wxg;

class LinkerOptionListener extends FieldListener {
	LinkerOptionListener(GroupEditor a) {
		super(a, a.linkerText, false);
	}
}
