package com.dalravan.wxg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

class OptionAdapter extends BaseAdapter {

	private final Context context;

	private final String[] options;

	private int position;

	OptionAdapter(FriendEditor editor, Context context, String[] options) {
		this.context = context;
		this.options = options;
	}

	void setSelection(int position) {
		this.position = position;
	}

	int getPosition() {
		return position;
	}

	@Override
	public int getCount() {
		return options.length;
	}

	@Override
	public Object getItem(int i) {
		return options[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, android.R.layout.simple_list_item_single_choice, null);
		}
		CheckedTextView text = (CheckedTextView) view;
		text.setText(options[i]);
		text.setChecked(i == position);
		return view;
	}
}
