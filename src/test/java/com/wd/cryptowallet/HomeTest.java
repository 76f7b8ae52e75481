/*
 * Drives ActivityHome under Robolectric against the local server. It covers the waiting-time
 * countdown and its alarm, the coin list and its rows, the withdraw and profile screens, and the
 * back button. Each test first registers a fresh user with signedInUser. It then sets up server
 * state with direct posts before opening Home: AddTime starts a waiting period and AddCoin sets a
 * balance. home() waits for both the list adapter and the stored Time, so assertions never race
 * the background loads.
 */
package com.wd.cryptowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.wd.cryptowallet.Activity.ActivityExit;
import com.wd.cryptowallet.Activity.ActivityHome;
import com.wd.cryptowallet.Activity.ActivityLogin;
import com.wd.cryptowallet.Activity.ActivityWaiting;
import com.wd.cryptowallet.Database.DatabaseCoins;
import com.wd.cryptowallet.Fragment.FragmentProfile;
import com.wd.cryptowallet.Fragment.FragmentWithdraw;
import com.wd.cryptowallet.Receiver.AlertReceiver;
import com.wd.cryptowallet.Utility.WebServices;

import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /** Opens Home for the stored user and waits for its waiting time and the coin list. */
    private ActivityHome home() throws Exception {
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        ListView list = home.findViewById(R.id.ListView);
        // Both conditions are needed because the coin list and the waiting time load separately
        // and may finish in either order.
        waitFor(() -> list.getAdapter() != null && prefs().contains("Time"));
        return home;
    }

    private String text(ActivityHome home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private View coinRow(ActivityHome home, int position) {
        ListView list = home.findViewById(R.id.ListView);
        // Asks the adapter directly for a row view at the position, so the row's child views can
        // be read and clicked without laying out or scrolling the list.
        return list.getAdapter().getView(position, null, list);
    }

    private void show(ActivityHome home, int menuItem) {
        ((BottomNavigationView) home.findViewById(R.id.bottommenu)).setSelectedItemId(menuItem);
        // Idling the main looper runs the work the selection posted, such as the fragment switch,
        // before views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void runningWaitingTimeShowsCountdownStoresItAndSetsTheAlarm() throws Exception {
        String id = signedInUser();
        // AddTime starts a waiting period for this user. Diffrence then reports its end as
        // dd-MM-yyyy HH:mm:ss text, which becomes the expected alarm time.
        post(WebServices.AddTime, "UserID", id);
        long end = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(post(WebServices.Diffrence, "UserID", id).getString("Time")).getTime();
        ActivityHome home = home();

        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar_timer).getVisibility());
        // Just after AddTime, less than an hour remains, so the label reads 00:59 plus some
        // seconds; the regex leaves the seconds open.
        assertTrue(text(home, R.id.toolbar_timer), text(home, R.id.toolbar_timer).matches("Time Left : 00:59:\\d\\d"));
        // The stored Time must exceed 3,500,000, which is close to one hour in milliseconds,
        // showing it was saved right after the period started.
        assertTrue(prefs().getLong("Time", 0) > 3_500_000);
        ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The 1000 ms tolerance covers the server's time text, which only goes down to whole
        // seconds.
        assertEquals(end, alarm.triggerAtTime, 1000);
        assertEquals(AlertReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // While a waiting period runs, each row's StartMining button is hidden.
        assertEquals(View.GONE, coinRow(home, 0).findViewById(R.id.StartMining).getVisibility());
    }

    @Test
    public void leavingHomeStopsTheCountdown() throws Exception {
        post(WebServices.AddTime, "UserID", signedInUser());
        ActivityController<ActivityHome> controller = Robolectric.buildActivity(ActivityHome.class).setup();
        // Only waits until a positive Time is stored, which shows the countdown has started before
        // the activity is torn down.
        waitFor(() -> prefs().getLong("Time", 0) > 0);
        controller.pause().stop().destroy();
        // After destroy, an hour of main-looper time passes. Time must still be positive, so
        // nothing left running after destroy may count it down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(prefs().getLong("Time", 0) > 0);
    }

    @Test
    public void coinListFillsTableAndRowsAndStartMiningOpensWaiting() throws Exception {
        String id = signedInUser();
        // Sets DOGE's balance on the server. With no AddTime call there is no waiting period, so
        // the timer is hidden and Time is stored as 0.
        post(WebServices.AddCoin, "CoinsCount", "12.5000", "CoinName", "DOGE", "UserID", id);
        ActivityHome home = home();

        assertEquals(View.GONE, home.findViewById(R.id.toolbar_timer).getVisibility());
        assertEquals(0, prefs().getLong("Time", -1));
        // The list holds six coins, with DOGE at position 3.
        assertEquals(6, ((ListView) home.findViewById(R.id.ListView)).getAdapter().getCount());
        // The loaded balances are also written to the local DatabaseCoins table, keyed by coin
        // name.
        assertEquals("12.5000", new DatabaseCoins(context, null, null, 1).SelectData("DOGE").get(0).getCoin());
        View row = coinRow(home, 3);
        assertEquals("DOGE", ((TextView) row.findViewById(R.id.Menu_Name)).getText());
        assertEquals("12.5000", ((TextView) row.findViewById(R.id.Coin)).getText());
        // StartMining opens ActivityWaiting with the coin's name, its balance text and its icon
        // resource as extras.
        row.findViewById(R.id.StartMining).performClick();
        Intent mining = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityWaiting.class.getName(), mining.getComponent().getClassName());
        assertEquals("DOGE", mining.getStringExtra("CoinName"));
        assertEquals("12.5000", mining.getStringExtra("CoinCount"));
        assertEquals(R.drawable.dogecoin_icon, mining.getIntExtra("Image", 0));

        ((ListView) home.findViewById(R.id.ListView)).performItemClick(row, 3, 3);
        assertEquals("Please wait for the time ends.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawShowsEachCoinsBalanceAndMinimum() throws Exception {
        String id = signedInUser();
        post(WebServices.AddCoin, "CoinsCount", "12.5000", "CoinName", "DOGE", "UserID", id);
        ActivityHome home = home();
        show(home, R.id.withdraw);

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer) instanceof FragmentWithdraw);
        // The first tab is BTC, with no balance and a minimum of 0.5000 BTC; the assertions below
        // switch to DOGE's tab.
        assertEquals("0.0000 BTC", text(home, R.id.TotalCoin));
        assertEquals("0.5000 BTC", text(home, R.id.MinimumCoin));
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(3).select();
        assertEquals("12.5000 DOGE", text(home, R.id.TotalCoin));
        assertEquals("1000.000", text(home, R.id.MinimumCoin));
        // A balance of 12.5000 is below DOGE's minimum of 1000.000, so the withdraw click is
        // refused with a toast.
        home.findViewById(R.id.withdraw).performClick();
        assertEquals("You don't have enough coin to withdraw !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawWithoutStoredCoinsShowsNoBalance() throws Exception {
        signedInUser();
        // AppTest resets every URL before each test, so this change stays local. With the list
        // load pointed at an unknown path, no balance is stored, so the balance label stays empty
        // while the minimum still shows.
        WebServices.GetCoinList = WebServices.GetCoinList.replace("GetCoinList", "Missing");
        // No waitFor here, because a failed list load leaves no adapter to wait for.
        ActivityHome home = Robolectric.setupActivity(ActivityHome.class);
        show(home, R.id.withdraw);
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(2).select();
        assertEquals("", text(home, R.id.TotalCoin));
        assertEquals("12.0000", text(home, R.id.MinimumCoin));
    }

    @Test
    public void profileSharesRatesAndLogsOut() throws Exception {
        signedInUser();
        ActivityHome home = home();
        show(home, R.id.profile);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer) instanceof FragmentProfile);
        assertEquals("Ann", text(home, R.id.UserName));
        assertEquals(prefs().getString("Email", null), text(home, R.id.UserEmail));
        ListView rows = home.findViewById(R.id.ListProfile);

        // Row 1 starts a share chooser whose text ends with the app's store address, and row 2
        // opens the app's store page.
        rows.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.wd.cryptowallet"));
        rows.performItemClick(null, 2, 2);
        assertEquals("market://details?id=com.wd.cryptowallet", shadowOf(home).getNextStartedActivity().getDataString());

        // Row 6 asks before logging out. Confirming clears Name, Email and UserID and opens
        // ActivityLogin once the looper runs the posted work.
        rows.performItemClick(null, 6, 6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs().contains("Name") || prefs().contains("Email") || prefs().contains("UserID"));
        assertEquals(ActivityLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheApp() throws Exception {
        signedInUser();
        ActivityHome home = home();
        home.onBackPressed();
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityExit.class.getName(), exit.getComponent().getClassName());
        // Creating ActivityExit from that intent must leave it finishing at once, which is how
        // Back closes the app.
        assertTrue(Robolectric.buildActivity(ActivityExit.class, exit).create().get().isFinishing());
    }
}
