package com.belnoro.whatswap.config.async;

/**
 * Notifies the number of copied files so a progress display can be updated
 * */

public interface IProgressUpdate {

    /**
     * The value is shown as the number of files copied so far.
     */
    void onProgressUpdated(Integer index);
}
