package com.google.android.gms.ads;

/** Stand-in for the ad service's listener, which can't be had here: told whether an ad loaded. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
