// Stand-in for Google Mobile Ads' banner AdView: ads come from Google's servers through Play
// services, which this machine lacks, so a loaded banner is a plain solid-colour placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /** Colour of the placeholder banner shown once an ad is loaded. */
    public static final int PLACEHOLDER_COLOR = Color.rgb(0xFF, 0xC1, 0x07);

    /**
     * Reads no ad attributes; the real AdView takes adSize and adUnitId from the layout XML.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Just paints the placeholder at once; the real AdView fetches an ad over the network
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(PLACEHOLDER_COLOR);
    }
}
