/*
 * Shows one running-status notification that counts copied files across calls. The count lives in
 * the static WhatSwapApplication.numberOfMessages: each showNotification call raises it and
 * reposts under the same id. Dismissing the notification fires a broadcast to
 * NotificationBroadcastReceiver, which resets the count to zero. Tapping the notification launches
 * a content-picking intent aimed at the configured destination.
 */
package com.belnoro.whatswap.swap.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.belnoro.whatswap.R;
import com.belnoro.whatswap.WhatSwapApplication;
import com.belnoro.whatswap.config.Config;
import com.belnoro.whatswap.swap.receiver.NotificationBroadcastReceiver;

public class SwapNotification {
    private final NotificationManager mNotifyManager;
    private final NotificationCompat.Builder mBuilder;
    private final PendingIntent pendingIntent;

    public SwapNotification() {
        mNotifyManager =
                (NotificationManager) WhatSwapApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(WhatSwapApplication.getContext(), NotificationBroadcastReceiver.class);
        // Request code 0 with no flags; this is the intent fired when the user dismisses the
        // notification.
        pendingIntent = PendingIntent.getBroadcast(WhatSwapApplication.getContext(), 0, intent, 0);
        mBuilder = new NotificationCompat.Builder(WhatSwapApplication.getContext());
        mBuilder.setContentTitle(WhatSwapApplication.getContext().getString(R.string.whatswapExecutando))
                .setSmallIcon(R.drawable.ic_launcher);
        // The destination is read once here, so a later change to it does not reach this instance.
        mBuilder.setContentIntent(openFolder());
    }

    public void showNotification(String notification) {
        WhatSwapApplication.numberOfMessages++;
        mBuilder.setDeleteIntent(pendingIntent);

        // The singular resource is used only when the count is exactly 1; 2 or more takes the
        // plural, and the number is placed directly before the text.
        if (WhatSwapApplication.numberOfMessages == 1) {
            mBuilder.setContentText(WhatSwapApplication.numberOfMessages + WhatSwapApplication.getContext().getString(R.string.arquivoCopiado));
        } else {
            mBuilder.setContentText(WhatSwapApplication.numberOfMessages + WhatSwapApplication.getContext().getString(R.string.arquivosCopiados));
        }
        // The fixed id 1 makes each call replace the previous notification rather than add a new
        // one.
        mNotifyManager.notify(1, mBuilder.build());
    }

    public PendingIntent openFolder () {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(Config.getInstance().getDestination());
        intent.setDataAndType(uri, "text/csv");
        return PendingIntent.getActivity(WhatSwapApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
