package com.dalravan.wxg;

class GroupSetItemClickListener extends MarkItemListener {
	GroupSetItemClickListener(GroupChart a) {
		super(a.groupSetAdapter);
	}
}
