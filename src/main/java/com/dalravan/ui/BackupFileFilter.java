package com.dalravan.ui;

import java.io.File;
import java.io.FileFilter;

class BackupFileFilter implements FileFilter {
    final VagueFragment fragment;

    BackupFileFilter(VagueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Accepts only names starting with "mh", the tag BackupAdapter is given.
     */
    @Override
    public boolean accept(File file) {
        return file.getName().startsWith("mh");
    }
}
