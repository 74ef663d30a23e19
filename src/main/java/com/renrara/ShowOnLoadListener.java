/*
 * Makes the bottom banner held by the given BannerAdListener visible once that banner's own ad has
 * loaded, ending the top-then-bottom chain.
 */
package com.renrara;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class ShowOnLoadListener extends AdListener {
    public final BannerAdListener bannerAdListener;

    public ShowOnLoadListener(BannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void onAdLoaded() {
        bannerAdListener.bottomBanner.setVisibility(View.VISIBLE);
    }

}
