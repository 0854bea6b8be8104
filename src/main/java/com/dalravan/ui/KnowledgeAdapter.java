/*
 * Shows each Knowledge entry as a two-line row, question above and answer below, using the
 * platform's simple_list_item_2 layout.
 */
package com.dalravan.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalravan.entity.Knowledge;

import java.util.List;

/** Question and answer of each entry of the fragment's own list. */
class KnowledgeAdapter extends ArrayAdapter<Knowledge> {

    KnowledgeAdapter(Fragment fragment, Context context, List<Knowledge> list) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills text1 from the item's toString. The
        // next lines overwrite text1 and fill text2, which the base adapter leaves untouched.
        View view = super.getView(position, convertView, parent);
        Knowledge knowledge = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(knowledge.getQuestion());
        ((TextView) view.findViewById(android.R.id.text2)).setText(knowledge.getAnswer());
        return view;
    }
}
