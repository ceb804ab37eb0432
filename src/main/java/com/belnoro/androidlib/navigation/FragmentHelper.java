/*
 * Runs fragment transactions in one container view and shows dialogs for an Activity. Every
 * operation goes through runOnUiThread, so it may be called from any thread and runs on the UI
 * thread, at once if already there and otherwise later in posting order. addFragment and
 * replaceFragment both replace the container's content. Only addFragment pushes the transaction
 * onto the back stack under the tag, so Back restores the previous fragment. The progress dialog
 * lives in one field that the show and cancel methods share.
 */
package com.belnoro.androidlib.navigation;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;

import com.belnoro.androidlib.util.Util;

public class FragmentHelper implements IFragmentHelper {
    private final FragmentManager fm;
    private final int containerViewId;
    private final Activity activity;
    private ProgressDialog progressDialog;

    public FragmentHelper(Activity activity, FragmentManager fm, int containerViewId) {
        this.activity = activity;
        this.fm = fm;
        this.containerViewId = containerViewId;
    }

    @Override
    public void addFragment(final Fragment fragment, final String tag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = fm.beginTransaction();
                // replace rather than add leaves only this fragment in the container, while the
                // back stack entry lets a pop undo the swap.
                transaction.replace(containerViewId, fragment, tag);
                transaction.addToBackStack(tag);
                transaction.commit();
            }
        });
    }

    @Override
    public void replaceFragment(final Fragment fragment, final String tag) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = fm.beginTransaction();
                // With no back stack entry, Back cannot bring back the fragment this one replaces.
                transaction.replace(containerViewId, fragment, tag);
                transaction.commit();
            }
        });
    }

    @Override
    public void removeFragment() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes whatever fragment currently occupies the container, if any.
                Fragment fragment = fm.findFragmentById(containerViewId);
                // Empty container: nothing to remove, so no transaction is started.
                if (fragment == null) {
                    return;
                }
                FragmentTransaction transaction = fm.beginTransaction();
                // Not added to the back stack, so Back cannot undo the removal.
                transaction.remove(fragment);
                transaction.commit();
            }
        });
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
                                   final String txtButton, final IDialogHelper.IDialogEvent dialogEvent) {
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
                // Only the dialog referenced last is dismissed; the field is null before any show.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
