/*
 * Resets the shared copied-file counter when the copy notification is dismissed, so the next
 * notification counts from 1.
 */
package com.belnoro.whatswap.swap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnoro.whatswap.WhatSwapApplication;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WhatSwapApplication.numberOfMessages = 0;
    }
}
