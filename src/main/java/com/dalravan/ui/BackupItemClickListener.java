/*
 * Moves the backup selection in VagueFragment's BackupAdapter to the tapped row.
 */
package com.dalravan.ui;

import android.view.View;
import android.widget.AdapterView;

class BackupItemClickListener implements AdapterView.OnItemClickListener {
    final VagueFragment fragment;

    BackupItemClickListener(VagueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
        fragment.backupAdapter.setSelectedPosition(position);

        // Rebinding the rows lets the adapter redraw with the new selected position.
        fragment.backupAdapter.notifyDataSetChanged();
    }
}
