/*
 * Listener type with a single onTest callback, used by NotifierTest.
 */
package com.belnoro.androidlib.test;

import com.belnoro.androidlib.events.IListener;

public interface ITestListener extends IListener {
    void onTest();
}
