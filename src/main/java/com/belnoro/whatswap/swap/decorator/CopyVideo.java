/*
 * Adds a video filter on an optional wrapped copier. The wrapped copier is called first, and then
 * a private CopyClass copies only if the absolute source path contains "WhatsApp Video". Both
 * overloads follow this order, and the progress overload passes its callback to both calls.
 */
package com.belnoro.whatswap.swap.decorator;

import com.belnoro.whatswap.config.async.IProgressUpdate;
import com.belnoro.whatswap.swap.CopyClass;

import java.io.File;
import java.io.IOException;

public class CopyVideo extends CopyDecorator {
    CopyClass copyClass = new CopyClass();
    CopyClass copyDecorator;

    public CopyVideo(CopyClass copyDecorator) {
        this.copyDecorator = copyDecorator;
    }

    @Override
    public void copyFile(File sourceLocation, File targetLocation) throws IOException {
        if (copyDecorator != null) {
            copyDecorator.copyFile(sourceLocation, targetLocation);
        }

        // The check runs even after the wrapped copier succeeds, so one source can be copied by
        // several links in a chain.
        if (sourceLocation.getAbsolutePath().contains("WhatsApp Video")) {
            copyClass.copyFile(sourceLocation, targetLocation);
        }
    }

    @Override
    public void copyFile(File sourceLocation, File targetLocation, IProgressUpdate iProgressUpdate) throws IOException {
        if (copyDecorator != null) {
            copyDecorator.copyFile(sourceLocation, targetLocation, iProgressUpdate);
        }

        if (sourceLocation.getAbsolutePath().contains("WhatsApp Video")) {
            copyClass.copyFile(sourceLocation, targetLocation, iProgressUpdate);
        }
    }
}
