/*
 * ArrayAdapter for single-choice rows that keeps the marked position itself; subclasses override
 * only label, to set each row's text.
 */
package com.dalravan.wxg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

// single-choice list rows with a mark on the selected one
class MarkAdapter<T> extends ArrayAdapter<T> {
	/**
	 * Starts at 0, so the first row is marked until a tap moves it. It is not checked against the
	 * item count.
	 */
	private int selected;

	MarkAdapter(Context context, List<T> items) {
		super(context, android.R.layout.simple_list_item_single_choice, items);
	}

	String label(T item) {
		return String.valueOf(item);
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public int getSelected() {
		return selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The platform single-choice layout's root is a CheckedTextView, which is why this cast
		// holds.
		CheckedTextView v = (CheckedTextView) super.getView(position, convertView, parent);
		v.setText(label(getItem(position)));
		v.setChecked(position == selected);
		return v;
	}
}
