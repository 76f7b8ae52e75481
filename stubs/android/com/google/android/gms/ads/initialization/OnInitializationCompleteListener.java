// Stand-in for Google Mobile Ads: there is no ad service here, so no ad loads or shows.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
