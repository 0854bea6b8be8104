/*
 * Decodes an image file into ARGB pixels, wraps them in ZXing's RGBLuminanceSource and forwards
 * row and matrix requests to it, so a reader can scan the file's pixels.
 */
package com.android.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

// luminance source of an image file, for the QR code reader
public class ImageLuminanceSource extends LuminanceSource {
	private final LuminanceSource source;

	public ImageLuminanceSource(String path) {
		// The delegate is built first because the superclass constructor needs its width and
		// height.
		this(load(path));
	}

	private ImageLuminanceSource(LuminanceSource source) {
		super(source.getWidth(), source.getHeight());
		this.source = source;
	}

	private static LuminanceSource load(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// decodeFile gives null for a missing or undecodable file, so construction fails here
		// instead.
		if (bitmap == null) throw new IllegalArgumentException("not an image: " + path);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		// With stride w the rows sit back to back: a 4x3 bitmap fills 12 ints, and row y starts at
		// index 4*y.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new RGBLuminanceSource(w, h, pixels);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}
}
