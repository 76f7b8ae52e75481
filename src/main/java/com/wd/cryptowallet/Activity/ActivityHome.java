/*
 * Shows the home screen with bottom navigation that swaps between home, withdraw and profile
 * fragments, and fetches a server-side countdown for the stored user. onCreate starts the ads SDK,
 * requests an interstitial that is shown as soon as it loads, reads UserID from shared preferences
 * and runs GetTime. GetTime posts UserID, then either hides the toolbar timer or saves the
 * remaining milliseconds, starts a CountDownTimer and schedules an AlertReceiver alarm at the
 * returned time. mCountDownTimer is shared by GetTime, onFinish and onDestroy, and the "Time"
 * preference always holds the last duration saved, or 0 once the countdown ends or none is active.
 */
package com.wd.cryptowallet.Activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wd.cryptowallet.Fragment.FragmentHome;
import com.wd.cryptowallet.Fragment.FragmentProfile;
import com.wd.cryptowallet.Fragment.FragmentWithdraw;
import com.wd.cryptowallet.Model.AdMob;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Receiver.AlertReceiver;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome extends AppCompatActivity {
    private final String TAG = ActivityHome.class.getSimpleName();
    private Context mContext;
    /**
     * Helper used for the progress dialog and the blocking HTTP POST in GetTime.
     */
    private final Function mF = new Function();
    private final ArrayList<AdMob> List = new ArrayList<>();
    /**
     * Set only from the load callback; stays null until an ad arrives or after a load failure.
     */
    private InterstitialAd mInterstitialAd;
    private TextView toolbar_timer;
    /**
     * Held so a running countdown can be cancelled before a new one starts and when the activity
     * is destroyed.
     */
    private CountDownTimer mCountDownTimer;
    private SharedPreferences sharedpreferences;
    private String UserID;
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        this.mContext = this;
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        GoogleInterstitialAds();
        toolbar_timer = findViewById(R.id.toolbar_timer);

        sharedpreferences = getSharedPreferences(WebServices.PREF_NAME, MODE_PRIVATE);
        // Falls back to "0" when no user ID has been stored, and that value is still posted to the
        // server.
        UserID = sharedpreferences.getString("UserID", "0");

        // Runs after sharedpreferences and UserID are set, since doInBackground reads UserID and
        // onPostExecute writes preferences.
        new GetTime().execute();

        final FragmentHome fragmentHome = new FragmentHome();
        // Shows the home fragment at launch, before any navigation item is selected.
        setFragment(fragmentHome);

        BottomNavigationView navView = findViewById(R.id.bottommenu);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.home:
                        // Each selection builds a new fragment instance, so no state is kept
                        // between tab switches by this code.
                        FragmentHome fragmentHome = new FragmentHome();
                        setFragment(fragmentHome);
                        break;

                    case R.id.withdraw:
                        FragmentWithdraw fragmentWithdraw = new FragmentWithdraw();
                        setFragment(fragmentWithdraw);
                        break;

                    case R.id.profile:
                        FragmentProfile fragmentProfile = new FragmentProfile();
                        setFragment(fragmentProfile);
                        break;
                }
                // Returning true lets the bottom bar mark the tapped item as selected, including
                // ids that match no case.
                return true;
            }
        });
    }

    /**
     * Loads the remaining countdown for UserID; the network call runs off the UI thread and all
     * view and preference updates happen in onPostExecute.
     */
    class GetTime extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mF.ShowProgressBar(mContext);
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> p = new ArrayList<>();
            p.add(new BasicNameValuePair("UserID", "" + UserID));
            return mF.getHttpPost(WebServices.Diffrence, p);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closed before parsing, so the progress bar goes away even when the JSON is
            // malformed.
            mF.CloseProgressBar();
            try {
                Log.d("response", "" + result);
                JSONObject jsonObj = new JSONObject(result);
                // Milliseconds left on the countdown; getLong throws JSONException when the key is
                // missing, skipping every update below.
                final long Diffrence = jsonObj.getLong("Diffrence");
                String DateTime = jsonObj.getString("Time");
                Log.d("Diffrence", "" + Diffrence);
                Log.d("DateTime", "" + DateTime);
                // A zero difference means no active countdown; any non-zero value, negative
                // included, takes the timer branch.
                if (!(Diffrence == 0)) {
                    // Cancels the previous countdown so two timers never write the same label.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    SaveSharedPreference(Diffrence);
                    toolbar_timer.setVisibility(View.VISIBLE);
                    startTimer(Diffrence);

                    // Expects Time in the form dd-MM-yyyy HH:mm:ss: characters 11 to 18 give
                    // hours, minutes and seconds, and characters 0 to 9 give day, month and year
                    // in that order.
                    String[] Time = DateTime.substring(11, 19).split(":");
                    int addHours = Integer.parseInt(Time[0]);
                    int addminutes = Integer.parseInt(Time[1]);
                    int addseconds = Integer.parseInt(Time[2]);
                    String[] Date = DateTime.substring(0, 10).split("-");
                    int day = Integer.parseInt(Date[0]);
                    int month = Integer.parseInt(Date[1]);
                    int year = Integer.parseInt(Date[2]);
                    Log.d("DEVLOG", " : " + year + " : " + month + " : " + day);

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    // Calendar months are zero-based, so a parsed month of 3 is stored as 2.
                    calendar.set(Calendar.MONTH, month - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, addHours);
                    calendar.set(Calendar.MINUTE, addminutes);
                    calendar.set(Calendar.SECOND, addseconds);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(mContext, AlertReceiver.class);
                    // Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
                    // new response replaces the earlier alarm rather than adding another.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, Math.abs(calendar.getTimeInMillis()), PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    toolbar_timer.setVisibility(View.GONE);
                    SaveSharedPreference(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts down from Diffrence milliseconds, updating the toolbar once per second.
     */
    public void startTimer(long Diffrence) {
        mCountDownTimer = new CountDownTimer(Diffrence, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Each field subtracts the next larger unit; for 3,725,000 ms the hours are 1,
                // minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, giving "01:02:05". Whole days
                // are removed from the hours, so 25 hours shows as 01.
                @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                toolbar_timer.setText("Time Left : " + hms);
            }

            // On expiry the stored time is reset to 0 and a fresh home fragment replaces the
            // current one.
            public void onFinish() {
                toolbar_timer.setVisibility(View.GONE);
                SaveSharedPreference(0);
                final FragmentHome fragmentHome = new FragmentHome();
                setFragment(fragmentHome);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops further onTick and onFinish calls that would touch views and preferences after the
        // activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.FragmentContainer, fragment);
        // commit schedules the replace rather than running it at once, and no back-stack entry is
        // added.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, passing this activity's context.
        ActivityExit.exitApplication(mContext);
    }

    private void SaveSharedPreference(long Diffrence) {
        // SAVE TIME
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Stored under "Time" in the WebServices.PREF_NAME file, the same preferences UserID is
        // read from.
        editor.putLong("Time", Diffrence);
        // apply writes in the background, so the call returns before the value reaches disk.
        editor.apply();
    }

    private void GoogleInterstitialAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts during onCreate, and the ad is shown the moment it loads, without waiting
        // for any user action.
        InterstitialAd.load(
                mContext,
                getString(R.string.google_interstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd = interstitialAd;
                        if (mInterstitialAd != null) {
                            // Displays the interstitial over this activity as soon as it is
                            // available.
                            mInterstitialAd.show(ActivityHome.this);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // Clears any earlier ad so a failed load leaves no ad reference behind.
                        mInterstitialAd = null;
                    }
                });
    }
}
