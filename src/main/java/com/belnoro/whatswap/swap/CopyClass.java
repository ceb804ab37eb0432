package com.belnoro.whatswap.swap;

import com.belnoro.androidlib.util.Util;
import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.config.async.IProgressUpdate;
import com.belnoro.whatswap.swap.behaviour.SwapBehaviour;
import com.belnoro.whatswap.swap.notification.SwapNotification;

import java.io.File;
import java.io.IOException;

/**
 * Copies a file, or a folder with all it holds, to the target. A file whose target already exists
 * with the same length counts as copied before and is skipped.
 */
public class CopyClass implements SwapBehaviour {

    private SwapNotification swapNotification;

    public void copyFile(File sourceLocation, File destinationLocation) throws IOException {
        copyFile(sourceLocation, destinationLocation, null);
    }

    /**
     * After each copied file the source is deleted when Config says so, the notification counts
     * it and iProgressUpdate, when given, gets the count so far.
     */
    public void copyFile(File sourceLocation, File destinationLocation, IProgressUpdate iProgressUpdate) throws IOException {
        if (sourceLocation.isDirectory()) {
            destinationLocation.mkdirs();
            for (String child : sourceLocation.list()) {
                copyFile(new File(sourceLocation, child), new File(destinationLocation, child), iProgressUpdate);
            }
        } else if (!destinationLocation.exists() || destinationLocation.length() != sourceLocation.length()) {
            swap(sourceLocation, destinationLocation);

            if (Config.getInstance().isDeleting()) {
                sourceLocation.delete();
            }

            showNotification(sourceLocation.getName());

            if (iProgressUpdate != null) {
                iProgressUpdate.onProgressUpdated(WhatSwapApplication.numberOfMessages);
            }
        }
    }

    @Override
    public void swap(File sourceLocation, File destinationLocation) throws IOException {
        if (!Util.copyFile(sourceLocation, destinationLocation)) {
            throw new IOException("Falha ao copiar " + sourceLocation);
        }
    }

    @Override
    public void showNotification(String notification) {
        if (swapNotification == null) {
            swapNotification = new SwapNotification();
        }
        swapNotification.showNotification(notification);
    }
}
