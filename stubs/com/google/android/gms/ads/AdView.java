package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ad service's banner, which can't be had here: a plain view that makes no
 * network call. A load is reported later on the main thread: loaded when an ad unit id is set,
 * failed otherwise.
 */
public class AdView extends View {
    static final int ERROR_NO_AD_UNIT = 1;
    private String adUnitId = "";
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            boolean loaded = !adUnitId.isEmpty();
            Log.i("AdView", (loaded ? "loaded " : "no ad unit for ") + adSize + " " + adUnitId);
            if (adListener == null) {
                return;
            }
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(ERROR_NO_AD_UNIT);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
