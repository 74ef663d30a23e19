/*
 * Chains two banners: when the top ad loads, the top view is shown and only then is the bottom ad
 * requested, with a ShowOnLoadListener that shows the bottom view once its own ad loads.
 */
package com.renrara;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BannerAdListener extends AdListener {
    public final AdView topBanner;
    public final AdView bottomBanner;

    public BannerAdListener(AdView topBanner, AdView bottomBanner) {
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
    }

    @Override
    public void onAdLoaded() {
        topBanner.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the bottom banner once the top one is shown.
        bottomBanner.loadAd(adRequest);
        bottomBanner.setAdListener(new ShowOnLoadListener(this));
    }
}
