/*
 * Accepts only regular files whose names begin with the given prefix; folders are rejected even
 * when their names match.
 */
package com.dalravan.wxg;

import java.io.File;
import java.io.FileFilter;

class FileNameFilter implements FileFilter {
	private final String prefix;

	FileNameFilter(GroupChart chart, String prefix) {
		this.prefix = prefix;
	}

	@Override
	public boolean accept(File f) {
		return f.isFile() && f.getName().startsWith(prefix);
	}
}
