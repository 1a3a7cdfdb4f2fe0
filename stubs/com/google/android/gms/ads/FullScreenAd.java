// Stand-in for the Google Mobile Ads SDK's full-screen ad: load and show shared by AppOpenAd and InterstitialAd.
package com.google.android.gms.ads;

import android.app.Activity;

import java.util.function.Supplier;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T extends FullScreenAd> void load(String adUnitId, AdRequest request, Supplier<T> ad,
                                                         AdLoadCallback<T> callback) {
        request.send(adUnitId, () -> callback.onAdLoaded(ad.get()),
                () -> callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id.")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    // Reports shown, then dismissed. An ad shows once; a second show or a finishing activity fails.
    public void show(Activity activity) {
        FullScreenContentCallback c = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown || activity.isFinishing()) {
            AdRequest.post(() -> c.onAdFailedToShowFullScreenContent(new AdError("The ad can not be shown.")));
            return;
        }
        shown = true;
        AdRequest.post(c::onAdShowedFullScreenContent);
        AdRequest.post(c::onAdDismissedFullScreenContent);
    }
}
