/*
 * Wraps one Google Mobile Ads interstitial. loadAdmobInterstitial requests an ad, keeps it once
 * loaded and attaches a full-screen callback; the listener hears of load, load failure, dismissal
 * and show failure. showAdmobInterstitial shows the held ad on the stored activity and does
 * nothing when none is held. Dismissal or a show failure clears the ad, so another load is needed
 * before the next show.
 */
package com.pelvelin.uscc.util.gads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterstitial {
    public interface MyInterstitialAdListener {
        void OnAdLoaded();

        void OnAdDismissed();

        void OnAdFailedToLoad();

        void OnAdFailedToShowContent();
    }

    private final Activity activity;
    /**
     * Used for loading; the activity field is used only for showing.
     */
    private final Context context;
    private final MyInterstitialAdListener listener;
    // Null until a load succeeds, and again once the ad is dismissed or fails to show.
    private InterstitialAd interstitialAd;

    public AdmobInterstitial(Activity activity, Context context, MyInterstitialAdListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    public void loadAdmobInterstitial(String adUnitId) {
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored before the listener is told, so isAdLoaded is already true inside
                // OnAdLoaded.
                interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before notifying, so a listener that checks isAdLoaded or starts
                        // a reload never sees the used ad.
                        interstitialAd = null;
                        listener.OnAdDismissed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                        listener.OnAdFailedToShowContent();
                    }
                });
                listener.OnAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load also drops any ad held from an earlier load.
                interstitialAd = null;
                listener.OnAdFailedToLoad();
            }
        });
    }

    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public void showAdmobInterstitial() {
        // Without a held ad nothing happens and no listener method is called.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
}
