/*
 * Robolectric tests of ads. The application's app-open ad manager must load on the start screen,
 * show once, and load a new ad after dismissal. The editor's banner must grow when it loads, and
 * its interstitial must be replaced once dismissed. Ad callbacks finish as main-looper tasks,
 * which the tests run step by step to check the state between them.
 */
package com.pelvelin.uscc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelvelin.uscc.Singleton.MyApplication;
import com.pelvelin.uscc.activitys.*;
import com.pelvelin.uscc.util.gads.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {
    /**
     * Running this looper's queued tasks moves the ad callbacks forward.
     */
    ShadowLooper main = shadowOf(Looper.getMainLooper());

    /** Job 16: the start screen loads the app-open ad; it shows once, and its dismissal loads the next. */
    @Test
    public void appOpenAd() {
        MyApplication.AppOpenAdManager ads = MyApplication.getInstance().appOpenAdManager;
        ImageSelectActivitys start = Robolectric.buildActivity(ImageSelectActivitys.class).setup().get();
        assertSame(start, MyApplication.getInstance().currentActivity);
        // Setting up the start screen must already have loaded an ad, with no load still pending.
        AppOpenAd first = ads.appOpenAd;
        assertNotNull(first);
        assertFalse(ads.isLoadingAd);
        AtomicInteger done = new AtomicInteger();
        ads.showAdIfAvailable(start, done::incrementAndGet);
        assertTrue(ads.isShowingAd);
        // A second request while the first ad is showing must not start another show; after the
        // two queued tasks only one completion is counted.
        ads.showAdIfAvailable(start, done::incrementAndGet);
        main.runOneTask();
        main.runOneTask();
        assertEquals(1, done.get());
        assertFalse(ads.isShowingAd);
        // The dismissal drops the shown ad and starts loading a replacement.
        assertNull(ads.appOpenAd);
        assertTrue(ads.isLoadingAd);
        // With no ad held, the request must complete at once, raising the count to two before any
        // looper work.
        ads.showAdIfAvailable(start, done::incrementAndGet);
        assertEquals(2, done.get());
        main.idle();
        // Finishing the reload must not call the completion again, and it must bring a different
        // ad instance.
        assertEquals(2, done.get());
        assertNotNull(ads.appOpenAd);
        assertNotSame(first, ads.appOpenAd);
    }

    /** Job 16: banner; interstitial, whose dismissal makes the editor load a new one. */
    @Test
    public void editorBannerAndInterstitial() throws Exception {
        ImageEditorActivitys editor = Fixtures.openEditor(true, Fixtures.photo());
        LinearLayout container = editor.findViewById(R.id.ad_view_container);
        new AdmobBanner(editor, container);
        AdView banner = (AdView) container.getChildAt(0);
        // The banner reserves no height until its ad loads, which idling the looper completes.
        assertEquals(0, banner.getMinimumHeight());
        editor.loadInterstitialAd();
        AdmobInterstitial first = editor.admobInterstitial;
        assertFalse(first.isAdLoaded());
        main.idle();
        assertTrue(banner.getMinimumHeight() > 0);
        assertTrue(first.isAdLoaded());
        // Showing, then idling, runs the dismissal. This wrapper must then be empty, and the
        // editor must hold a new, already loaded AdmobInterstitial.
        first.showAdmobInterstitial();
        main.idle();
        assertFalse(first.isAdLoaded());
        assertNotSame(first, editor.admobInterstitial);
        assertTrue(editor.admobInterstitial.isAdLoaded());
    }
}
