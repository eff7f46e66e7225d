/*
 * Appends timestamped lines to one log file through a single shared instance; each call reopens
 * the file in append mode and closes it again before returning.
 */
package com.raltazo.iweight.utils;

import com.raltazo.iweight.ui.base.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines, each with its time, to log.txt in the app's files folder.
 */
public class WriteLogHandler {
    private static final String TAG = "WriteLogHandler";
    private static final String LOG_FILE_NAME = "log.txt";
    private static final WriteLogHandler INSTANCE = new WriteLogHandler();

    public static WriteLogHandler getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized on the shared instance keeps two calls from writing at once; an IOException is
     * only reported to Logcat, and that line is lost.
     */
    public synchronized void writeLog(String line) {
        File file = new File(MyApplication.getInstance().getFilesDir(), LOG_FILE_NAME);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            L.e(TAG, "写日志失败: " + e.getMessage());
        }
    }
}
