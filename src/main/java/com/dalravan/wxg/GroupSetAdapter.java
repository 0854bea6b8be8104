/*
 * Marked single-choice list of groups, each row labelled with the wxgroup name that
 * GroupPickerExecListener stores.
 */
package com.dalravan.wxg;

import android.content.Context;

import com.dalravan.entity.GroupSet;

import java.util.List;

class GroupSetAdapter extends MarkAdapter<GroupSet> {
	GroupSetAdapter(GroupChart chart, Context context, List<GroupSet> sets) {
		super(context, sets);
	}

	@Override
	String label(GroupSet s) {
		return s.getWxgroup();
	}
}
