/*
 * Marked single-choice list of the given strings. It is backed by the array through a fixed-size
 * Arrays.asList view, so adding or removing items would throw.
 */
package com.dalravan.wxg;

import android.content.Context;

import java.util.Arrays;

class ChoiceAdapter extends MarkAdapter<String> {
	ChoiceAdapter(GroupEditor activity, Context context, String[] choices) {
		super(context, Arrays.asList(choices));
	}
}
