package com.dalravan.wxg;

class WelcomeOptionListener extends FieldListener {
	WelcomeOptionListener(GroupEditor a) {
		super(a, a.welcomeOpenText, false);
	}
}
