// Stand-in for the Google Mobile Ads SDK's full-screen ad: load and show shared by AppOpenAd and InterstitialAd.
package com.google.android.gms.ads;

import android.app.Activity;

import java.util.function.Supplier;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void load(String adUnitId, AdRequest request, Supplier<T> ad,
                                                         AdLoadCallback<T> callback) {
        request.send(adUnitId, () -> callback.onAdLoaded(ad.get()),
                () -> callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id.")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // Reports shown, then dismissed.
    public void show(Activity activity) {
        // Nothing is displayed, unlike the SDK's full-screen ad.
        if (callback != null) {
            AdRequest.post(callback::onAdShowedFullScreenContent);
            AdRequest.post(callback::onAdDismissedFullScreenContent);
        }
    }
}
