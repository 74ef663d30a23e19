package com.google.android.gms.ads.reward;

/** Stand-in for the Mobile Ads reward (ads are not rebuilt). */
public interface RewardItem {
    String getType();

    int getAmount();
}
