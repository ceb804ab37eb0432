/*
 * Keeps process-wide singletons: onCreate stores the application context and builds one
 * StorageUtils, both read through static getters that return null until onCreate has run.
 */
package com.belnoro.whatswap;

import android.app.Application;
import android.content.Context;

import com.belnoro.whatswap.utils.StorageUtils;

public class WhatSwapApplication extends Application{


    private static Context context;
    private static StorageUtils storageUtils;


    /**
     * Public static counter shared across the process; it starts at zero and any class may change
     * it.
     */
    public static int numberOfMessages = 0;

    @Override
    public void onCreate(){
        super.onCreate();
        context = this;

        storageUtils = new StorageUtils();
    }

    public static Context getContext() {
        return context;
    }

    public static StorageUtils getStorageUtils() {
        return storageUtils;
    }
}
