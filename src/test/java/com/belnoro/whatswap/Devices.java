package com.belnoro.whatswap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.os.storage.StorageManager;

import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.config.dao.ParametersFacade;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The device's part, for the tests and the start: storage volumes on Robolectric's StorageManager.
 * The app's tests extend it for an internal storage and a card folder, not yet mounted.
 */
public abstract class Devices {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected File internal;
    protected File card;

    @Before
    public void setUpDevice() throws Exception {
        resetApp();
        internal = folder.newFolder("internal");
        card = folder.newFolder("card");
    }

    public static void mount(File root, boolean removable, String state) {
        StorageManager storageManager = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
        shadowOf(storageManager).addStorageVolume(new StorageVolumeBuilder(root.getName(), root, root.getName(),
                Process.myUserHandle(), state).setIsRemovable(removable).build());
    }

    /** The app's singletons outlive Robolectric's Application from one test to the next. */
    public static void resetApp() throws ReflectiveOperationException {
        setStatic(Config.class, "instance");
        setStatic(ParametersFacade.class, "iParametersDao");
        WhatSwapApplication.numberOfMessages = 0;
    }

    public static void setStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
