/*
 * Moves the mark in the chart's fileAdapter to the tapped backup file.
 */
package com.dalravan.wxg;

class FileItemClickListener extends MarkItemListener {
	FileItemClickListener(GroupChart chart) {
		super(chart.fileAdapter);
	}
}
