package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view. There is no ad network here, so the slot stays
 * empty whatever is requested.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, unlike the real view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
