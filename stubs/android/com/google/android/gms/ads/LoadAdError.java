// Stand-in for Google Mobile Ads: there is no ad service here, so no ad loads or shows.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
