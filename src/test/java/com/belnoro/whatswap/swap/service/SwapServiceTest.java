/*
 * Runs the scheduled copy service and the CopyAll/CopyImages chain against real files under
 * mounted storage, with internal as the source and card as the target. The service copies on its
 * own thread, so the schedule test polls the static WhatSwapApplication.numberOfMessages through
 * waitForCount instead of asserting at once. The other tests call the chain's copyFile directly,
 * then inspect the notification it posts and the count. Settings reach the service only after they
 * are saved through ParametersFacade and Config is refreshed.
 */
package com.belnoro.whatswap.swap.service;

import static android.os.Environment.MEDIA_MOUNTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.belnoro.whatswap.Devices;
import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.config.beans.Parameters;
import com.belnoro.whatswap.config.dao.ParametersFacade;
import com.belnoro.whatswap.swap.decorator.CopyAll;
import com.belnoro.whatswap.swap.decorator.CopyImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SwapServiceTest extends Devices {

    private File media;
    private File destination;

    @Before
    public void mountBoth() {
        mount(internal, false, MEDIA_MOUNTED);
        mount(card, true, MEDIA_MOUNTED);
        // media is the source root that write fills, and destination is where copies are expected.
        media = new File(internal, "WhatsApp/Media");
        destination = new File(card, "WhatsApp");
    }

    /**
     * Parent folders are created so nested names work, and the file is returned so a test can
     * later check whether it was deleted.
     */
    private File write(String name, String text) throws IOException {
        File file = new File(media, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /** The count goes up once a file is copied and its source deleted. */
    private static void waitForCount(int count) throws InterruptedException {
        // Polls at most 50 times at 100 ms, about 5 s, and stops early once the count reaches the
        // target. The final check is exact, so overshooting fails too.
        for (int i = 0; i < 50 && WhatSwapApplication.numberOfMessages < count; i++) {
            Thread.sleep(100);
        }
        assertEquals(count, WhatSwapApplication.numberOfMessages);
    }

    @Test
    public void copiesTheEnabledKindsOnScheduleAndStopsWhenDestroyed() throws Exception {
        Parameters parameters = new Parameters();
        parameters.setInterval(1);
        parameters.setDelete(true);
        parameters.setImages(true);
        parameters.setVoiceNotes(true);
        // Audio is not enabled here, and the test expects c.mp3 to be left alone.
        ParametersFacade.getInstance().save(parameters);
        // Config is refreshed so the service reads the settings just saved.
        Config.getInstance().refresh();
        File image = write("WhatsApp Images/a.jpg", "a");
        File voice = write("WhatsApp Voice Notes/b.opus", "b");
        File audio = write("WhatsApp Audio/c.mp3", "c");

        // Two start commands with ids 1 and 2. A count of exactly 2 afterwards shows each of the
        // two files is counted only once.
        ServiceController<SwapService> service = Robolectric.buildService(SwapService.class).create().startCommand(0, 1).startCommand(0, 2);
        waitForCount(2);

        assertTrue(new File(destination, "WhatsApp Images/a.jpg").exists());
        assertTrue(new File(destination, "WhatsApp Voice Notes/b.opus").exists());
        // The delete setting is on, so copied sources are removed.
        assertFalse(image.exists() || voice.exists());
        assertTrue(audio.exists());
        assertFalse(new File(destination, "WhatsApp Audio").exists());

        write("WhatsApp Images/d.jpg", "d");
        // A file written after the first pass is picked up by a later scheduled pass, so the count
        // goes from 2 to 3.
        waitForCount(3);
        assertTrue(new File(destination, "WhatsApp Images/d.jpg").exists());

        service.destroy();
        File late = write("WhatsApp Images/e.jpg", "e");
        // 2.5 s is more than two one-second intervals, so a pass would have run had the schedule
        // outlived destroy.
        Thread.sleep(2500);
        assertTrue(late.exists());
        assertFalse(new File(destination, "WhatsApp Images/e.jpg").exists());
    }

    @Test
    public void notificationCountsTheCopiesAndDismissResetsIt() throws Exception {
        write("WhatsApp Images/a.jpg", "a");
        write("WhatsApp Images/b.jpg", "b");
        // CopyImages with null ends the chain, and CopyAll passes each pass through it.
        CopyAll copy = new CopyAll(new CopyImages(null));

        copy.copyFile(media, destination);
        // The second pass finds nothing changed, so the count stays at 2, as the notification text
        // shows.
        copy.copyFile(media, destination);

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("2 arquivos copiados", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapping the notification opens the destination folder with ACTION_GET_CONTENT.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, open.getAction());
        assertEquals(destination.getPath(), open.getData().getPath());

        // Sending the delete intent acts as a dismiss; idling delivers it, and it resets the count
        // to 0.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, WhatSwapApplication.numberOfMessages);
    }

    @Test
    public void chainRules() throws Exception {
        File image = write("WhatsApp Images/a.jpg", "a");
        new CopyAll(null).copyFile(media, destination);
        // Neither an empty chain nor a missing source creates the destination.
        new CopyAll(new CopyImages(null)).copyFile(new File(media, "missing"), destination);
        assertFalse(destination.exists());

        CopyAll copy = new CopyAll(new CopyImages(null));
        copy.copyFile(media, destination);
        Files.write(image.toPath(), "changed".getBytes());
        // The changed source is copied again over the old copy, so the count is 2: one for each
        // copy of a.jpg.
        copy.copyFile(media, destination);
        assertEquals("changed", new String(Files.readAllBytes(new File(destination, "WhatsApp Images/a.jpg").toPath())));
        assertEquals(2, WhatSwapApplication.numberOfMessages);
    }
}
