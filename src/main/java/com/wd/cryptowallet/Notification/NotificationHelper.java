/*
 * Shows a fixed small notification as a side effect of construction, once per new instance.
 */
package com.wd.cryptowallet.Notification;

import android.content.Context;
import android.content.ContextWrapper;

import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.Function;

public class NotificationHelper extends ContextWrapper {

    public NotificationHelper(Context base) {
        super(base);
        // Uses the passed base context directly.
        Function.showSmallNotification(base, R.mipmap.app_logo, "Crypto Miner", "Your waiting time is over start mining now !");

    }

}
