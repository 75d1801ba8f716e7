/*
 * Tests InsertAdManager's show gate, config parsing and ad display under Robolectric, with
 * preloading served by a local BackendServer. Each test writes the config, the daily count and the
 * last-show time into SharedPrefsStore before calling getInstance, then checks shouldShowInsertAd,
 * the prefs or the events recorded by the listener. Timing runs on the main looper's virtual clock
 * through idle, so timeouts of a few seconds are checked without real waiting. Private fields are
 * reached through reflection, both to reset the singleton and to place or await loaded materials.
 */
package com.pelraria.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.fenvenex.shadow.mediation.api.InteractionListener;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.common.view.widget.dialog.rewarddialog.DataRewardDialog;
import com.pelraria.haibu.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.Await;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InsertAdManagerTest {

    /**
     * The tests set these two keys to steer the gate against the config's cap and interval.
     */
    private static final String COUNT = "key_insert_screen_ad_show_count_cache";
    private static final String LAST_SHOW = "key_last_ad_show_time_cache";

    private final List<String> events = new ArrayList<>();
    private final InteractionListener listener = new InteractionListener() {
        @Override
        public void onAdShow() {
            events.add("shown");
        }

        @Override
        public void onAdClick() {
            events.add("clicked");
        }

        @Override
        public void onAdDismiss() {
            events.add("closed");
        }

        // onAdComplete is not recorded, so events holds only shows, clicks and closes.
        @Override
        public void onAdComplete() {
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** The manager reads the prefs once, when first asked for; each test starts it anew on its own prefs. */
    @Before
    public void dropManager() throws Exception {
        field("sInstance").set(null, null);
    }

    private static Field field(String name) throws Exception {
        // setAccessible reaches private fields; set(null, null) works for the static sInstance.
        Field field = InsertAdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static String config(int interval, int cap, String type) {
        // Example: config(60, 2, "openimageinsert") gives one entry with index 1, a 60-second
        // interval and a cap of 2.
        return "[{\"index\":1,\"interval\":" + interval + ",\"cap\":" + cap + ",\"type\":\"" + type + "\"}]";
    }

    private static InsertAdManager preloaded(String type) throws Exception {
        // An interval of 0 and a cap of 3 keep the gate open for the loaded ad.
        SharedPrefsStore.putString("polling_insert_screen_ad", config(0, 3, type));
        final InsertAdManager manager = InsertAdManager.getInstance();
        manager.preloadAds();
        // The type picks which field holds the loaded material; preloadAds fills it later, so the
        // helper polls until it is non-null.
        final Field held = field("openbigimage".equals(type) ? "bigImageAd" : "insertAd");
        Await.until(() -> {
            try {
                return held.get(manager) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return manager;
    }

    private static void idle(int seconds) {
        // Advances the main looper's virtual clock, running everything posted within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void configAndCountComeFromPrefs_smallestIndexWins_brokenConfigTurnsAdsOff() {
        // The index-1 entry wins over index 2, so the cap is 2; with the count already at 2 the
        // gate is closed.
        SharedPrefsStore.putString("polling_insert_screen_ad", "[{\"index\":2,\"interval\":0,\"cap\":9,"
                + "\"type\":\"openbigimage\"},{\"index\":1,\"interval\":0,\"cap\":2,\"type\":\"openimageinsert\"}]");
        SharedPrefsStore.putInt(COUNT, 2);
        SharedPrefsStore.putLong(LAST_SHOW, System.currentTimeMillis() - 1000);
        InsertAdManager manager = InsertAdManager.getInstance();
        assertFalse(manager.shouldShowInsertAd());

        manager.parseConfig(config(0, 3, "openimageinsert"));
        final List<String> actions = new ArrayList<>();
        // After reparsing, dispatch is expected to pass the type to onAction rather than call
        // onNoAd.
        manager.dispatchAction(new InsertAdManager.InsertAdCallback() {
            @Override
            public void onNoAd() {
                actions.add("none");
            }

            @Override
            public void onAction(String action) {
                actions.add(action);
            }
        });
        // Unparsable or empty config turns ads off.
        manager.parseConfig("{broken");
        assertFalse(manager.shouldShowInsertAd());
        manager.parseConfig("");
        assertFalse(manager.shouldShowInsertAd());
        // Only the single dispatch made before the bad configs is recorded.
        assertEquals("[openimageinsert]", actions.toString());
    }

    @Test
    public void gateNeedsAdsOnAndCapLeft_closedGateShowsNothing() {
        SharedPrefsStore.putString("polling_insert_screen_ad", config(0, 1, "openimageinsert"));
        // A last show one second ago with interval 0 keeps the interval check passing.
        SharedPrefsStore.putLong(LAST_SHOW, System.currentTimeMillis() - 1000);
        InsertAdManager manager = InsertAdManager.getInstance();
        assertTrue(manager.shouldShowInsertAd());

        // key_ad_disabled closes the gate even with cap left.
        SharedPrefsStore.putBoolean("key_ad_disabled", true);
        assertFalse(manager.shouldShowInsertAd());
        SharedPrefsStore.putBoolean("key_ad_disabled", false);

        manager.recordInsertAdShown();
        // LAST_SHOW is written again so that only the spent cap of 1 can close the gate.
        SharedPrefsStore.putLong(LAST_SHOW, System.currentTimeMillis() - 1000);
        assertFalse(manager.shouldShowInsertAd());
        // With the gate closed, showAd only reports a dismiss.
        manager.showAd(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        assertEquals("[closed]", events.toString());
    }

    @Test
    public void aCountFromAnEarlierDayIsReset() {
        SharedPrefsStore.putString("polling_insert_screen_ad", config(60, 2, "openimageinsert"));
        SharedPrefsStore.putInt(COUNT, 2);
        // A last show a full day back counts as an earlier day: the stored 2 would meet the cap of
        // 2, but it is reset to 0 and the gate opens.
        SharedPrefsStore.putLong(LAST_SHOW, System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertTrue(InsertAdManager.getInstance().shouldShowInsertAd());
        assertEquals(0, SharedPrefsStore.getInt(COUNT, -1));
    }

    @Test
    public void theIntervalIsStrictInWholeSeconds() {
        SharedPrefsStore.putString("polling_insert_screen_ad", config(60, 2, "openimageinsert"));
        InsertAdManager manager = InsertAdManager.getInstance();
        // Exactly 60 s with a 60-second interval fails and 61 s passes, so the comparison is
        // strict.
        SharedPrefsStore.putLong(LAST_SHOW, System.currentTimeMillis() - 60000);
        assertFalse(manager.shouldShowInsertAd());
        SharedPrefsStore.putLong(LAST_SHOW, System.currentTimeMillis() - 61000);
        assertTrue(manager.shouldShowInsertAd());
    }

    @Test
    public void aPreloadedBigImageShowsInADataRewardDialog_countedAtOnce_closeEnds() throws Exception {
        InsertAdManager manager = preloaded("openbigimage");
        manager.showAd(Robolectric.buildActivity(Activity.class).setup().get(), listener);

        // The big-image type shows inside a DataRewardDialog rather than as an interstitial.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DataRewardDialog && dialog.isShowing());
        assertEquals("[shown]", events.toString());
        // The count rises at show time, before any close.
        assertEquals(1, SharedPrefsStore.getInt(COUNT, 0));
        idle(3);
        // After three seconds, clicking ac ends the ad with a close.
        dialog.findViewById(R.id.ac).performClick();
        assertEquals("[shown, closed]", events.toString());
    }

    @Test
    public void aPreloadedInterstitialShowsOverTheActivity_countedWhenShown() throws Exception {
        InsertAdManager manager = preloaded("openimageinsert");
        manager.showAd(Robolectric.buildActivity(Activity.class).setup().get(), listener);

        // idle(0) runs what is already queued, which delivers the interstitial's show.
        idle(0);
        assertEquals("[shown]", events.toString());
        assertEquals(1, SharedPrefsStore.getInt(COUNT, 0));
        // Five more seconds pass and the interstitial has closed by itself.
        idle(5);
        assertEquals("[shown, closed]", events.toString());
    }

    @Test
    public void anInterstitialThatNeverShowsClosesAfter3s_andIsDropped() throws Exception {
        InsertAdManager manager = preloaded("openimageinsert");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.showAd(activity, listener);
        // Finishing the activity keeps the interstitial from ever showing.
        activity.finish();

        idle(2);
        assertEquals("[]", events.toString());
        // At the third second the wait ends with a close, and the count stays 0.
        idle(1);
        assertEquals("[closed]", events.toString());
        assertEquals(0, SharedPrefsStore.getInt(COUNT, 0));
        // The dropped ad is gone, so a second showAd only reports another close.
        manager.showAd(Robolectric.buildActivity(Activity.class).setup().get(), listener);
        assertEquals("[closed, closed]", events.toString());
    }

    @Test
    public void anInterstitialShownAfterTheTimeoutEndsOnce() throws Exception {
        SharedPrefsStore.putString("polling_insert_screen_ad", config(0, 3, "openimageinsert"));
        InsertAdManager manager = InsertAdManager.getInstance();
        // show does nothing, so only the test fires this material's callbacks.
        InterstitialMaterial late = new InterstitialMaterial() {
            @Override
            protected void show(Activity activity) {
            }
        };
        // Placed directly into insertAd, bypassing preload.
        field("insertAd").set(manager, late);
        manager.showAd(Robolectric.buildActivity(Activity.class).setup().get(), listener);

        idle(3);
        // These callbacks arrive after the timeout has already reported closed, and they add
        // neither a shown nor a second closed.
        late.getInteractionListener().onAdShow();
        late.getInteractionListener().onAdDismiss();
        assertEquals("[closed]", events.toString());
    }
}
