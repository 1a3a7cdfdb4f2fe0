/*
 * Application subclass that sets up ad consent and app open ads when the process starts, records
 * the most recently started activity, and offers a blocking internet check. onCreate stores itself
 * in the static fields, creates the consent manager and the AppOpenAdManager, and only then
 * registers for activity callbacks. loadAd and showAdIfAvailable delegate to the inner manager.
 * Its isLoadingAd and isShowingAd flags, together with the cached ad and its load time, decide
 * whether a request or a display goes ahead. After a shown ad closes or fails, the manager asks
 * for the next ad when consent allows.
 */
package com.pelvelin.uscc.Singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelvelin.uscc.R;
import com.pelvelin.uscc.util.gads.GoogleMobileAdsConsentManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Starts as an object created by this static initializer; onCreate replaces it with the
     * running application.
     */
    public static MyApplication ourInstance = new MyApplication();
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    public static MyApplication instance;
    public ArrayList FilePathStrings = new ArrayList();
    public AppOpenAdManager appOpenAdManager;
    /**
     * Updated in onActivityStarted and used as the context when the manager reloads an ad that was
     * not ready.
     */
    public Activity currentActivity;
    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    public static MyApplication getInstance() {
        return instance;
    }

    public void onCreate() {
        super.onCreate();
        instance = this;
        ourInstance = this;
        // gdpr must run before the callbacks are registered, because onActivityStarted reads
        // appOpenAdManager and would fail with a null manager if an activity started first.
        gdpr();
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Blocks the calling thread for up to four seconds and returns true only if the host name
     * resolves to an address within that time.
     */
    public boolean isInternetAvailable() {
        //make a new single thread pool
        ExecutorService executor = Executors.newSingleThreadExecutor();
        //make a new Future -> InetAddress
        Future<InetAddress> future = executor.submit(new Callable() {
            public InetAddress call() {
                try {
                    return InetAddress.getByName("google.com");
                } catch (UnknownHostException e) {
                    return null;
                }
            }
        });
        // Stays null when the lookup fails, times out, is interrupted or throws, and each of these
        // cases leads to false below.
        InetAddress inetAddr = null;
        try {
            // wait at most 4 seconds for the lookup
            inetAddr = future.get(4000L, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
        }
        // Ends the pool's thread once its lookup returns, and interrupts one still waiting.
        executor.shutdownNow();
        if (inetAddr == null || inetAddr.equals("")) {
            return false;
        }
        return true;
    }

    //GDPR Library Start
    public final void gdpr() {
        // Obtained with the application context so the manager is not tied to a single activity.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        // Registers for whole-process lifecycle events, which arrive through onStart below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Only runs the default behaviour, so coming to the foreground does not show an ad from
        // here.
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While an ad is showing, activities that start are not recorded, so currentActivity keeps
        // the last activity started before the ad.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void loadAd(Activity context) {
        // Uses the given activity as the context for the ad request.
        appOpenAdManager.loadAd(context);
    }

    /**
     * Shw the app open ad if available.
     */
    public void showAdIfAvailable(@NonNull final Activity activity,
                                  @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        // The listener may be called right away, later when the ad closes or fails, or not at all
        // if an ad is already showing.
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    /**
     * Interface definition for a callback to be invoked when an app open ad is complete.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Inner class that loads and shows app open ads.
     */
    public class AppOpenAdManager {
        /**
         * Holds at most one loaded ad at a time; it is cleared after that ad is dismissed or fails
         * to show.
         */
        public AppOpenAd appOpenAd = null;
        public boolean isLoadingAd = false;
        public boolean isShowingAd = false;
        // Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
        public long loadTime = 0;

        /**
         * Request an ad.
         */
        public final void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            // Set before the request goes out, so calls made while it is pending return early at
            // the check above.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            // The ad unit id comes from a string resource, and the result arrives later through
            // exactly one of the two callbacks.
            AppOpenAd.load(
                    context, context.getString(R.string.admob_appopen_ad_unit_id), request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Records the load time so isAdAvailable can reject the ad once it is
                            // four hours old.
                            loadTime = (new Date()).getTime();
                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the flag lets the next loadAd call try again; appOpenAd is
                            // left as it was.
                            isLoadingAd = false;
                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        /**
         * Check if ad exists and can be shown.
         */
        public final boolean isAdAvailable() {
            // Example: an ad loaded three hours ago gives 10,800,000 ms, which is less than
            // 14,400,000, so the result is true; at exactly four hours the result is false.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        public final boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Measured in milliseconds from the recorded load time to the current clock.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            // The comparison is strict, so for numHours 4 the ad counts as fresh only below
            // 14,400,000 ms.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Shows the ad if one is not already showing.
         */
        public final void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(
                        "AppOpenAdManager",
                        "The app open ad is already showing.");
                // Returns without calling the listener.
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d(
                        "AppOpenAdManager", "The app open ad is not ready yet.");
                // The listener is called first, so the caller continues without waiting for the
                // new load.
                onShowAdCompleteListener.onShowAdComplete();
                // A new ad is requested only when the consent manager allows requests.
                if (googleMobileAdsConsentManager.canRequestAds()) {
                    // The load uses the last activity that onActivityStarted recorded, not the
                    // activity passed to this method.
                    loadAd(currentActivity);
                }
                return;
            }

            Log.d(
                    "AppOpenAdManager",
                    "Will show ad.");

            // The callback is attached before show so that dismissal and failure events reach it.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            // Clearing the flag lets a later showAdIfAvailable call get past the
                            // check at its start.
                            isShowingAd = false;

                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdDismissedFullScreenContent.");
                            // The listener runs after the ad state is reset, and then the next ad
                            // is requested.
                            onShowAdCompleteListener.onShowAdComplete();
                            if (googleMobileAdsConsentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Failure to show is handled the same way as dismissal: the ad is
                            // dropped, the listener is called and a reload follows when allowed.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            if (googleMobileAdsConsentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Only logs, because isShowingAd was already set before show was
                            // called.
                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show so that repeat calls, and activities starting for the ad, see the ad
            // as showing.
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
    //GDPR Library END
}
