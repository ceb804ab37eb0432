/*
 * Notifier for ITestListener whose constructor broadcasts an onTest event; no listener can have
 * been added yet at that point.
 */
package com.belnoro.androidlib.test;

import com.belnoro.androidlib.events.IEvent;
import com.belnoro.androidlib.events.Notifier;

public class NotifierTest extends Notifier<ITestListener> {
    public NotifierTest() {
        notifyListeners(new IEvent<ITestListener>() {
            @Override
            public void execute(ITestListener listener) {
                listener.onTest();
            }
        });
    }
}
