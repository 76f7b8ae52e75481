/*
 * Helpers shared by the screens: a blocking form-encoded HTTP POST, a connectivity check, one
 * progress dialog per instance, toasts and a single notification. getHttpPost blocks the calling
 * thread, so screens call it from background tasks and wrap it with ShowProgressBar and
 * CloseProgressBar on the same instance. The toast and notification helpers are static and keep no
 * state.
 */
package com.wd.cryptowallet.Utility;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.wd.cryptowallet.Activity.ActivitySplash;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Network calls, connectivity, the progress dialog, toasts and the notification that the screens
 * share.
 */
public class Function {
    /**
     * Used both to create the channel and to post the notification, so the two calls always refer
     * to the same channel.
     */
    private static final String CHANNEL_ID = "CryptoMiner";
    /**
     * Only the latest dialog is kept, so each ShowProgressBar must be matched by CloseProgressBar
     * before the next one is shown.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Posts params form-encoded to url and returns the reply body. A failed request returns the
     * error's text, which is not JSON, so callers' JSON parsing fails instead of reading null.
     */
    public String getHttpPost(String url, List<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair param : params) {
                // Puts '&' before every pair except the first. For example, pairs (Name, "A B")
                // and (Email, "a@b") become "Name=A+B&Email=a%40b".
                if (body.length() > 0) body.append('&');
                // URLEncoder.encode throws on a null name or value, and that exception is not an
                // IOException, so every pair passed in must be non-null.
                body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body has to be written and its stream closed before getInputStream, which
            // completes the request and reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // getInputStream throws IOException for an HTTP error status such as 404, so those
            // replies also come back as exception text rather than a body.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies the reply in 4096-byte chunks until read returns -1 at the end of the
                // stream.
                for (int n; (n = in.read(buffer)) != -1; ) reply.write(buffer, 0, n);
                return reply.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return String.valueOf(e);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as offline instead of
        // throwing.
        return info != null && info.isConnected();
    }

    public void ShowProgressBar(Context context) {
        // Indeterminate and not cancelable, so the user cannot dismiss it; only CloseProgressBar
        // removes it.
        mProgressDialog = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    public void CloseProgressBar() {
        // Does nothing when no dialog was shown or it is already closed, so it can run on every
        // result path.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static void ShowErrorToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ShowInfoToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowWarningToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ShowSuccessToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a notification on the app's channel; tapping it opens the app.
     */
    public static void showSmallNotification(Context context, int icon, String title, String message) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating a channel that already exists only updates it, so this can run on every
        // notification. The title also becomes the channel's name.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(title).build());
        // Tapping the notification opens ActivitySplash; FLAG_UPDATE_CURRENT reuses any existing
        // PendingIntent and updates it with this intent.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, ActivitySplash.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking,
        // and setAutoCancel removes it once tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
