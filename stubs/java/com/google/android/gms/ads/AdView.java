/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), which no
 * registry serves here: a plain empty view usable from layout XML that shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the request and loads nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
