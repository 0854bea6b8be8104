/*
 * Stores the tapped row in the fragment's BackupAdapter, which redraws the check mark; that
 * position is the file ImportJob reads later.
 */
package com.dalravan.ui;

import android.view.View;
import android.widget.AdapterView;

/** Marks the tapped backup as the one to import. */
class AccurateBackupItemClickListener implements AdapterView.OnItemClickListener {
    final AccurateFragment fragment;

    AccurateBackupItemClickListener(AccurateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.backupAdapter.setSelectedPosition(position);
    }
}
