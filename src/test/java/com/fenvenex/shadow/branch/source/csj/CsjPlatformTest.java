/*
 * Robolectric tests of the CSJ platform adapters for reward video, splash and express ads, each
 * driven the way the app drives it. Reward videos go through RewardVideoLoader, splashes through
 * the mediation manager's splash loader or a SplashLoader given its own SDK provider, and express
 * ads through AdMaterialLoader. One events list collects results and callbacks as objects, and
 * each test compares it with a single ordered expectation. Time is moved by idling the main looper
 * for whole seconds, which runs video ends, splash countdowns and download steps. The static
 * AbstractMaterialSource.loading is expected to be false again once a reward video has answered.
 */
package com.fenvenex.shadow.branch.source.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.shadow.branch.AdMaterialLoader;
import android.shadow.branch.reward.RewardVideoLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.fenvenex.shadow.mediation.api.AdDisplayListener;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.AdLoader;
import com.fenvenex.shadow.mediation.api.SplashAdListener;
import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.display.DisplayConfig;
import com.fenvenex.shadow.mediation.display.container.DisplayContainer;
import com.fenvenex.shadow.mediation.source.AbstractMaterialSource;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.AdResult;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.Material;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.splash.MediationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.backend.Await;

@RunWith(RobolectricTestRunner.class)
public class CsjPlatformTest {

    /** Named as the CSJ SDK's reward screen, whose destruction RewardVideoAdapter watches. */
    public static class TTRewardVideoActivity extends Activity {
    }

    /**
     * New for each test instance; holds Booleans for reward results and Strings for every other
     * event.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Advances the main-looper clock by whole seconds and runs every task due in that time;
     * idle(0) runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes the view its activity's content so it is attached; the view's context has to be an
     * Activity for the cast.
     */
    private static <V extends View> V onScreen(V view) {
        ((Activity) view.getContext()).setContentView(view);
        return view;
    }

    /** Starts a CSJ reward video over the activity, as the app does; its results go into events. */
    private void playRewardVideo(Activity activity) throws InterruptedException {
        // onResult records isSuccess, so each played video adds true or false to events, and any
        // error fails the test.
        RewardVideoLoader.load(activity, "csjrewardvideo", null, new RewardVideoListener() {
            public void onResult(LoadResult result) { events.add(result.isSuccess()); }
            public void onError(RewardVideoError error) { fail("reward video failed: " + error.code); }
        });
        // Waits until the load marks a source as loading, then idles one second before returning.
        Await.until(() -> AbstractMaterialSource.loading);
        idle(1);
    }

    @Test
    public void aWatchedRewardVideoGrantsTheRewardAndOneLeftBeforeItsEndDoesNot() throws Exception {
        playRewardVideo(activity());
        // The first video is left to play for fifteen seconds and is expected to report true.
        idle(15);
        Activity left = activity();
        playRewardVideo(left);
        // Finishing the host activity before the video ends is expected to report false rather
        // than nothing.
        left.finish();
        idle(15);

        assertEquals(Arrays.asList(true, false), events);
        // Both videos have answered, so the loading flag is expected to be false again.
        assertFalse(AbstractMaterialSource.loading);
    }

    @Test
    public void theRewardScreensDestructionAnswersOnceWhenTheCloseNeverCame() throws Exception {
        playRewardVideo(activity());
        Robolectric.buildActivity(TTRewardVideoActivity.class).setup().destroy();
        // The reward screen is destroyed twice, yet the single true shows that only the first
        // destruction answers.
        Robolectric.buildActivity(TTRewardVideoActivity.class).setup().destroy();

        assertEquals(Arrays.asList(true), events);
        assertFalse(AbstractMaterialSource.loading);
    }

    /**
     * Requests the csj-splash tag and turns each splash callback into an event string. onAdReady
     * returns true, as ArrayList.add always does, so the splash is expected to be placed in the
     * container.
     */
    private void loadSplash(AdLoader loader, FrameLayout container) {
        AdRequest request = new AdRequest();
        request.tagId = "csj-splash";
        loader.loadAd((Activity) container.getContext(), request, container, new SplashAdListener() {
            public void onError(int code, String message) { events.add("error " + code); }
            public void onAdLoaded(AdResult result) { events.add("loaded"); }
            public boolean onAdReady(ViewGroup container, AdResult result) { return events.add("present"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClicked() { events.add("clicked"); }
            public void onAdSkip() { events.add("skip"); }
            public void onAdTimeOver() { events.add("timeover"); }
            public void onAdDismiss() { events.add("dismiss"); }
        });
    }

    @Test
    public void aSplashIsPresentedAtTheScreensSizeAndForwardsClickSkipAndTimeOver() {
        FrameLayout container = onScreen(new FrameLayout(activity()));
        loadSplash(MediationManager.getInstance().getSplashLoader("csj_splash"), container);
        // idle(0) runs the already-posted work, so the splash is in the container before it is
        // clicked.
        idle(0);
        View splash = container.getChildAt(0);
        // Clicking the splash records clicked, and clicking its first child records skip.
        splash.performClick();
        ((ViewGroup) splash).getChildAt(0).performClick();
        FrameLayout second = onScreen(new FrameLayout(activity()));
        loadSplash(MediationManager.getInstance().getSplashLoader("csj_splash"), second);
        // Six seconds is expected to let the second splash run out its time, giving timeover.
        idle(6);

        int width = container.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, splash.getLayoutParams().width);
        // The height is 1.5 times the width, truncated to int; for example, a screen 480 pixels
        // wide gives 720.
        assertEquals((int) (width * 1.5f), splash.getLayoutParams().height);
        assertEquals(Arrays.asList("loaded", "present", "clicked", "skip", "loaded", "present", "timeover"), events);
    }

    @Test
    public void aCancelledSplashIsNeitherPresentedNorForwarded() {
        FrameLayout early = onScreen(new FrameLayout(activity()));
        AdLoader loader = MediationManager.getInstance().getSplashLoader("csj_splash");
        loadSplash(loader, early);
        // The load is cancelled before idling: its loaded event is still recorded, but the splash
        // is never presented.
        loader.cancel();
        idle(0);
        assertEquals(0, early.getChildCount());

        FrameLayout shown = onScreen(new FrameLayout(activity()));
        loader = MediationManager.getInstance().getSplashLoader("csj_splash");
        loadSplash(loader, shown);
        idle(0);
        // Cancelling after presentation stops the later click and time over from being forwarded.
        loader.cancel();
        shown.getChildAt(0).performClick();
        idle(6);
        assertEquals(Arrays.asList("loaded", "loaded", "present"), events);
    }

    @Test
    public void aSplashErrorOrTimeoutIsToldOnceAndFailsOnlyWhileNotCancelled() {
        // An SDK provider whose splash load reports timeout, then error, then timeout again within
        // one call.
        AdSdkProvider timingOut = new AdSdkProvider() {
            @Override
            public TTAdManager getAdManager() {
                return new TTAdManager() {
                    @Override
                    public TTAdNative createAdNative(Context context) {
                        return new TTAdNative() {
                            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
                                listener.onTimeout();
                                listener.onError(40001, "no ad");
                                listener.onTimeout();
                            }
                            // The reward and express loads do nothing; this provider serves only
                            // the splash.
                            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) { }
                            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) { }
                        };
                    }
                };
            }
        };
        loadSplash(new SplashLoader(timingOut), onScreen(new FrameLayout(activity())));
        SplashLoader cancelled = new SplashLoader(timingOut);
        cancelled.cancel();
        loadSplash(cancelled, onScreen(new FrameLayout(activity())));

        // Each loader forwards one error, code -3, out of the three failures it receives, and
        // dismiss follows only for the loader that was not cancelled.
        assertEquals(Arrays.asList("error -3", "dismiss", "error -3"), events);
    }

    /** Loads an express ad as the app does; the first load of the slot leaves its second ad cached. */
    private static NativeExpressAdapter loadExpress(boolean cached) throws InterruptedException {
        AdSource source = new AdSource();
        source.setSlotId("csjexpress");
        // Only the second call in each test enables the cache, so it picks up the ad the first
        // call left.
        source.setCacheEnabled(cached);
        final Material[] loaded = new Material[1];
        AdMaterialLoader.load("csjexpress", false, source, new MaterialLoadListener<Material>() {
            // The assignment is also the return value, true for any non-null material.
            public boolean onLoaded(Material material) { return (loaded[0] = material) != null; }
            public void onError(LoadMaterialError error) { fail("express load failed: " + error.getCode()); }
        });
        Await.until(() -> loaded[0] != null);
        // The CSJ express material is expected to be a NativeExpressAdapter.
        return (NativeExpressAdapter) loaded[0];
    }

    private AdDisplayListener displayListener(final String name) {
        return new AdDisplayListener() {
            public void onAdShow(Material material) { events.add(name + " show"); }
            public void onAdClick(Material material) { events.add(name + " click"); }
        };
    }

    private AdEventListener downloadListener(final String name) {
        return new AdEventListener() {
            public void onExposure(int viewOffset) { }
            public void onVideoStart() { }
            public void onVideoProgress(int position) { }
            public void onVideoError(int errorCode) { }
            public void onClick() { }
            public void onClose() { }
            public void onDownloadStart() { events.add(name + " start"); }
            public void onDownloadProgress(int progress) { events.add(name + " " + progress); }
            public void onDownloadComplete() { events.add(name + " complete"); }
        };
    }

    @Test
    public void anExpressAdShowsInTheTemplateContainerAndOnlyADownloadAdTellsItsDownload() throws Exception {
        NativeExpressAdapter first = loadExpress(false);
        NativeExpressAdapter second = loadExpress(true);
        // The two ads differ in kind, so one is a download ad and the other a landing ad, in
        // either order.
        assertNotEquals(first.isDownloadAd(), second.isDownloadAd());
        NativeExpressAdapter download = first.isDownloadAd() ? first : second;
        NativeExpressAdapter landing = first.isDownloadAd() ? second : first;
        download.registerDownloadListener(downloadListener("download"));
        landing.registerDownloadListener(downloadListener("landing"));

        DisplayContainer container = onScreen(new DisplayContainer(activity()));
        // Binding is expected to show the ad in the template render area and hide the custom
        // render area.
        download.bindMedia(container, new DisplayConfig(), displayListener("display"));
        idle(0);
        View adView = container.getTemplateRenderContainer().getChildAt(0);
        adView.performClick();
        // Clicking the landing ad, which was never bound, is expected to add no landing events.
        landing.getAdView(container.getContext()).performClick();
        // Two seconds of idling runs the download's start, 50 and complete steps.
        idle(2);

        assertEquals(View.GONE, container.getCustomRenderContainer().getVisibility());
        assertEquals(download.getAdView(container.getContext()), adView);
        assertEquals(Arrays.asList("display show", "display click", "download start", "download 50",
                "download complete"), events);
    }

    @Test
    public void bindingAnExpressAdAgainToItsContainerDoesNothingMore() throws Exception {
        NativeExpressAdapter express = loadExpress(false);
        loadExpress(true);
        DisplayContainer container = onScreen(new DisplayContainer(activity()));
        express.bindMedia(container, new DisplayConfig(), displayListener("first"));
        // A second bind to the same container is ignored: no second view is added, and the second
        // listener never hears show or click.
        express.bindMedia(container, new DisplayConfig(), displayListener("second"));
        idle(0);
        container.getTemplateRenderContainer().getChildAt(0).performClick();

        assertEquals(1, container.getTemplateRenderContainer().getChildCount());
        assertEquals(Arrays.asList("first show", "first click"), events);
    }
}
