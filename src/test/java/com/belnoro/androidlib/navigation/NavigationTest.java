/*
 * Drives ActivityHelper and FragmentHelper against a Robolectric activity. It covers starting an
 * activity with a bundle, progress and alert dialogs, finishing with a result, and adding,
 * replacing and removing fragments in one container.
 */
package com.belnoro.androidlib.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Built and taken through setup, so it is resumed and can show dialogs and host fragments.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void activityHelper() {
        ActivityHelper helper = new ActivityHelper(activity);
        Bundle bundle = new Bundle();
        bundle.putString("key", "value");

        helper.newActivity(NavigationTest.class, bundle);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationTest.class.getName(), started.getComponent().getClassName());
        // The bundle travels as a single extra named Bundle, not as separate extras.
        assertEquals("value", started.getBundleExtra("Bundle").getString("key"));

        helper.showProgressDialog("title", "message");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        helper.cancelProgressDialog();
        assertFalse(progress.isShowing());

        helper.showAlertDialog("title", "body");
        assertEquals("body", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Puts the bundle in the result intent under the same Bundle key, sets RESULT_OK and
        // finishes the activity.
        helper.closeAndRetrieveData(bundle);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("value", shadowOf(activity).getResultIntent().getBundleExtra("Bundle").getString("key"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentHelper() {
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id because FragmentHelper places fragments by it.
        container.setId(42);
        activity.setContentView(container);
        FragmentManager fm = activity.getFragmentManager();
        FragmentHelper helper = new FragmentHelper(activity, fm, 42);
        Fragment first = new Fragment();
        Fragment second = new Fragment();

        // Removing with nothing in the container must not fail.
        helper.removeFragment();
        // Fragment transactions run later on the main looper; idling it runs them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentById(42));
        helper.addFragment(first, "first");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, fm.findFragmentById(42));
        // Adding puts the transaction on the back stack.
        assertEquals(1, fm.getBackStackEntryCount());

        helper.replaceFragment(second, "second");
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, fm.findFragmentByTag("second"));
        // Replacing leaves the back stack at one entry, not two.
        assertEquals(1, fm.getBackStackEntryCount());

        helper.removeFragment();
        shadowOf(Looper.getMainLooper()).idle();
        // Removal takes out whatever fragment is in the container, here the second one.
        assertFalse(second.isAdded());
    }
}
