package com.dalravan.wxg;

class QrOptionListener extends FieldListener {
	QrOptionListener(GroupEditor a) {
		super(a, a.qrText, false);
	}
}
