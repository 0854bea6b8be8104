package com.dalravan.wxg;

class KeywordSaveListener extends FieldListener {
	KeywordSaveListener(GroupEditor a) {
		super(a, a.keywordText, true);
	}
}
