package com.dalravan.wxg;

class WelcomeMsgSaveListener extends FieldListener {
	WelcomeMsgSaveListener(GroupEditor a) {
		super(a, a.welcomeMsgText, true);
	}
}
