package com.dalravan.wxg;

class ChoiceItemListener extends MarkItemListener {
	ChoiceItemListener(GroupEditor a) {
		super(a.choiceAdapter);
	}
}
