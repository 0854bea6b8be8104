// Stand-in for the utility kit's file helpers.
package com.common.kit;

import java.io.File;

public class FileUtil {
	public static boolean createDir(String path, boolean deleteFirst) {
		File dir = new File(path);
		if (deleteFirst && dir.isDirectory()) {
			for (File f : dir.listFiles()) f.delete();
		}
		return dir.isDirectory() || dir.mkdirs();
	}
}
