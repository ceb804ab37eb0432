package com.belnoro.whatswap.swap.decorator;

import com.belnoro.whatswap.config.async.IProgressUpdate;
import com.belnoro.whatswap.swap.CopyClass;

import java.io.File;
import java.io.IOException;

/**
 * Outermost link: hands each entry of the source folder, with the entry of the same name in the
 * target, to the wrapped chain, so that each link sees its own media folder. A null chain copies
 * nothing.
 */
public class CopyAll extends CopyDecorator {
    CopyClass copyDecorator;

    public CopyAll(CopyClass copyDecorator) {
        this.copyDecorator = copyDecorator;
    }

    @Override
    public void copyFile(File sourceLocation, File targetLocation) throws IOException {
        copyFile(sourceLocation, targetLocation, null);
    }

    @Override
    public void copyFile(File sourceLocation, File targetLocation, IProgressUpdate iProgressUpdate) throws IOException {
        // list() is null when the source folder does not exist yet.
        String[] children = sourceLocation.list();
        if (copyDecorator == null || children == null) {
            return;
        }

        for (String child : children) {
            copyDecorator.copyFile(new File(sourceLocation, child), new File(targetLocation, child), iProgressUpdate);
        }
    }
}
