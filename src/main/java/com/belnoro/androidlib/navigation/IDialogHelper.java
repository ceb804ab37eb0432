/*
 * Dialog operations shared by the activity and fragment helpers; IDialogEvent is the callback
 * passed with a button label to the progress-dialog variant.
 */
package com.belnoro.androidlib.navigation;

public interface IDialogHelper {
    void showAlertDialog(String title, String message);

    void showProgressDialog(String title, String message);

    void showProgressDialog(String title, String message, String txtButton, IDialogEvent dialogEvent);

    void cancelProgressDialog();

    interface IDialogEvent {
        void execute();
    }
}
