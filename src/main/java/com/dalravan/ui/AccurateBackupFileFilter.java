/*
 * Picks out the accurate list's backups by the jz name prefix, the prefix that
 * AccurateExportClickListener uses when it writes them.
 */
package com.dalravan.ui;

import java.io.File;
import java.io.FileFilter;

/** Accepts the backups of the accurate list, the names starting with "jz". */
class AccurateBackupFileFilter implements FileFilter {
    AccurateBackupFileFilter(AccurateFragment fragment) {
    }

    @Override
    public boolean accept(File file) {
        return file.getName().startsWith("jz");
    }
}
