/*
 * Checks settings against mounted storage volumes. On a new install the defaults are built from
 * the internal volume and the card, and saved values come back through the facade and Config.
 * While no card is mounted there are no settings at all. Devices gives each test fresh folders and
 * cleared singletons.
 */
package com.belnoro.whatswap.config.dao;

import static android.os.Environment.MEDIA_MOUNTED;
import static android.os.Environment.MEDIA_UNMOUNTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belnoro.whatswap.Devices;
import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.config.beans.Parameters;
import com.belnoro.whatswap.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Devices {

    @Test
    public void savedValuesComeBackAndANewInstallGetsTheDefaults() {
        mount(card, true, MEDIA_MOUNTED);
        mount(internal, false, MEDIA_MOUNTED);

        // Defaults come from the volumes: the internal root plus WhatsApp/Media as source, the
        // card root plus WhatsApp as destination, and an interval of 10.
        Parameters defaults = ParametersFacade.getInstance().get();
        assertEquals(internal + "/WhatsApp/Media", defaults.getSource());
        assertEquals(card + "/WhatsApp", defaults.getDestination());
        assertEquals(10, defaults.getInterval());
        assertFalse(defaults.isDelete() || defaults.isStarted());
        assertTrue(Config.getInstance().isAllSetted());

        Parameters parameters = new Parameters();
        parameters.setInterval(3600);
        parameters.setDelete(true);
        parameters.setStarted(true);
        parameters.setVideos(true);
        ParametersFacade.getInstance().save(parameters);
        // Config is refreshed so that its getters read the values just saved.
        Config.getInstance().refresh();

        Parameters saved = ParametersFacade.getInstance().get();
        // The saved object had a null source, yet the earlier source is still read back.
        assertEquals(defaults.getSource(), saved.getSource());
        assertEquals(3600, Config.getInstance().getInterval());
        assertTrue(Config.getInstance().isDeleting() && Config.getInstance().isStarted());
        assertTrue(Config.getInstance().isVideos());
        assertFalse(Config.getInstance().isImages() || saved.isAudio() || saved.isVoiceNotes());

        parameters.setSource("/elsewhere");
        ParametersFacade.getInstance().update(parameters);
        assertEquals("/elsewhere", ParametersFacade.getInstance().get().getSource());
    }

    @Test
    public void withoutCardThereAreNoSettings() {
        mount(internal, false, MEDIA_MOUNTED);
        // An unmounted volume has no directory, so it is skipped as if absent.
        mount(card, true, MEDIA_UNMOUNTED);

        StorageUtils storage = WhatSwapApplication.getStorageUtils();
        assertFalse(storage.hasStorageRemovable());
        assertNull(storage.getFirstRemovableStorage());
        assertEquals(internal.getPath(), storage.getFirstNonRemovableStorage().path);
        // With no removable volume mounted, get returns null instead of defaults.
        assertNull(ParametersFacade.getInstance().get());

        // The same StorageUtils object now sees the card mounted after it was made.
        mount(card, true, MEDIA_MOUNTED);
        assertTrue(storage.hasStorageRemovable());
        assertEquals(card.getPath(), storage.getFirstRemovableStorage().path);
    }
}
