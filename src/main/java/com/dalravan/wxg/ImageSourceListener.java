/*
 * Image source button with no action beyond the dialog closing.
 */
package com.dalravan.wxg;

class ImageSourceListener extends NoActionListener {
	ImageSourceListener(GroupEditor editor) {
		super(editor);
	}
}
