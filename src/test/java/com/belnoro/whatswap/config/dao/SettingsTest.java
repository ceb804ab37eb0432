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

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File internal;
    private File card;

    @Before
    public void setUp() throws Exception {
        Devices.resetApp();
        internal = folder.newFolder("internal");
        card = folder.newFolder("card");
    }

    @Test
    public void savedValuesComeBackAndANewInstallGetsTheDefaults() {
        Devices.mount(card, true, MEDIA_MOUNTED);
        Devices.mount(internal, false, MEDIA_MOUNTED);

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
        Config.getInstance().refresh();

        Parameters saved = ParametersFacade.getInstance().get();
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
        Devices.mount(internal, false, MEDIA_MOUNTED);
        Devices.mount(card, true, MEDIA_UNMOUNTED);

        StorageUtils storage = WhatSwapApplication.getStorageUtils();
        assertFalse(storage.hasStorageRemovable());
        assertNull(storage.getFirstRemovableStorage());
        assertEquals(internal.getPath(), storage.getFirstNonRemovableStorage().path);
        assertNull(ParametersFacade.getInstance().get());

        Devices.mount(card, true, MEDIA_MOUNTED);
        assertTrue(storage.hasStorageRemovable());
        assertEquals(card.getPath(), storage.getFirstRemovableStorage().path);
    }
}
