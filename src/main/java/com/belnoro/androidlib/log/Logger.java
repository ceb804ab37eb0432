/*
 * Sends each log call to android.util.Log and also appends it as one line to a per-day text file
 * on external storage. The four public methods differ only in Log level and LogType letter, and
 * all of them write under LogName.APP. For every call, appendLog builds the file name from the
 * current date, creates the folder and file when missing, then opens a FileWriter in append mode
 * for that single line.
 */
package com.belnoro.androidlib.log;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ScheduledFuture;

public class Logger {
    private static final String path = Environment.getExternalStorageDirectory()
            .getPath() + "/ExampleCo/LogsDTS/";

    private static void appendLog(LogType logType, String message, LogName name) {
        // The formatters are created on each call, so concurrent calls never share a
        // SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat tdf = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        // The name is the date as yyyyMMdd followed by the LogName suffix and .txt, so APP gives
        // that date plus _DTS.txt; the tag is not written to the file.
        File logFile = new File(path + sdf.format(date) + name + ".txt");
        File pathFile = new File(path);
        if (!pathFile.exists())
            pathFile.mkdirs();

        try {
            // Returns false without error when the file already exists; an IOException is printed
            // and the append below is still attempted.
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Append mode keeps the day's earlier lines; each line reads time > type - message.
        // true to set append to file flag
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile,
                    true))) {
            buf.append(tdf.format(date)).append(" > ")
                    .append(logType.toString()).append(" - ").append(message);
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static ScheduledFuture<?> futureRadio;

    public static void v(String tag, String string) {
        Log.v(tag, string);
        appendLog(LogType.V, string, LogName.APP);
    }

    public static void i(String tag, String string) {
        Log.i(tag, string);
        appendLog(LogType.I, string, LogName.APP);
    }

    public static void e(String tag, String string) {
        Log.e(tag, string);
        appendLog(LogType.E, string, LogName.APP);
    }

    public static void d(String tag, String string) {
        Log.d(tag, string);
        appendLog(LogType.D, string, LogName.APP);
    }

    enum LogType {
        V, I, E, D
    }

    enum LogName {
        APP("_DTS"), RADIO("_radio");

        private String name;

        LogName(String n) {
            this.name = n;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
