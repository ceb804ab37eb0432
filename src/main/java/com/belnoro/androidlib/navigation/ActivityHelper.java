/*
 * Wraps an Activity to start other activities, return a result, and show dialogs. Start and result
 * intents carry the caller's Bundle under the extra key "Bundle", so the receiving side must read
 * it by that key. Dialog methods run their work through runOnUiThread, which runs it at once on
 * the UI thread or posts it there otherwise. The progress dialog is held in one field, so each
 * show replaces the reference and cancel dismisses only the latest one.
 */
package com.belnoro.androidlib.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.belnoro.androidlib.util.Util;

public class ActivityHelper implements IActivityHelper {
    private final Activity activity;
    private Dialog progressDialog;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void newActivity(Class<T> clz, Bundle bundle) {
        Intent i = new Intent(activity, clz);
        i.putExtra("Bundle", bundle);
        activity.startActivity(i);
    }

    @Override
    public void closeAndRetrieveData(Bundle bundle) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("Bundle", bundle);
        // The result is set before finish so it is delivered with RESULT_OK when the activity
        // closes.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    @Override
    public void showAlertDialog(final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.showMessage(activity, title, message);
            }
        });
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = Util.showProgressDialog(activity, title, message);
            }
        });
    }

    @Override
    public void showProgressDialog(final String title, final String message,
                                   final String txtButton, final IDialogEvent dialogEvent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog = Util.showProgressDialog(activity, title, message, txtButton, 20, dialogEvent);
            }
        });
    }

    @Override
    public void cancelProgressDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null when no progress dialog has been shown yet; cancel then does nothing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
