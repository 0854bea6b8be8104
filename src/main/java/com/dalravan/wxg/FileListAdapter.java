/*
 * Marked single-choice list of backup files, each row labelled with the file name alone instead of
 * the full path that toString gives.
 */
package com.dalravan.wxg;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

class FileListAdapter extends MarkAdapter<File> {
	FileListAdapter(GroupChart chart, Context context, File[] files, String prefix) {
		super(context, Arrays.asList(files));
	}

	@Override
	String label(File f) {
		return f.getName();
	}
}
