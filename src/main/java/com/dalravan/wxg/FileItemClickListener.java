package com.dalravan.wxg;

class FileItemClickListener extends MarkItemListener {
	FileItemClickListener(GroupChart a) {
		super(a.fileAdapter);
	}
}
