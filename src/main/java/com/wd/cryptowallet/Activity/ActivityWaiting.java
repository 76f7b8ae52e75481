/*
 * Runs a three-minute countdown for one coin and then posts the coin's new balance to the server,
 * while a native ad is shown on the screen. onCreate reads the coin name and count from the
 * launching intent, has Addition compute the new balance, binds the views and starts the countdown
 * through Body. onPause saves the remaining milliseconds under "WaitingTimer" and stops the timer,
 * and onResume restarts it from the saved value. When the countdown ends, AddCoin posts the
 * balance; on status 0 it chains StartTimer, which posts the user id and, on status 0, returns to
 * ActivityHome.
 */
package com.wd.cryptowallet.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.textview.MaterialTextView;
import com.wd.cryptowallet.Model.AdMob;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Allows building on-screen text by string concatenation, such as " " + CoinCount.
 */
@SuppressLint("SetTextI18n")
public class ActivityWaiting extends AppCompatActivity {
	/**
	 * Helper used here for the network check, the HTTP posts and the progress bar.
	 */
	private final Function mF = new Function();
	private final String TAG = "FacebookAds";
	private final ArrayList<AdMob> List = new ArrayList<>();
	int i = 0;
	private final boolean adLoaded = false;
	private Context mContext;
	/**
	 * UserID is read from preferences in Body, and CoinCounted is set by Addition; both are sent
	 * by the background tasks.
	 */
	private String UserID, CoinName, CoinCount, CoinCounted;
	private Intent mIntent;
	private Float NewCoin;
	private FrameLayout frameLayout;
	private LinearLayout ladView;
	private MaterialTextView txtTimer;
	private CountDownTimer mCountDownTimer;
	/**
	 * Holds the latest remaining time from onTick, so onPause can save exactly where the countdown
	 * stopped.
	 */
	private long millis;
	private SharedPreferences sharedPreferences;
	private TextView textViewTime;
	private TemplateView template;
	private AdLoader adLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting);

		mContext = this;

		// The completion callback is empty, so the ad request below is sent without waiting for
		// initialization to finish.
		MobileAds.initialize(ActivityWaiting.this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		ShowGoogleNativeAds();

		sharedPreferences = getSharedPreferences(WebServices.PREF_NAME, MODE_PRIVATE);

		// Resets the saved time to 0 so the onResume that follows creation does not start a second
		// timer; Body starts the first one.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("WaitingTimer", 0);
		editor.commit();
		editor.apply();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mIntent = getIntent();
		CoinCount = mIntent.getStringExtra("CoinCount");
		CoinName = mIntent.getStringExtra("CoinName");

		// Addition reads the CoinName field, so the name must be set first; a null CoinCount makes
		// Float.valueOf throw.
		Addition(CoinCount);

		FindViewByID();
		Body();
	}

	private void ShowGoogleNativeAds() {
		// The loaded ad is styled and placed into the nativeTemplateView from the layout when the
		// load callback fires.
		AdLoader adLoader = new AdLoader.Builder(mContext, getString(R.string.google_native_ad))
				.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
					private ColorDrawable background;

					@Override
					public void onNativeAdLoaded(NativeAd nativeAd) {
						NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
								.withMainBackgroundColor(background)
								.build();
						TemplateView template = findViewById(R.id.nativeTemplateView);
						template.setStyles(styles);
						template.setNativeAd(nativeAd);
					}
				})
				.build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(mContext, ActivityHome.class));
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("WaitingTimer", millis);
		editor.commit();
		editor.apply();

		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The three-minute default applies only when the key is absent; because onCreate writes 0
		// first, the first resume finds 0.
		long Stime = 1000L * 60 * 3;
		final long Time = sharedPreferences.getLong("WaitingTimer", Stime);

		// A stored 0 means there is no interrupted countdown, so the timer Body started is left
		// running.
		if (Time != 0) {
			startTimer(Time);
		}
	}

	// Adds the per-coin mining reward to the current balance
	private void Addition(String CoinCount) {
		// Example: CoinCount "1.2000" with ETH gives 1.2 + 0.001, which is formatted as "1.2010".
		Float StartCount = Float.valueOf(CoinCount);
		Float CoinMining = null;

		// Names are matched exactly and case-sensitively; for any other name CoinMining stays
		// null, and unboxing it at the addition throws NullPointerException.
		if (CoinName.equals("BTC")) {
			CoinMining = Float.valueOf("0.0001");
		} else if (CoinName.equals("ETH")) {
			CoinMining = Float.valueOf("0.0010");
		} else if (CoinName.equals("LTC")) {
			CoinMining = Float.valueOf("0.0150");
		} else if (CoinName.equals("DOGE")) {
			CoinMining = Float.valueOf("3.0000");
		} else if (CoinName.equals("BTC Cash")) {
			CoinMining = Float.valueOf("0.0050");
		} else if (CoinName.equals("BNB")) {
			CoinMining = Float.valueOf("0.0100");
		}

		// Locale.US keeps '.' as the decimal separator on every device, and %.4f rounds the float
		// sum to four decimals.
		CoinCounted = String.format(Locale.US, "%.4f", StartCount + CoinMining);
	}

	private void FindViewByID() {
		frameLayout = findViewById(R.id.fl_adplaceholder);
		txtTimer = findViewById(R.id.txtTimer);
		textViewTime = findViewById(R.id.textViewTime);
		TextView txtCoinName = findViewById(R.id.CoinName);
		TextView txtCoinCount = findViewById(R.id.CoinCount);
		ImageView Image = findViewById(R.id.CoinImage);

		txtCoinName.setText(CoinName);
		// The balance shown is the count from before the reward; the increased value exists only
		// in CoinCounted.
		txtCoinCount.setText(" " + CoinCount);

		// The intent carries a drawable resource id, and the fallback id 0 makes getDrawable
		// throw.
		int img = getIntent().getIntExtra("Image", 0);
		Image.setImageDrawable(getResources().getDrawable(img));
	}

	private void Body() {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(WebServices.PREF_NAME, MODE_PRIVATE);
		// If the user id was never stored, the posts send the text "null".
		UserID = sharedPreferences.getString("UserID", null);

		// 3 minutes = 180000 ms.
		long startTime = 1000 * 60 * 3;

		startTimer(startTime);
	}

	private void startTimer(long startTime) {
		// Cancelling the previous timer keeps only one countdown running, since onResume and Body
		// can both call this.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}

		mCountDownTimer = new CountDownTimer(startTime, 1000) {
			public void onTick(long millisUntilFinished) {
				millis = millisUntilFinished;

				// Example: millis 125000 gives hours 0, minutes 2 − 0 = 2 and seconds 125 − 120 =
				// 5, which is shown as "00:02:05".
				String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
						TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
						TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));

				txtTimer.setText(hms);
				textViewTime.setText(hms);
			}

			public void onFinish() {
				// Without a network, the reward is not posted; the user is sent back to
				// ActivityHome.
				if (mF.isNetworkAvailable(mContext)) {
					new AddCoin().execute();
				} else {
					Function.ShowInfoToast(mContext,"No Internet !");
					startActivity(new Intent(mContext, ActivityHome.class));
					finish();
				}
			}

		};
		mCountDownTimer.start();
	}

	private String getTime() {
		return null;
	}

	/**
	 * The progress bar is opened here; on status 0 it stays open and StartTimer closes it.
	 */
	private class AddCoin extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mF.ShowProgressBar(mContext);
		}

		@Override
		protected String doInBackground(Void... voids) {
			List<NameValuePair> parameters = new ArrayList<>();
			// Sends the full new balance computed by Addition, not only the reward amount.
			parameters.add(new BasicNameValuePair("CoinsCount", "" + CoinCounted));
			parameters.add(new BasicNameValuePair("CoinName", "" + CoinName));
			parameters.add(new BasicNameValuePair("UserID", "" + UserID));

			return mF.getHttpPost(WebServices.AddCoin, parameters);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Log.d("response", "" + result);
				JSONObject jsonObject = new JSONObject(result);

				int responceCode = jsonObject.getInt("status");
				String message = jsonObject.getString("message");

				// The status codes are 0 for success, 1 for an error and 4 for a warning; no other
				// code matches any branch.
				if (responceCode == 0) {
					new StartTimer().execute();
				} else if (responceCode == 1) {
					mF.CloseProgressBar();
					Function.ShowErrorToast(mContext,"" + message);
				} else if (responceCode == 4) {
					mF.CloseProgressBar();
					Function.ShowWarningToast(mContext,"" + message);
				}
			} catch (JSONException e) {
				mF.CloseProgressBar();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Second request in the chain: posts only the user id to the AddTime endpoint after the coin
	 * has been added.
	 */
	private class StartTimer extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... voids) {
			List<NameValuePair> parameters = new ArrayList<>();
			parameters.add(new BasicNameValuePair("UserID", "" + UserID));

			return mF.getHttpPost(WebServices.AddTime, parameters);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Log.d("response", "" + result);
				// Closes the progress bar before parsing, so it is closed even if the JSON parse
				// fails.
				mF.CloseProgressBar();
				JSONObject jsonObject = new JSONObject(result);

				int responceCode = jsonObject.getInt("status");
				String message = jsonObject.getString("message");

				// Only success leaves this screen; on an error or a warning the user stays on the
				// finished countdown.
				if (responceCode == 0) {
					Function.ShowSuccessToast(mContext,"" + message);
					startActivity(new Intent(mContext, ActivityHome.class));
					finish();
				} else if (responceCode == 1) {
					Function.ShowErrorToast(mContext,"" + message);
				} else if (responceCode == 4) {
					Function.ShowWarningToast(mContext,"" + message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void setFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.FragmentContainer, fragment);
		ft.commit();
	}
}
