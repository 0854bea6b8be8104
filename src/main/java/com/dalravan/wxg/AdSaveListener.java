package com.dalravan.wxg;

class AdSaveListener extends FieldListener {
	AdSaveListener(GroupEditor a) {
		super(a, a.adText, true);
	}
}
