package com.belnoro.whatswap.utils;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.belnoro.whatswap.WhatSwapApplication;

import java.io.File;

/**
 * Finds the device's storage volumes. They are read at each call, so a card put in after the app
 * started counts.
 */
public class StorageUtils {

    public static class StorageInfo {
        /** The volume's root folder. */
        public final String path;

        StorageInfo(String path) {
            this.path = path;
        }
    }

    public StorageInfo getFirstNonRemovableStorage() {
        return getFirstStorage(false);
    }

    public StorageInfo getFirstRemovableStorage() {
        return getFirstStorage(true);
    }

    public boolean hasStorageRemovable() {
        return getFirstRemovableStorage() != null;
    }

    /**
     * The first mounted volume of that kind, or null. getDirectory is null while a volume is not
     * mounted.
     */
    private StorageInfo getFirstStorage(boolean removable) {
        StorageManager storageManager = (StorageManager) WhatSwapApplication.getContext()
                .getSystemService(Context.STORAGE_SERVICE);

        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            File directory = volume.getDirectory();
            if (volume.isRemovable() == removable && directory != null) {
                return new StorageInfo(directory.getPath());
            }
        }
        return null;
    }
}
