// Stand-in for the Google Mobile Ads SDK's AdRequest: no network, the answer is posted to the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Runs loaded for a unit id, failed for a missing one.
    void send(String adUnitId, Runnable loaded, Runnable failed) {
        // Every non-empty id loads here.
        post(adUnitId == null || adUnitId.isEmpty() ? failed : loaded);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
