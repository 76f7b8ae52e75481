/*
 * Checks Function's POST helper against the local server, and the notification that the alarm
 * receiver posts.
 */
package com.wd.cryptowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.wd.cryptowallet.Activity.ActivitySplash;
import com.wd.cryptowallet.Receiver.AlertReceiver;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class FunctionTest extends AppTest {

    @Test
    public void httpPostReturnsTheReplyAndAFailureThatIsNotJson() throws Exception {
        // Without Image and with an empty Email, the server refuses with status 1 and a message,
        // and the reply still parses as JSON.
        JSONObject reply = post(WebServices.Register, "Name", "Ann", "Email", "");
        assertEquals(1, reply.getInt("status"));
        assertEquals("Email is required.", reply.getString("message"));

        // Nothing listens on loopback port 1, so the connection fails and the returned text must
        // fail to parse as JSON.
        String failed = new Function().getHttpPost("http://127.0.0.1:1/WebAPI/Register/", new ArrayList<>());
        assertThrows(JSONException.class, () -> new JSONObject(failed));
    }

    @Test
    public void alarmPostsTheWaitingOverNotification() {
        // Calling onReceive directly plays the part of the alarm firing. The notification must
        // carry the fixed title and text and open ActivitySplash when tapped.
        new AlertReceiver().onReceive(context, new Intent(context, AlertReceiver.class));

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Crypto Miner", shadowOf(notification).getContentTitle());
        assertEquals("Your waiting time is over start mining now !", shadowOf(notification).getContentText());
        assertEquals(ActivitySplash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
