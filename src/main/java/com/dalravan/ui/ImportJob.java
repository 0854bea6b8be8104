/*
 * A Job that reads the selected backup as one JSON array and builds Knowledge rows of the task's
 * type. Only if at least one row was parsed does it replace every stored row of that type and
 * reload the list inline.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalravan.entity.Knowledge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Replaces the stored entries of the type with those of the selected backup file, then reloads. */
class ImportJob extends Job {
    static final String[] TEXTS = {"没有可导入知识", "导入成功", "导入失败"};
    private final File[] files;
    private final BackupAdapter adapter;

    ImportJob(LoadTask load, Button cancelButton, Button confirmButton, ProgressBar progressBar,
              Handler handler, File[] files, BackupAdapter adapter) {
        super(load, cancelButton, confirmButton, progressBar, handler);
        this.files = files;
        this.adapter = adapter;
    }

    @Override
    int work() throws Exception {
        List<Knowledge> rows = new ArrayList<Knowledge>();
        // The adapter's position indexes files directly, so both must list the same files in the
        // same order.
        try (Scanner in = new Scanner(files[adapter.getSelectedPosition()], "UTF-8")) {
            // The \A delimiter makes next return the whole file. An empty file, malformed JSON or
            // a missing question or answer key throws here, before anything is deleted.
            JSONArray array = new JSONArray(in.useDelimiter("\\A").next());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Knowledge k = new Knowledge();
                k.setQuestion(o.getString("question"));
                k.setAnswer(o.getString("answer"));
                k.setType(load.type);
                rows.add(k);
            }
        }
        // Checked before deleting, so an empty array leaves the current entries in place.
        if (rows.isEmpty()) {
            return 0;
        }
        load.dbHelper.delete(Knowledge.class, "type=?", String.valueOf(load.type));
        for (Knowledge k : rows) {
            // Each save logs its own failure and goes on with the next row.
            load.dbHelper.save(k);
        }
        // run is called inline, so the list is current before 1 is returned.
        load.run();
        return 1;
    }
}
