/*
 * Runs one copy in the background with source and destination taken from Config when the task
 * runs, and sends the copy's progress callbacks to the UI thread. Subclasses fill progressBar and
 * check error when the task finishes.
 */
package com.belnoro.whatswap.config.async;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.swap.CopyClass;

import java.io.File;
import java.io.IOException;

public abstract class RunCopyAsyncTask extends AsyncTask<CopyClass,Integer,Integer> implements IProgressUpdate {

    protected  ProgressDialog progressBar;
    /** The error that stopped the copy, or null when it ran through. */
    protected IOException error;

    @Override
    protected Integer doInBackground(CopyClass... params) {

        // Only the first CopyClass passed to execute is used.
        CopyClass copyClass = params[0];

        File sourceLocation = new File (Config.getInstance().getSource());
        File destinationLocation = new File (Config.getInstance().getDestination());

        try {

            copyClass.copyFile(sourceLocation, destinationLocation,this);

        } catch (IOException e) {
            e.printStackTrace();
            error = e;
        }

        // Always null; callers check error instead.
        return null;
    }

    @Override
    public void onProgressUpdated(Integer index) {
        publishProgress(index);
    }
}
