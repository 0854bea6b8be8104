/*
 * Moves an adapter's mark to the tapped row. notifyDataSetChanged redraws the list, so the old row
 * loses its check and the new one gains it.
 */
package com.dalravan.wxg;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MarkItemListener implements OnItemClickListener {
	private final MarkAdapter<?> adapter;

	MarkItemListener(MarkAdapter<?> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelected(position);
		adapter.notifyDataSetChanged();
	}
}
