/*
 * Serves as the launch screen: it checks for a network connection and then reads an "Email" value
 * from the app's private preferences to choose the next screen. A stored value opens the home
 * screen after a two-second pause, and a missing one opens login right away. Without a network it
 * only shows a toast and goes nowhere.
 */
package com.wd.cryptowallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

public class ActivitySplash extends AppCompatActivity {

    private final String TAG = "ActivitySplash";
    private Context mContext;
    private SharedPreferences sharedpreferences;

    private ProgressBar mProgressBar;

    private final Function mFunction = new Function();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext = this;

        FindViewByID();
        Body();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this also calls ActivityExit.exitApplication with this
        // activity's context.
        ActivityExit.exitApplication(mContext);
    }

    private void FindViewByID() {
        mProgressBar = findViewById(R.id.mProgressBar);
    }

    private void Body() {
        if (mFunction.isNetworkAvailable(mContext)) {

            String Email = getSharedPreferences(WebServices.PREF_NAME, Context.MODE_PRIVATE).getString("Email", null);

            // A stored e-mail means the user is already logged in
            if (Email != null) {
                // The no-argument Handler posts to the looper of the thread that calls it, here
                // the UI thread in onCreate, so run() opens the next screen on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(mContext, ActivityHome.class));
                        // Finishing removes the splash from the back stack, so Back from home does
                        // not return here; the login branch does the same.
                        finish();
                    }
                }, 2000);
            } else {
                startActivity(new Intent(mContext, ActivityLogin.class));
                finish();
            }
        } else {
            Function.ShowInfoToast(mContext, "No Internet !");
        }
    }

}
