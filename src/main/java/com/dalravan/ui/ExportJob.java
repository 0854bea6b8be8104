/*
 * A Job that copies the load task's in-memory list into a JSON array of question/answer objects
 * and writes it as one UTF-8 file. The tag prefix in the file name lets a FileFilter find these
 * backups later.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dalravan.entity.Knowledge;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes the list as JSON to /sdcard/zs8kwxg/<tag><yyyyMMddHHmmss>.txt: 0 nothing to export, 1 done. */
class ExportJob extends Job {
    static final String[] TEXTS = {"没有可导出知识", "导出成功", "导出失败"};
    private final String tag;

    ExportJob(LoadTask load, Button cancelButton, Button confirmButton, ProgressBar progressBar,
              Handler handler, String tag) {
        super(load, cancelButton, confirmButton, progressBar, handler);
        this.tag = tag;
    }

    @Override
    int work() throws Exception {
        JSONArray array = new JSONArray();
        // Iterates while holding the list's lock. Only question and answer are written, not id or
        // type, so an import gives the entries the importing task's type.
        synchronized (load.list) {
            for (Knowledge k : load.list) {
                array.put(new JSONObject().put("question", k.getQuestion()).put("answer", k.getAnswer()));
            }
        }
        if (array.length() == 0) {
            return 0;
        }
        File dir = new File("/sdcard/zs8kwxg/");
        // The result of mkdirs is not checked; if the folder is missing, FileOutputStream throws
        // and work passes the exception on.
        dir.mkdirs();
        // Names resolve to the second, so two exports with the same tag in the same second share a
        // name and the later one overwrites the first.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, tag + time + ".txt")), "UTF-8")) {
            out.write(array.toString());
        }
        return 1;
    }
}
