/*
 * Keeps listeners in a CopyOnWriteArrayList and broadcasts an IEvent by calling execute on each
 * one. Each loop walks a snapshot, so adding or removing listeners during a broadcast does not
 * disturb it.
 */
package com.belnoro.androidlib.events;

import java.util.concurrent.CopyOnWriteArrayList;

public class Notifier<E extends IListener> implements INotifier<E> {
    protected CopyOnWriteArrayList<E> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(E listener) {
        // contains compares with equals, so adding an equal listener twice stores it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(E listener) {
        if (!listeners.isEmpty()) {
            for (E e : listeners) {
                if (e.equals(listener)) {
                    listeners.remove(listener);
                }
            }
        }
    }

    @Override
    public void notifyListeners(IEvent<E> e) {
        if (!listeners.isEmpty()) {
            for (E l : listeners) {
                e.execute(l);
            }
        }
    }
}
