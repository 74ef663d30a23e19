package com.renrara;

import android.view.View;

import c.c.b.a.a.AdListener;

public class ShowOnLoadListener extends AdListener {
    public final BannerAdListener bannerAdListener;

    public ShowOnLoadListener(BannerAdListener bannerAdListener) {
        super();
        this.bannerAdListener = bannerAdListener;
    }

    @Override
    public void e() {
        bannerAdListener.bottomBanner.setVisibility(View.VISIBLE);
    }

}
