// Stand-in for Google Mobile Ads' AdRequest: ads come from Google's servers through Play services,
// which this machine lacks. A request carries nothing here.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * The Builder takes no options here; the real one also accepts keywords, extras and test
     * settings before build().
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
