package com.belnoro.androidlib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.belnoro.whatswap.R;
import com.belnoro.whatswap.swap.service.SwapService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    private int events;

    @Test
    public void files() throws Exception {
        String dir = folder.getRoot() + "/a/b";
        assertFalse(Util.createDirectory(dir, false));
        assertTrue(Util.createDirectory(dir, true));
        assertTrue(Util.createDirectory(dir, false));

        assertTrue(Util.createFileFromBytes("\u0000\u00ff\u0041", dir + "/one"));
        assertArrayEquals(new byte[]{0, (byte) 0xff, 0x41}, Util.readFile(dir + "/one"));
        assertTrue(Util.copyFile(new File(dir, "one"), new File(dir, "two")));
        assertTrue(Util.moveFile(new File(dir, "two"), new File(dir, "three")));
        assertFalse(new File(dir, "two").exists());
        assertArrayEquals(Util.readFile(dir + "/one"), Util.readFile(dir + "/three"));
        assertFalse(Util.copyFile(new File(dir, "none"), new File(dir, "four")));
        assertFalse(Util.moveFile(new File(dir, "none"), new File(dir, "four")));
        assertFalse(Util.createFileFromBytes("x", dir + "/none/x"));

        assertTrue(Util.deleteFile(dir, "one"));
        assertFalse(Util.deleteFile(dir, "one"));
        assertTrue(Util.createDirectory(dir + "/sub", false));
        assertTrue(Util.createFileFromBytes("x", dir + "/sub/x"));
        assertTrue(Util.deleteFile(dir, ""));
        assertEquals(List.of("sub"), List.of(new File(dir).list()));
        assertFalse(Util.deleteFile(dir + "/sub/x", ""));
    }

    @Test
    public void values() {
        assertEquals("00042", Util.fillZeros("42", 5));
        assertEquals("123456", Util.fillZeros("123456", 5));
        assertEquals("000", Util.fillZeros(null, 3));

        assertTrue(Util.isVersaoServidorMaisAtual("2.0", "1.9.9.9"));
        assertTrue(Util.isVersaoServidorMaisAtual("1.2.10", "1.2.9"));
        assertTrue(Util.isVersaoServidorMaisAtual("1.2.3.4", "1.2.3"));
        assertFalse(Util.isVersaoServidorMaisAtual("1.2", "1.2.0"));
        assertFalse(Util.isVersaoServidorMaisAtual("1.2.9", "1.3"));

        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals(5400000, Util.convertStringHourToMillis("01:30"));
        assertEquals(0, Util.convertStringHourToMillis(""));
        assertEquals(0, Util.convertStringHourToMillis("bad"));
        Date date = new Date(1194008709000L);
        assertEquals("02/11/2007 13:05:09", Util.formatDate(date));
        assertEquals(date, Util.parseDate("02/11/2007 13:05:09"));
        assertEquals(new Date(3600000), Util.parseDate("1970-01-01 01", "yyyy-MM-dd HH"));
        assertNull(Util.parseDate("bad"));
        assertNull(Util.parseDate("bad", "yyyy"));
        assertEquals(Util.formatDateLocal(date), Util.formatDateUTC(date));

        FormatDate format = FormatDate.getInstance();
        assertEquals(date, format.parseDate(format.formatDate(date)));
        assertEquals("02/11/2007", format.formatDateEstatisticas(date));
        assertEquals("02_11_2007__13_05_09", format.formatDateTimeKML(date));
        assertEquals("13:05:09", format.formatTime(date));
        assertEquals(new Date(47109000), format.parseTime("13:05:09"));
        assertNull(format.parseDate("13:05:09"));
        assertNull(format.parseTime("bad"));
    }

    private AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dialogs() {
        Util.showMessage(context, "title", "body", () -> events++);
        assertEquals("title", shadowOf(latest()).getTitle().toString());
        click(latest(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, events);

        Util.showMessageYesOrNo(context, "title", "question", () -> events++);
        AlertDialog question = latest();
        click(question, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(question.isShowing());
        Util.showMessageYesOrNo(context, "title", "question", () -> events++);
        click(latest(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, events);

        ProgressDialog progress = Util.showProgressDialog(context, "title", "wait", "Parar", 20, () -> events++);
        click(progress, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(3, events);
        assertTrue(progress.isShowing());
        Util.cancelProgressDialog(progress);
        assertFalse(progress.isShowing());

        Util.showMessage(context, "title", "body", android.R.dimen.app_icon_size);
        shadowOf(Looper.getMainLooper()).idle();
        float size = context.getResources().getDimension(android.R.dimen.app_icon_size);
        assertEquals((int) size, ((TextView) latest().findViewById(android.R.id.message)).getTextSize(), 0);
    }

    @Test
    public void device() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, SwapService.class);
        assertFalse(Util.isServiceRunning(context, SwapService.class));
        shadowOf(context.getSystemService(ActivityManager.class)).setServices(List.of(running));
        assertTrue(Util.isServiceRunning(context, SwapService.class));
        assertFalse(Util.isServiceRunning(context, UtilTest.class));

        Util.playSound(context, R.drawable.ic_launcher);
        assertEquals(1, ShadowLog.getLogsForTag("[Utils]").size());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + context.getPackageName() + "/" + R.drawable.ic_launcher), new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        Util.playSound(context, R.drawable.ic_launcher);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(1, ShadowLog.getLogsForTag("[Utils]").size());
    }
}
