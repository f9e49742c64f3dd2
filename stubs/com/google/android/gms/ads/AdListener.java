// Stand-in for Google Mobile Ads' AdListener: ads come from Google's servers through Play services,
// which this machine lacks. Apps override the callbacks they need.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here; the real class also offers onAdLoaded, onAdFailedToLoad and
 * onAdOpened.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
