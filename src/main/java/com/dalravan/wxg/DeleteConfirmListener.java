/*
 * Deletes the edited group's row by id, broadcasts ACTIONS[10] so IService reloads its settings,
 * and closes the editor.
 */
package com.dalravan.wxg;

import android.view.View;
import android.view.View.OnClickListener;

import com.android.helper.AppHelper;
import com.dalravan.entity.GroupSet;
import me.fenlemex.wechat.AppState;

class DeleteConfirmListener implements OnClickListener {
	private final GroupEditor editor;

	DeleteConfirmListener(GroupEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		editor.store.delete(GroupSet.class, "id=?", String.valueOf(editor.groupSet.getId()));
		// Without this reload, the bot would keep the deleted group in AppState.groupSets and go
		// on sending its ads.
		AppHelper.sendBroadcast(editor, "com.dalravan.wxg.ISERVICE_RECEIVER", AppState.ACTIONS[10]);
		editor.finish();
	}
}
