/*
 * Checks ActivitySplash's three start paths. A stored Email leads to Home after a delay, no Email
 * leads straight to Login, and no network shows a toast and starts nothing.
 */
package com.wd.cryptowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.wd.cryptowallet.Activity.ActivityHome;
import com.wd.cryptowallet.Activity.ActivityLogin;
import com.wd.cryptowallet.Activity.ActivitySplash;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void storedEmailOpensHomeAfterTwoSeconds() {
        prefs().edit().putString("Email", "ann@example.com").commit();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // At 1900 ms nothing has started yet. The next 100 ms reaches 2000 ms and starts Home,
        // which pins the delay at two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActivityHome.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noEmailOpensLogin() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        // Without a stored Email, Login is already started once setup returns, with no looper
        // idling.
        assertEquals(ActivityLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsToastAndStays() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what isNetworkAvailable treats as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        assertEquals("No Internet !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
