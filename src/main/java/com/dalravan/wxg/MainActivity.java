/*
 * Start screen. It puts one of two knowledge fragments in the container and opens the other
 * screens from five buttons. It lists every stored group and opens GroupEditor for a tapped one.
 * It also starts IService.
 */
package com.dalravan.wxg;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.GroupSet;
import com.dalravan.ui.AccurateFragment;
import com.dalravan.ui.VagueFragment;

import java.util.List;

/** Start screen: the knowledge lists, the stored groups and the ways to the other screens. */
public class MainActivity extends Activity implements OnClickListener, OnItemClickListener {

	private ArrayAdapter<String> groupAdapter;

	/**
	 * Holds the rows behind groupAdapter in the same order, so a list position indexes this list;
	 * it is null when the query returns nothing.
	 */
	private List<GroupSet> groupSets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		for (int id : new int[] { R.id.accurate, R.id.vague, R.id.friendEditor, R.id.friendChart, R.id.groupChart }) {
			findViewById(id).setOnClickListener(this);
		}
		groupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView groupList = (ListView) findViewById(R.id.groups);
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(this);
		// After recreation the fragment manager restores the shown fragment, so the default
		// fragment is added only on first creation.
		if (savedInstanceState == null) {
			show(AccurateFragment.newInstance());
		}
		// Called on every creation; a service that is already running gets another start request
		// rather than a second onCreate.
		startService(new Intent(this, IService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so groups deleted or added while another screen was open show up
		// here.
		groupSets = DatabaseHelper.getInstance(this).findByWhere(GroupSet.class, null);
		groupAdapter.clear();
		if (groupSets != null) {
			for (GroupSet groupSet : groupSets) {
				groupAdapter.add(groupSet.getWxgroup());
			}
		}
	}

	private void show(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accurate:
			show(AccurateFragment.newInstance());
			break;
		case R.id.vague:
			show(VagueFragment.newInstance());
			break;
		case R.id.friendEditor:
			startActivity(new Intent(this, FriendEditor.class));
			break;
		case R.id.friendChart:
			startActivity(new Intent(this, FriendChart.class));
			break;
		case R.id.groupChart:
			startActivity(new Intent(this, GroupChart.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped GroupSet is passed to GroupEditor as the "item" extra.
		startActivity(new Intent(this, GroupEditor.class).putExtra("item", groupSets.get(position)));
	}
}
