/*
 * Runs off the main thread to empty VagueFragment's list and its stored entries, reporting 1 when
 * it cleared something or 0 when there was nothing to clear.
 */
package com.dalravan.ui;

import android.os.Handler;

import com.dalravan.entity.Knowledge;

class ClearTask implements Runnable {
    final ClearClickListener clearClickListener;
    private final Handler handler;

    ClearTask(ClearClickListener clearClickListener, Handler handler) {
        this.clearClickListener = clearClickListener;
        this.handler = handler;
    }

    @Override
    public void run() {
        // With an empty list the database is left untouched and only code 0 is sent.
        if (clearClickListener.fragment.knowledgeList.size() > 0) {
            // Empty the list and delete the stored entries of type 2.
            clearClickListener.fragment.knowledgeList.clear();
            clearClickListener.fragment.dbHelper.delete(Knowledge.class, "type=2");
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
