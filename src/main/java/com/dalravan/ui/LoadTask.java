/*
 * Reloads the stored entries of one type into a shared list on whatever thread runs it, then
 * signals the fragment's refresh handler with message 0. Jobs keep its dbHelper, list and type to
 * reach the fragment's data.
 */
package com.dalravan.ui;

import android.os.Handler;

import com.dalravan.db.DatabaseHelper;
import com.dalravan.entity.Knowledge;

import java.util.List;

/**
 * Fills a fragment's list in place with the stored entries of its type, then sends what 0 to its
 * refresh handler. Also carries the fragment's values for the jobs that reload through it.
 */
class LoadTask implements Runnable {
    final DatabaseHelper dbHelper;
    final List<Knowledge> list;
    final int type;
    private final Handler handler;

    LoadTask(DatabaseHelper dbHelper, List<Knowledge> list, int type, Handler handler) {
        this.dbHelper = dbHelper;
        this.list = list;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void run() {
        List<Knowledge> rows = dbHelper.findByWhere(Knowledge.class, "type=?", String.valueOf(type));
        // Locking on the list keeps code that also synchronizes on it from reading it between
        // clear and addAll; a null result leaves the list empty.
        synchronized (list) {
            list.clear();
            if (rows != null) {
                list.addAll(rows);
            }
        }
        handler.sendEmptyMessage(0);
    }
}
