/*
 * Moves the mark in the editor's choiceAdapter to the tapped row.
 */
package com.dalravan.wxg;

class ChoiceItemListener extends MarkItemListener {
	ChoiceItemListener(GroupEditor editor) {
		super(editor.choiceAdapter);
	}
}
