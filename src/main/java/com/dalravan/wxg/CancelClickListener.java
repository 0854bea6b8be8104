/*
 * Closes the dialog it was given, and does nothing else, when its button is clicked.
 */
package com.dalravan.wxg;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
	private final Dialog dialog;

	CancelClickListener(GroupChart chart, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
