package com.wd.cryptowallet.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wd.cryptowallet.Notification.NotificationHelper;

/**
 * Receives ActivityHome's alarm when the waiting time is over; NotificationHelper posts the
 * notification.
 */
public class AlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Constructing NotificationHelper posts the notification; the object itself is not kept.
        new NotificationHelper(context);
    }
}
