/*
 * Navigation between activities plus the dialog operations inherited from IDialogHelper.
 */
package com.belnoro.androidlib.navigation;

import android.os.Bundle;

public interface IActivityHelper extends IDialogHelper {
    <T> void newActivity(Class<T> clz, Bundle bundle);

    void closeAndRetrieveData(Bundle bundle);
}
