/*
 * Callback a notifier runs once against each listener it holds.
 */
package com.belnoro.androidlib.events;

public interface IEvent<T extends IListener> {
    void execute(T listener);
}
