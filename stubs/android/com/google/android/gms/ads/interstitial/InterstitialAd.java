// Stand-in for Google Mobile Ads: there is no ad service here, so no ad loads or shows.
// Every load fails through the callback's onAdFailedToLoad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /**
     * Fails before returning, unlike the SDK, which calls back later.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad service here"));
    }

    public void show(Activity activity) {
    }
}
