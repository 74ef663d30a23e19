package com.renrara;

import android.view.View;

import c.c.b.a.a.AdListener;
import c.c.b.a.a.AdRequest;

import com.google.android.gms.ads.AdView;

public class BannerAdListener extends AdListener {
    public final AdView topBanner;
    public final AdView bottomBanner;

    public BannerAdListener(DetailsActivity detailsActivity, AdView topBanner, AdView bottomBanner) {
        super();
        this.topBanner = topBanner;
        this.bottomBanner = bottomBanner;
    }

    @Override
    public void e() {
        topBanner.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the bottom banner once the top one is shown.
        bottomBanner.loadAd(adRequest);
        bottomBanner.setAdListener(new ShowOnLoadListener(this));
    }
}
