// Stand-in for Google Mobile Ads' InterstitialAd: ads come from Google's servers through Play
// services, which this machine lacks. A request is filled at once, and a shown ad logs one line and
// is closed as if by the user.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private final Context context;

    private String adUnitId;

    private boolean loaded;

    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and counts as loaded at once; the real class loads asynchronously
        // and reports onAdLoaded or onAdFailedToLoad.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        // The stub closes the ad itself right after "showing" it; the real ad shows full-screen,
        // calls onAdOpened, and calls onAdClosed only when the user dismisses it.
        loaded = false;
        Log.i("InterstitialAd", "shown: " + adUnitId + " in " + context.getPackageName());
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
