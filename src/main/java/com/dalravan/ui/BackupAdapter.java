/*
 * Shows backup files in a single-choice list and remembers which one is selected. The position
 * starts at 0, so the first file is chosen until another is tapped. ImportJob reads the file at
 * that position.
 */
package com.dalravan.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.io.File;

/** The backup files of one tag, the selected one marked. */
class BackupAdapter extends ArrayAdapter<File> {
    private int selectedPosition;

    BackupAdapter(Fragment fragment, Context context, File[] files, String tag) {
        super(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, files);
    }

    /** Marks the row and redraws the list. */
    void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        // Without this the row would show File.toString, the full path; only the file name is
        // shown.
        view.setText(getItem(position).getName());
        // Set on every bind, because a recycled row would otherwise keep its previous check.
        view.setChecked(position == selectedPosition);
        return view;
    }
}
