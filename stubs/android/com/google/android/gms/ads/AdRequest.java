// Stand-in for Google Mobile Ads: there is no ad service here, so no ad loads or shows.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
