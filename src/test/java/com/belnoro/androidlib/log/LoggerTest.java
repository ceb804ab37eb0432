/*
 * Checks that Logger writes each message both to logcat, seen through ShadowLog, and to one text
 * file per day on external storage.
 */
package com.belnoro.androidlib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void eachMessageGoesToLogcatAndTheDaysFile() throws Exception {
        Logger.e("tag", "first");
        Logger.i("tag", "second");

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("tag").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("first", item.msg);
        // The file is named from today's date as yyyyMMdd_DTS.txt, so the test fails if midnight
        // passes between logging and reading.
        File file = new File(Environment.getExternalStorageDirectory(), "ExampleCo/LogsDTS/"
                + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_DTS.txt");
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(2, lines.size());
        // Each file line is a time of two-digit hours, minutes and seconds, then ' > ', the level
        // letter and the message; the line is passed along so a failure shows it.
        assertTrue(lines.get(0), lines.get(0).matches("\\d\\d:\\d\\d:\\d\\d > E - first"));
        assertTrue(lines.get(1).endsWith(" > I - second"));
    }
}
