/*
 * Fragment navigation in one container: add, replace and remove, plus the dialog operations from
 * IDialogHelper.
 */
package com.belnoro.androidlib.navigation;

import android.app.Fragment;

public interface IFragmentHelper extends IDialogHelper {
    void addFragment(Fragment fragment, String tag);

    void replaceFragment(final Fragment fragment, final String tag);

    void removeFragment();
}
