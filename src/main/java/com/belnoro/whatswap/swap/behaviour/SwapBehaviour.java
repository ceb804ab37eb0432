/*
 * Declares a contract to copy from a source to a destination location and to show a notification
 * text.
 */
package com.belnoro.whatswap.swap.behaviour;

import java.io.File;
import java.io.IOException;

public interface SwapBehaviour {
    public void swap (File sourceLocation, File destinationLocation) throws IOException;
    public void showNotification (String notification);
}
