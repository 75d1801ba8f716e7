/*
 * Robolectric tests of the XM ad adapters, loaded through AdMaterialLoader or the mediation
 * manager against a started backend. One Recorder implements every listener involved and turns
 * each callback into a short string, so each test asserts the whole ordered event list at once.
 * The tests cover express feed ads, native ads with download progress and a label, splash ads, and
 * the splash presenter with its cancel and error paths. They also cover how ad styles map to
 * material types and the remote or fallback ad label. Main-looper time is advanced by hand to
 * drive timed steps such as download ticks and splash display time.
 */
package com.fenvenex.shadow.branch.source.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.shadow.branch.AdMaterialLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.AdEventListener;
import com.fenvenex.shadow.mediation.api.FeedInteractionListener;
import com.fenvenex.shadow.mediation.api.MaterialCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.SplashAdListener;
import com.fenvenex.shadow.mediation.api.SplashInteractionListener;
import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.AdResult;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.FeedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.Material;
import com.fenvenex.shadow.mediation.source.MaterialImage;
import com.fenvenex.shadow.mediation.splash.MediationManager;
import com.fenvenex.xm.XMAdStyle;
import com.fenvenex.xm.core.NativeAdImpl;
import com.fenvenex.xm.core.SplashAdImpl;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.backend.Await;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class XmAdsTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Empty at the start of every test, because JUnit builds a new test instance for each test
     * method.
     */
    private final Recorder events = new Recorder();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes the activity's content view, so whatever the tests add to it is
        // attached to a window.
        activity.setContentView(container);
    }

    @Test
    public void feedSlotGivesExpressAdThatRendersOnceReportsAndDrivesItsVideo() throws Exception {
        // The generic load casts to the assigned type, so the feednormal slot is expected to yield
        // an ExpressAdSource.
        ExpressAdSource ad = load("feednormal");
        View view = ad.getAdView(activity);
        // The same instance on a second call shows that the ad view is built once and then reused.
        assertSame(view, ad.getAdView(activity));
        container.addView(view);
        ad.registerViewForInteraction(activity, container, Collections.singletonList(view), null, null, events);
        // Show is reported asynchronously after registration, so the test waits before clicking.
        Await.until(() -> events.contains("show"));
        view.performClick();
        // Recorder is itself the list, so it compares directly with the expected order.
        assertEquals(Arrays.asList("show", "click"), events);

        // The ad view's second child is taken as its VideoView, and resumeVideo and pauseVideo are
        // checked through its playing state.
        VideoView video = (VideoView) ((ViewGroup) view).getChildAt(1);
        ad.resumeVideo();
        assertTrue(video.isPlaying());
        ad.pauseVideo();
        assertFalse(video.isPlaying());
    }

    @Test
    public void nativeSlotGivesNativeAdWithTextsImagesDownloadsAndRoundLabel() throws Exception {
        NativeAdSource ad = load("nativenormal");
        // This is the same type 3 that the style-mapping test expects for XMAdStyle.VIDEO on the
        // native platform.
        assertEquals(3, ad.getMaterialType());
        assertTrue(ad.getTitle().startsWith("App "));
        assertTrue(ad.getDescription().endsWith(" for nativenormal"));
        MaterialImage image = ad.getImageList().get(0);
        assertEquals(690, image.width);
        assertTrue(image.url.endsWith("/image.png"));

        // Recorder also takes the download events; the click below is expected to start a
        // download.
        ad.registerDownloadListener(events);
        View button = new View(activity);
        container.addView(button);
        ad.registerViewForInteraction(activity, container, Collections.singletonList(button), null, null, events);
        Await.until(() -> events.contains("show"));
        button.performClick();
        // Advancing the main looper by two download steps yields one progress tick at 50 and then
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * NativeAdImpl.DOWNLOAD_STEP_MS));
        assertEquals(Arrays.asList("show", "click", "download start", "download 50", "download complete"), events);

        ImageView label = new ImageView(activity);
        // Passing 1 is expected to select the round label resource; the label test below passes 0.
        ad.showAdLabel(label, 1);
        assertEquals(R.drawable.xm_adv_label_round, shadowOf(label.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void splashSlotGivesSplashThatCountsExposureAndForwardsShowClickAndSkipAsDismiss() throws Exception {
        SplashAdSource ad = load("splashnormal");
        ad.show(activity, events);
        // Exposure is counted by show itself, before the show callback arrives asynchronously.
        assertTrue(ad.isExposed());
        Await.until(() -> events.contains("show"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is expected to be the last child added to the activity's content frame.
        ViewGroup adView = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        adView.performClick();
        // Clicking the splash records a click, and clicking its first child records dismiss, not
        // skip.
        adView.getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click", "dismiss"), events);
    }

    @Test
    public void presenterReportsLoadReadyShowAndTimeOverOrSkip() throws Exception {
        // With addView true, onAdReady returns true, and the presenter is then expected to put the
        // splash into the container itself.
        events.addView = true;
        new SplashAdPresenter().load(activity, splashRequest("xm-splash"), container, events);
        Await.until(() -> events.contains("show"));
        assertEquals(1, container.getChildCount());
        // Running out the splash display time produces time over for the first load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAdImpl.SHOW_MS));

        new SplashAdPresenter().load(activity, splashRequest("xm-splash"), container, events);
        // Seven events means the second splash has shown. It is reached as child 1, because the
        // first splash is still in the container after its time over, and clicking its first child
        // records skip.
        Await.until(() -> events.size() == 7);
        ((ViewGroup) container.getChildAt(1)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("loaded", "ready", "show", "time over", "loaded", "ready", "show", "skip"), events);
    }

    @Test
    public void cancelledPresenterStopsShowSkipAndTimeOver() throws Exception {
        SplashAdPresenter presenter = new SplashAdPresenter();
        presenter.load(activity, splashRequest("xm-splash"), container, events);
        Await.until(() -> events.contains("ready"));
        presenter.cancel();
        // Idling through the whole display time would have produced time over if the cancel had
        // not stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAdImpl.SHOW_MS));
        assertEquals(Arrays.asList("loaded", "ready"), events);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void presenterErrorDismissesOnceAndNotAfterCancel() throws Exception {
        SplashAdPresenter presenter = new SplashAdPresenter();
        presenter.load(activity, splashRequest(null), container, events);
        // A null slot id makes the load fail with 40001; the same presenter loading twice reports
        // the error both times but dismiss only once.
        presenter.load(activity, splashRequest(null), container, events);
        SplashAdPresenter cancelled = new SplashAdPresenter();
        cancelled.cancel();
        // A presenter cancelled before loading still reports the error but adds no dismiss.
        cancelled.load(activity, splashRequest(null), container, events);
        // Drains pending main-looper work, so any posted error or dismiss calls have run before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("error 40001", "dismiss", "error 40001", "error 40001"), events);
    }

    @Test
    public void feedKeepsOnlyDrawVideoAndNativeMapsFourStyles() throws Exception {
        int[] styles = {XMAdStyle.DRAW_VIDEO, XMAdStyle.VIDEO, XMAdStyle.LARGE_IMAGE, XMAdStyle.SMALL_IMAGE, 7};
        // A result of -1 marks an empty material list, and style 7 is one neither platform maps.
        // The feed platform keeps only DRAW_VIDEO, while the native platform maps the four named
        // styles to types 9, 3, 4 and 2.
        int[] feedTypes = {15, -1, -1, -1, -1};
        int[] nativeTypes = {9, 3, 4, 2, -1};
        for (int i = 0; i < styles.length; i++) {
            // Each style is loaded from both platforms with the same request, changing only the
            // platform name and the tag id.
            assertEquals(feedTypes[i], typeOf(loadFrom("xm_feed", "xm-feed", styles[i])));
            assertEquals(nativeTypes[i], typeOf(loadFrom("xm_native", "xm-native", styles[i])));
        }
    }

    @Test
    public void labelIsRemoteWhenServedElseAdvLabel() throws Exception {
        ImageView served = new ImageView(activity);
        // The xm-feed tag is expected to serve a remote label image and xm-nolabel none, so the
        // second falls back to the bundled adv_label.
        loadFrom("xm_feed", "xm-feed", XMAdStyle.DRAW_VIDEO).get(0).showAdLabel(served, 0);
        ImageView missing = new ImageView(activity);
        loadFrom("xm_feed", "xm-nolabel", XMAdStyle.DRAW_VIDEO).get(0).showAdLabel(missing, 0);
        // Waits for both labels: the served one arrives as a bitmap, the fallback as a resource
        // drawable.
        Await.until(() -> served.getDrawable() instanceof BitmapDrawable && missing.getDrawable() != null);
        assertEquals(48, served.getDrawable().getIntrinsicWidth());
        assertEquals(R.drawable.adv_label, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    /**
     * Loads one material for a slot through AdMaterialLoader and waits for it; a load error throws
     * AssertionError from the callback.
     */
    private <T extends Material> T load(String slot) throws Exception {
        AdSource source = new AdSource();
        source.setSlotId(slot);
        List<T> got = new ArrayList<>();
        AdMaterialLoader.load(slot, false, source, new MaterialLoadListener<T>() {
            @Override
            public boolean onLoaded(T material) {
                return got.add(material);
            }

            @Override
            public void onError(LoadMaterialError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        Await.until(() -> !got.isEmpty());
        return got.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<FeedMaterial> loadFrom(String platform, String tagId, int style) throws Exception {
        AdRequest request = new AdRequest();
        request.tagId = tagId;
        request.adType = style;
        List<List<FeedMaterial>> got = new ArrayList<>();
        MaterialLoader<FeedMaterial> loader = MediationManager.getInstance().getRequester(platform);
        loader.load(activity, request, new MaterialCallback<FeedMaterial>() {
            @Override
            public void onLoaded(List<FeedMaterial> materials) {
                got.add(materials);
            }

            @Override
            public void onLoadFailed(LoadMaterialError error) {
                throw new AssertionError(error.getMessage());
            }
        });
        Await.until(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Reduces a load to the first material's type, or -1 for an empty list, so styles that yield
     * no ad compare as -1.
     */
    private static int typeOf(List<FeedMaterial> materials) {
        return materials.isEmpty() ? -1 : materials.get(0).getMaterialType();
    }

    /**
     * Sets only the slot id; a null one drives the error tests.
     */
    private static AdRequest splashRequest(String slotId) {
        AdRequest request = new AdRequest();
        request.slotId = slotId;
        return request;
    }

    /** Every listener of these ads at once, writing down what it hears. */
    static class Recorder extends ArrayList<String>
            implements FeedInteractionListener, SplashInteractionListener, SplashAdListener, AdEventListener {

        /**
         * Returned from onAdReady; only the presenter test sets it true, expecting the splash to
         * be added to the container.
         */
        boolean addView;

        /**
         * The feed and splash show and click callbacks record the same strings, so the expected
         * lists read alike across ad kinds.
         */
        @Override public void onAdShow(FeedMaterial material) { add("show"); }
        @Override public void onAdClick(FeedMaterial material) { add("click"); }
        @Override public void onAdShow() { add("show"); }
        @Override public void onAdClick() { add("click"); }
        @Override public void onAdClicked() { add("click"); }
        @Override public void onAdDismiss() { add("dismiss"); }
        @Override public void onError(int code, String message) { add("error " + code); }
        @Override public void onAdLoaded(AdResult result) { add("loaded"); }
        @Override public boolean onAdReady(ViewGroup container, AdResult result) { add("ready"); return addView; }
        @Override public void onAdSkip() { add("skip"); }
        @Override public void onAdTimeOver() { add("time over"); }
        @Override public void onDownloadStart() { add("download start"); }
        @Override public void onDownloadProgress(int progress) { add("download " + progress); }
        @Override public void onDownloadComplete() { add("download complete"); }
        /**
         * Exposure, video and generic click or close callbacks are not recorded, so they never
         * appear in the expected lists.
         */
        @Override public void onExposure(int viewOffset) { }
        @Override public void onVideoStart() { }
        @Override public void onVideoProgress(int position) { }
        @Override public void onVideoError(int errorCode) { }
        @Override public void onClick() { }
        @Override public void onClose() { }
    }
}
