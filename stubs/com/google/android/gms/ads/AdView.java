// Stand-in for the Google Mobile Ads SDK's banner AdView: no network, a loaded banner takes its size's height.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // Only sets a height; no ad shown.
        request.send(adUnitId,
                () -> setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density)),
                () -> { });
    }
}
