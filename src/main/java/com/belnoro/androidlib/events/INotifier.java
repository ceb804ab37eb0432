/*
 * Listener registry contract: add, remove, and broadcast an IEvent to listeners.
 */
package com.belnoro.androidlib.events;

public interface INotifier<E extends IListener> {
    void addListener(E listener);

    void removeListener(E listener);

    void notifyListeners(IEvent<E> event);
}
