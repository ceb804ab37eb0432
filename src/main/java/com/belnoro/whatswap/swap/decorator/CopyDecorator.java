/*
 * Makes both copyFile overloads abstract again, so each filtering subclass must supply its own
 * plain and progress-reporting copy.
 */
package com.belnoro.whatswap.swap.decorator;

import com.belnoro.whatswap.config.async.IProgressUpdate;
import com.belnoro.whatswap.swap.CopyClass;

import java.io.File;
import java.io.IOException;

public abstract class CopyDecorator extends CopyClass {
    @Override
    public abstract void copyFile(File sourceLocation, File destinationLocation) throws IOException;

    @Override
    public abstract void copyFile(File sourceLocation, File destinationLocation, IProgressUpdate iProgressUpdate) throws IOException;
}
