/*
 * Drives the settings screen under Robolectric through its views, then checks what gets saved
 * through the ParametersFacade singleton, which service is started or stopped, and which dialogs
 * and toasts appear. Each test has internal mounted before the activity opens; openWithCard also
 * mounts card, while plain open leaves it out so the screen warns and closes. Every click goes
 * through click, which drains the main looper so posted work has run before the asserts. The
 * static WhatSwapApplication.numberOfMessages is read as the count of copies made.
 */
package com.belnoro.whatswap.config.view;

import static android.os.Environment.MEDIA_MOUNTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belnoro.whatswap.Devices;
import com.belnoro.whatswap.R;
import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.dao.ParametersFacade;
import com.belnoro.whatswap.swap.service.SwapService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest extends Devices {

    /**
     * Runs before every test, so any activity opened finds internal mounted; card is mounted only
     * by openWithCard.
     */
    @Before
    public void mountInternal() {
        mount(internal, false, MEDIA_MOUNTED);
    }

    private ConfigActivity open() {
        // setup takes the activity through create, start and resume, so its views are laid out and
        // any startup dialog has been shown before the test looks.
        return Robolectric.buildActivity(ConfigActivity.class).setup().get();
    }

    private ConfigActivity openWithCard() {
        // The card must be mounted before the activity starts, because the missing-card warning is
        // decided while it opens.
        mount(card, true, MEDIA_MOUNTED);
        return open();
    }

    private static void click(ConfigActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the handlers the click posted, so dialogs, toasts and saved
        // settings exist before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean checked(ConfigActivity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    private static String latestMessage() {
        // Reads the most recent alert dialog, so it is only called after the step under test has
        // shown one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsTheSavedSettings() {
        ConfigActivity activity = openWithCard();

        // With nothing saved yet, the source is internal/WhatsApp/Media and the target is
        // card/WhatsApp.
        assertEquals(internal + "/WhatsApp/Media", ((TextView) activity.findViewById(R.id.txtOrigem)).getText().toString());
        assertEquals(card + "/WhatsApp", ((TextView) activity.findViewById(R.id.txtDestino)).getText().toString());
        assertTrue(checked(activity, R.id.radioImediatamente));
        assertTrue(checked(activity, R.id.radioNao));
        for (int id : new int[]{R.id.checkImages, R.id.checkVideos, R.id.checkAudio, R.id.checkVoiceNotes}) {
            assertTrue(checked(activity, id));
        }
        // The start/stop button is a checkable view whose checked state says whether copying is
        // running.
        assertFalse(checked(activity, R.id.btnSalvarParar));
    }

    @Test
    public void withoutCardWarnsAndOkCloses() {
        ConfigActivity activity = open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.warning), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.naoFoiPossivelLocalizarSdcard), latestMessage());
        // Only the neutral button is offered, and pressing it finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveAndStartThenStop() {
        ConfigActivity activity = openWithCard();
        click(activity, R.id.radio1min);

        click(activity, R.id.btnSalvarParar);
        assertTrue(ParametersFacade.getInstance().get().isStarted());
        // Picking radio1min is saved as an interval of 60.
        assertEquals(60, ParametersFacade.getInstance().get().getInterval());
        assertEquals(SwapService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(activity.getString(R.string.whatsSwapIniciado), latestMessage());

        // Seeding the count with 5 shows that stopping resets it to 0.
        WhatSwapApplication.numberOfMessages = 5;
        click(activity, R.id.btnSalvarParar);
        assertFalse(ParametersFacade.getInstance().get().isStarted());
        assertEquals(SwapService.class.getName(),
                shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
        // Starting reports through a dialog, but stopping reports through a toast.
        assertEquals(activity.getString(R.string.whatsSwapParado), ShadowToast.getTextOfLatestToast());
        assertEquals(0, WhatSwapApplication.numberOfMessages);
    }

    @Test
    public void changesWhileRunningStopIt() {
        ConfigActivity activity = openWithCard();
        // Each round starts copying, then changes one kind of setting: a kind checkbox, the
        // radioSim choice, or the interval. Any of these, made while running, must stop copying
        // and show the changed-settings toast.
        for (int id : new int[]{R.id.checkAudio, R.id.radioSim, R.id.radio12horas}) {
            click(activity, R.id.btnSalvarParar);
            assertTrue(checked(activity, R.id.btnSalvarParar));

            click(activity, id);
            assertTrue(ShadowToast.showedToast(activity.getString(R.string.configuracoesAlteradas)));
            assertFalse(checked(activity, R.id.btnSalvarParar));
            assertFalse(ParametersFacade.getInstance().get().isStarted());
            // Clearing the toasts keeps the next round's showedToast check from passing on this
            // round's toast.
            ShadowToast.reset();
        }
    }

    @Test
    public void runOnceCopiesTheEnabledKindsWithProgress() throws Exception {
        File media = new File(internal, "WhatsApp/Media");
        // Four files of three kinds, one in a nested Sent folder, each holding its own name as
        // content.
        for (String name : new String[]{"WhatsApp Images/a.jpg", "WhatsApp Images/Sent/b.jpg",
                "WhatsApp Video/c.mp4", "WhatsApp Voice Notes/d.opus"}) {
            File file = new File(media, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
        ConfigActivity activity = openWithCard();
        // Videos start checked, so this click turns them off and c.mp4 is expected to stay behind.
        click(activity, R.id.checkVideos);
        // Runs AsyncTask work on the calling thread, so the copy started by the next click
        // finishes inside it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        click(activity, R.id.btnRunNow);

        File destination = new File(card, "WhatsApp");
        // The nested Sent folder is copied, so folders are walked recursively.
        assertTrue(new File(destination, "WhatsApp Images/Sent/b.jpg").exists());
        assertTrue(new File(destination, "WhatsApp Voice Notes/d.opus").exists());
        assertFalse(new File(destination, "WhatsApp Video").exists());
        // The source a.jpg is still there after the copy.
        assertTrue(new File(media, "WhatsApp Images/a.jpg").exists());
        ProgressDialog progress = null;
        // Keeps the last progress dialog shown, because the run may show other dialogs as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) progress = (ProgressDialog) dialog;
        }
        assertFalse(progress.isShowing());
        // a.jpg, b.jpg and d.opus are copied while c.mp4 is skipped, giving 3. The progress text
        // has a space after the number, but the result message at the next check has none.
        assertEquals("3 " + activity.getString(R.string.arquivosCopiados), shadowOf(progress).getMessage().toString());
        assertEquals(activity.getString(R.string.sucesso), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("3" + activity.getString(R.string.arquivosCopiadosSdcard), latestMessage());
        // A manual run leaves the notification count at 0.
        assertEquals(0, WhatSwapApplication.numberOfMessages);

        // A folder on the card where a file is to go: the copy fails and says so.
        new File(destination, "WhatsApp Images/e.jpg").mkdirs();
        // The source e.jpg has the same relative path as the folder just made on the card.
        Files.write(new File(media, "WhatsApp Images/e.jpg").toPath(), "e".getBytes());
        click(activity, R.id.btnRunNow);
        assertEquals(activity.getString(R.string.warning), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The message is passed as the failure text, so a mismatch shows what was said.
        assertTrue(latestMessage(), latestMessage().endsWith("e.jpg"));
    }
}
