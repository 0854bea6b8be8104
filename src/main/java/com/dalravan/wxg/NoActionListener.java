/*
 * Click handler with an empty body, for dialog buttons whose only effect is closing the dialog.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

// AppHelper.showDialog has already closed the dialog: nothing left to do
class NoActionListener implements OnClickListener {
	NoActionListener(GroupEditor editor) {
	}

	@Override
	public void onClick(View v) {
	}
}
