/*
 * Marked list of option strings for FriendEditor; setSelection and getPosition only pass through
 * to the marked position.
 */
package com.dalravan.wxg;

import android.content.Context;

import java.util.Arrays;

class OptionAdapter extends MarkAdapter<String> {

	OptionAdapter(FriendEditor editor, Context context, String[] options) {
		super(context, Arrays.asList(options));
	}

	void setSelection(int position) {
		setSelected(position);
	}

	int getPosition() {
		return getSelected();
	}
}
