/*
 * Exercises the ad mediation layer under Robolectric against a backend started once for the class.
 * It covers loading a material for a slot, playing reward videos with and without leaving, rolling
 * through loaders registered with MediationManager, and the events the collector receives. The
 * callback-based loaders are turned into blocking calls by having each listener write into a
 * one-element array that the test then waits on. Collector reports are read through reports,
 * eventTypes and report, keyed either by request id or by event type. Backend reports, app
 * broadcasts and the static AbstractMaterialSource.loading flag are process-wide, so collector
 * counts are compared against a baseline taken at the start of a test.
 */
package com.fenvenex.shadow.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.shadow.branch.AdMaterialLoader;
import android.shadow.branch.reward.RewardVideoLoader;

import com.fenvenex.shadow.branch.source.adapter.RewardVideoSource;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.callback.MaterialLoadListener;
import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.config.AdSlotItem;
import com.fenvenex.shadow.mediation.source.AbstractMaterialSource;
import com.fenvenex.shadow.mediation.source.AdRequest;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.Material;
import com.fenvenex.shadow.mediation.source.MaterialMeta;
import com.fenvenex.shadow.mediation.source.PriorityMaterialPool;
import com.fenvenex.shadow.mediation.source.RequestTiming;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RollLoader;
import com.fenvenex.shadow.mediation.splash.MediationManager;
import com.pelraria.business.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdk.common.base.util.RewardNotifier;
import stub.backend.Await;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MediationTest {

    /**
     * Static and annotated with BeforeClass, so the backend is started once before any test of the
     * class runs and is shared by all of them.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /** The reports the collector holds whose field has the value. */
    private static List<Map<String, String>> reports(String field, String value) {
        // Each call re-reads every report under /report/common and keeps those whose field equals
        // value; a report lacking the field is skipped, because value.equals(null) is false.
        List<Map<String, String>> found = new ArrayList<>();
        try {
            for (Map<String, String> report : BackendServer.reports("/report/common")) {
                if (value.equals(report.get(field))) {
                    found.add(report);
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked so that callers, including the condition lambdas passed to
            // Await.until, need not declare IOException.
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static Set<String> eventTypes(List<Map<String, String>> reports) {
        // A set, so repeated events of one type collapse into a single entry; a report without an
        // eventtype contributes null.
        Set<String> types = new HashSet<>();
        for (Map<String, String> report : reports) {
            types.add(report.get("eventtype"));
        }
        return types;
    }

    /** The collector's report of the request's event, once it has come. */
    private static Map<String, String> report(String requestId, String eventType) throws InterruptedException {
        // Waits until the event type shows up among the request's reports, then reads the
        // collector again and returns the first matching report in collector order, so with
        // duplicates only the earliest is seen.
        Await.until(() -> eventTypes(reports("requestid", requestId)).contains(eventType));
        return reports("requestid", requestId).stream().filter(r -> eventType.equals(r.get("eventtype"))).findFirst().get();
    }

    static Material load(AdSource source) throws InterruptedException {
        // The anonymous listener cannot assign a local variable, so the loaded material is passed
        // out through this one-element array; a null slot means nothing has arrived yet.
        final Material[] loaded = new Material[1];
        AdMaterialLoader.load(source.getSlotId(), false, source, new MaterialLoadListener<Material>() {
            @Override
            public boolean onLoaded(Material material) {
                loaded[0] = material;
                return true;
            }

            @Override
            public void onError(LoadMaterialError error) {
                // Any load error fails the test at once instead of leaving the wait below to run
                // on without a material.
                fail("load failed: " + error.getCode());
            }
        });
        // Blocks until onLoaded has stored a material; the returned value is therefore never null.
        Await.until(() -> loaded[0] != null);
        return loaded[0];
    }

    private static boolean rewardNotified() {
        // Scans every broadcast sent from the application context for the reward action, so any
        // reward broadcast seen earlier in the same test would also count.
        for (Intent intent : shadowOf(AppContext.getInstance()).getBroadcastIntents()) {
            if (RewardNotifier.ACTION_REWARD.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** Plays a reward video over the activity; `leave` finishes the activity while the video plays. */
    private static LoadResult playRewardVideo(boolean leave) throws InterruptedException {
        // A created, started and resumed activity that the reward video is played over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoadResult[] result = new LoadResult[1];
        RewardVideoLoader.load(activity, "rewardvideonormal", "rewardvideohea", new RewardVideoListener() {
            @Override
            public void onResult(LoadResult loadResult) {
                result[0] = loadResult;
            }

            @Override
            public void onError(RewardVideoError error) {
                fail("reward video failed: " + error.code);
            }
        });
        // Waits for the static loading flag so that finishing the activity, when requested,
        // happens while the video is already running.
        Await.until(() -> AbstractMaterialSource.loading);
        if (leave) {
            activity.finish();
        }
        // Advancing the main looper by 16 virtual seconds runs the video's scheduled callbacks
        // through to its end; the next line checks that loading was cleared by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(AbstractMaterialSource.loading);
        // Stays null if onResult was never called during those 16 seconds.
        return result[0];
    }

    @Test
    public void loadsAnAdForASlotFromItsPlatformWithTheSourcesParameters() throws Exception {
        AdSource source = new AdSource();
        source.setSlotId("rewardvideonormal");
        source.putExtra("gametype", "listen");
        source.setCount(1);
        source.setWidth(360);
        source.setHeight(640);

        Material material = load(source);

        // The slot rewardvideonormal is served as a RewardVideoSource. Its request context records
        // the tag id xm-rv-normal, the slot id as pageType and the gametype extra as gameType. The
        // 640 height is kept in the extra map as the string "640".
        assertTrue(material instanceof RewardVideoSource);
        AdRequest request = material.getRequestContext();
        assertEquals("xm-rv-normal", request.tagId);
        assertEquals("rewardvideonormal", request.pageType);
        assertEquals("listen", request.gameType);
        assertEquals("640", request.extra.get("height"));
        assertEquals("0", request.finishedState);
    }

    @Test
    public void aWatchedRewardVideoGrantsTheReward() throws Exception {
        // Played to the end without leaving: the result is a success and a reward broadcast is
        // sent.
        LoadResult result = playRewardVideo(false);

        assertTrue(result.isSuccess());
        assertTrue(rewardNotified());
    }

    @Test
    public void aRewardVideoLeftEarlyGrantsNoReward() throws Exception {
        // The activity is finished mid-video: the result is not a success and no reward broadcast
        // is sent.
        LoadResult result = playRewardVideo(true);

        assertFalse(result.isSuccess());
        assertFalse(rewardNotified());
    }

    @Test
    public void aPlatformAnsweringNoMaterialFailsWithCode6() throws Exception {
        final AdRequest[] asked = new AdRequest[1];
        // The registered loader records the request it was handed and answers with an empty list,
        // so the test can inspect what the roll wrote into that request afterwards.
        MediationManager.getInstance().register("empty", (MaterialLoader<Material>) (context, request, callback) -> {
            asked[0] = request;
            callback.onLoaded(new ArrayList<Material>());
        });
        AdSlotItem item = new AdSlotItem();
        item.platform = "empty";
        PriorityMaterialPool<Material> pool = new PriorityMaterialPool<>();

        // A one-item roll over the empty platform; "r6" is the request id under which the
        // collector's reports are later looked up.
        new RollLoader<>(new AdSource(), new RequestTiming(), pool, Collections.singletonList(item), "r6").startRoll();

        // Waits on the error code and not just on the request, because the loader captures the
        // request before the roll marks it with code 6.
        Await.until(() -> asked[0] != null && asked[0].errorCode == 6);
        assertEquals("callback empty", asked[0].errorMessage);
        Map<String, String> response = report("r6", "adv_response");
        assertEquals("6", response.get("resultcode"));
        assertEquals("callback empty", response.get("resultmessage"));
        // An empty answer leaves nothing in the pool, while the request was still given a client
        // id.
        assertFalse(pool.hasAvailable());
        assertNotNull(asked[0].clientId);
    }

    @Test
    public void eachMaterialOfOneAnswerKeepsItsOwnWeight() throws Exception {
        final Material five = withId("5");
        final Material three = withId("3");
        MediationManager.getInstance().register("pair", (MaterialLoader<Material>) (context, request, callback) ->
                callback.onLoaded(Arrays.asList(five, three)));
        AdSlotItem item = new AdSlotItem();
        item.platform = "pair";
        PriorityMaterialPool<Material> pool = new PriorityMaterialPool<>();

        new RollLoader<>(new AdSource(), new RequestTiming(), pool, Collections.singletonList(item), "r2").startRoll();

        // Waits for the second material of the answer, so the first one has been handled by then
        // as well.
        Await.until(() -> three.getRequestContext() != null);
        assertEquals(5, five.getRequestContext().weight);
        assertEquals(3, three.getRequestContext().weight);
        // The pool hands out the heavier material first: weight 5 before weight 3.
        assertEquals(five, pool.poll());
    }

    private static Material withId(final String id) {
        // A bare material whose only override supplies the id.
        return new Material() {
            @Override
            public String getMaterialId() {
                return id;
            }
        };
    }

    @Test
    public void requestResponseShowClickCloseDismissAndImpressionEventsReachTheCollector() throws Exception {
        // Dismiss and impression events are counted across all requests, so the counts before this
        // test act as a baseline for the wait below.
        int dismissals = reports("eventtype", "adv_dismiss").size();
        int impressions = reports("eventtype", "adv_impression").size();
        AdSource source = new AdSource();
        source.setSlotId("rewardvideohea");
        Material material = load(source);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ((MaterialMeta) material).loadMaterial(activity, null);
        shadowOf(Looper.getMainLooper()).idle();
        material.getInteractionListener().onAdClick();
        // Sixteen virtual seconds let the shown ad run on to its close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));

        String requestId = material.getRequestContext().requestId;
        // Request, response, show, close and click must be reported under this request id. On top
        // of that, at least one more dismiss and at least four more impressions than the baseline
        // must arrive, counted by event type only.
        Await.until(() -> eventTypes(reports("requestid", requestId)).containsAll(
                Arrays.asList("adv_request", "adv_response", "adv_show", "adv_close", "adv_click"))
                && reports("eventtype", "adv_dismiss").size() > dismissals
                && reports("eventtype", "adv_impression").size() >= impressions + 4);
        assertEquals("1", report(requestId, "adv_response").get("resultcount"));
        // The expected icon URL combines the host, the tag of the rewardvideohea slot and the
        // material id, and must appear on both the show and the close report.
        String iconUrl = "http://xm.vendor.example/xm-rv-hea/" + material.getMaterialId() + "/icon.png";
        assertEquals(iconUrl, report(requestId, "adv_show").get("iconurl"));
        assertEquals(iconUrl, report(requestId, "adv_close").get("iconurl"));
    }

    @Test
    public void aRequestTheBlackBoxBlocksIsNotReported() throws Exception {
        AdSource blocked = new AdSource();
        blocked.setSlotId("rewardvideohea");
        // The only difference from the open request is the channel extra set to debug.
        blocked.putExtra("channel", "debug");
        String blockedId = load(blocked).getRequestContext().requestId;
        AdSource open = new AdSource();
        open.setSlotId("rewardvideohea");
        String openId = load(open).getRequestContext().requestId;

        // The open request being answered shows the collector is receiving; the 200 ms sleep gives
        // any late report of the blocked request time to arrive before asserting that there is
        // none.
        Await.until(() -> eventTypes(reports("requestid", openId)).contains("adv_response"));
        Thread.sleep(200);
        assertTrue(reports("requestid", blockedId).isEmpty());
    }
}
