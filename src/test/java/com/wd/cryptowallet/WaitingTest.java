/*
 * Drives ActivityWaiting, the screen opened by StartMining, through its three-minute countdown
 * against the local server. When the countdown ends, the coin's balance rises, a waiting period
 * starts and the screen returns to Home. Other tests cover a reply that is not JSON, a refusal
 * from the server, going offline, and the remaining time surviving a pause.
 */
package com.wd.cryptowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.wd.cryptowallet.Activity.ActivityHome;
import com.wd.cryptowallet.Activity.ActivityWaiting;
import com.wd.cryptowallet.Utility.WebServices;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

public class WaitingTest extends AppTest {

    /**
     * Builds the screen with the extras that Home's StartMining sends: coin name, balance text and
     * icon.
     */
    private ActivityController<ActivityWaiting> mining(String coin, String count) {
        Intent intent = new Intent(context, ActivityWaiting.class).putExtra("CoinName", coin)
                .putExtra("CoinCount", count).putExtra("Image", R.drawable.dogecoin_icon);
        return Robolectric.buildActivity(ActivityWaiting.class, intent).setup();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void afterTheCountdownTheRewardIsAddedAndWaitingStarts() throws Exception {
        String id = signedInUser();
        ActivityWaiting waiting = mining("DOGE", "1.5000").get();
        // Three minutes of main-looper time runs the countdown out; waitFor then lets the
        // background post complete and the screen finish.
        idleFor(Duration.ofMinutes(3));
        waitFor(waiting::isFinishing);

        assertEquals("Mining done, your coins are added !", ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityHome.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        // DOGE is the fourth entry in the list, and its balance has gone from 1.5000 to 4.5000.
        assertEquals("4.5000", post(WebServices.GetCoinList, "UserID", id).getJSONArray("Data").getJSONObject(3).getString("CoinsCount"));
        // A positive Diffrence shows that a waiting period was started for the user.
        assertTrue(post(WebServices.Diffrence, "UserID", id).getLong("Diffrence") > 0);
    }

    @Test
    public void rewardIsSentWithADecimalPointInAnyLocale() throws Exception {
        // German number formatting uses a decimal comma. The stored 0.5150 shows the amount still
        // reached the server with a point.
        Locale.setDefault(Locale.GERMANY);
        String id = signedInUser();
        ActivityWaiting waiting = mining("LTC", "0.5000").get();
        idleFor(Duration.ofMinutes(3));
        waitFor(waiting::isFinishing);
        // LTC is the third entry, and its balance has gone from 0.5000 to 0.5150.
        assertEquals("0.5150", post(WebServices.GetCoinList, "UserID", id).getJSONArray("Data").getJSONObject(2).getString("CoinsCount"));
    }

    @Test
    public void replyThatIsNotJsonClosesTheProgressDialog() throws Exception {
        signedInUser();
        // An unknown path makes the reply an error rather than JSON, so the only sign it was
        // handled is the progress dialog closing.
        WebServices.AddCoin = WebServices.AddCoin.replace("Coins", "Missing");
        mining("BTC", "0.0000");
        idleFor(Duration.ofMinutes(3));
        waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverRefusalWhileWaitingShowsTheWarningAndStays() throws Exception {
        String id = signedInUser();
        // A waiting period is already running, so the server refuses the reward: the warning toast
        // shows, the screen stays, and the balance stays 0.0000.
        post(WebServices.AddTime, "UserID", id);
        ActivityWaiting waiting = mining("BTC", "0.0000").get();
        idleFor(Duration.ofMinutes(3));
        waitFor(() -> "Please wait for the time ends.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(waiting.isFinishing());
        assertEquals("0.0000", post(WebServices.GetCoinList, "UserID", id).getJSONArray("Data").getJSONObject(0).getString("CoinsCount"));
    }

    @Test
    public void offlineAtTheEndGoesHome() throws Exception {
        signedInUser();
        ActivityWaiting waiting = mining("BTC", "0.0000").get();
        // The network is cut after setup, so offline is only noticed when the countdown ends.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idleFor(Duration.ofMinutes(3));

        assertEquals("No Internet !", ShadowToast.getTextOfLatestToast());
        assertTrue(waiting.isFinishing());
    }

    @Test
    public void remainingTimeSurvivesPauseAndResume() throws Exception {
        signedInUser();
        ActivityController<ActivityWaiting> controller = mining("BTC", "0.0000");
        idleFor(Duration.ofMinutes(1));
        controller.pause();
        // After one of the three minutes, pausing stores about 120,000 ms left in WaitingTimer.
        assertEquals(120_000, prefs().getLong("WaitingTimer", 0), 1000);
        // Five paused minutes must not count. After resume, the label shows just under two minutes
        // and the screen stays open.
        idleFor(Duration.ofMinutes(5));
        controller.resume();
        idleFor(Duration.ZERO);

        assertEquals("00:01:59", ((TextView) controller.get().findViewById(R.id.txtTimer)).getText().toString());
        assertFalse(controller.get().isFinishing());
    }
}
