/*
 * Creates a Google Mobile Ads banner inside a given LinearLayout as soon as it is constructed. The
 * constructor builds an AdView with the banner ad unit id from string resources and adds it to the
 * container. It then sets an anchored adaptive size and loads an ad request. The size must be set
 * before loadAd, so loading goes through loadAdaptiveBanner once the view exists.
 */
package com.pelvelin.uscc.util.gads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvelin.uscc.R;

public class AdmobBanner {


    public AdView AdaptiveBanneradView;
    public LinearLayout adContainerView;
    public Activity mActivity;

    public AdmobBanner(Activity mActivity, LinearLayout adContainerView) {
        this.mActivity = mActivity;
        this.adContainerView = adContainerView;
        showAdaptiveBannerAds(mActivity, adContainerView);
    }

    public final void loadAdaptiveBanner(Activity mActivity) {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize(mActivity);
        AdaptiveBanneradView.setAdSize(adSize);
        AdaptiveBanneradView.loadAd(adRequest);
    }


    public void showAdaptiveBannerAds(Activity mActivity, LinearLayout adContainerView) {
        AdaptiveBanneradView = new AdView(mActivity);
        AdaptiveBanneradView.setAdUnitId(this.mActivity.getString(R.string.admob_banner));
        adContainerView.addView(AdaptiveBanneradView);
        loadAdaptiveBanner(mActivity);
    }

    public final AdSize getAdSize(Activity mActivity) {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units, which the adaptive
        // size API expects; for example, 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }
}
