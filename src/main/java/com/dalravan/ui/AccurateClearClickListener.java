/*
 * A Job that clears the accurate list, reusing AccurateLoadTask for its database, in-memory list
 * and reload.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalravan.entity.Knowledge;

/** Deletes the stored entries of type 1 and reloads: 0 when the list was already empty, 1 done. */
class AccurateClearClickListener extends Job {
    AccurateClearClickListener(AccurateFragment f, Button cancelButton, Button confirmButton,
            ProgressBar progressBar, Handler handler) {
        super(new AccurateLoadTask(f), cancelButton, confirmButton, progressBar, handler);
    }

    @Override
    int work() {
        // The check reads the in-memory list rather than the table, so an entry that was never
        // loaded counts as empty.
        if (load.list.isEmpty()) {
            return 0;
        }
        load.dbHelper.delete(Knowledge.class, "type=?", "1");
        // run is called inline, so the reload has finished before 1 is returned.
        load.run();
        return 1;
    }
}
