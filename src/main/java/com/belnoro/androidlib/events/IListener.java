package com.belnoro.androidlib.events;

/**
 * Marker interface for listeners handled by a notifier.
 */
public interface IListener {
}
