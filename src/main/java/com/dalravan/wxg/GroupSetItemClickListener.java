/*
 * Moves the mark in the chart's groupSetAdapter to the tapped group.
 */
package com.dalravan.wxg;

class GroupSetItemClickListener extends MarkItemListener {
	GroupSetItemClickListener(GroupChart chart) {
		super(chart.groupSetAdapter);
	}
}
