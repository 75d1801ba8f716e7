/*
 * Tests the RewardDialogs entry points under Robolectric: ad-backed material dialogs, plain and
 * base reward dialogs, the check-in dialog and a reward video load. Each test uses a freshly
 * set-up Activity, records callback and listener calls as strings in events, then checks
 * ShadowDialog's latest dialog, its texts and the recorded order. Ad loading answers from other
 * threads, so tests either poll with Await.until or call idle, which interleaves main-looper
 * idling with short sleeps before advancing virtual time. RewardDialogConfig's slot key, game
 * type, type and amounts decide which dialog and title appear.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.source.AdSource;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.haibu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.Await;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every config uses the bignormal slot and 100 coins unless a test changes them.
     */
    private static RewardDialogConfig config(String gameType, int type) {
        RewardDialogConfig config = new RewardDialogConfig();
        config.slotKey = "bignormal";
        config.gameType = gameType;
        config.type = type;
        config.coins = 100;
        return config;
    }

    private RewardDialogCallback callback() {
        return new RewardDialogCallback() {
            @Override
            public void onShow() {
                events.add("show");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        };
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the SDK's loading threads answer on the main looper, then runs the main looper's next seconds. */
    private static void idle(int seconds) {
        // Fifty rounds of 10 ms give background threads about half a second to post their results.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static AdSource source() {
        AdSource source = new AdSource();
        source.setSlotId("bignormal");
        return source;
    }

    private RewardActionListener actions() {
        return new RewardActionListener() {
            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onError(LoadMaterialError error) {
                // The code is recorded so a test can match it, for example 1 for an unknown slot.
                events.add("error " + error.getCode());
            }
        };
    }

    @Test
    public void showMaterialDialogShowsTheLoadedAdThenWithoutOneWhileTheStrategyRefuses() throws Exception {
        RewardDialogs.showMaterialDialog(activity, source(), true, config("poptask", 0), callback());
        // The dialog appears only after the ad has loaded.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SimpleRewardDialog && dialog.isShowing());
        assertFalse(text(dialog, R.id.adv_title).isEmpty());
        // Showing alone records neither onShow nor onClose.
        assertEquals("[]", events.toString());
        // A second poptask request right away is refused and only reports a close.
        RewardDialogs.showMaterialDialog(activity, source(), true, config("poptask", 0), callback());
        assertEquals("[close]", events.toString());
    }

    @Test
    public void showMaterialDialogShowsNothingForAFinishingActivityAndLeavesTheAdToTheNext() throws Exception {
        activity.finish();
        // The finishing activity gets no dialog; the loaded ad goes to next, and one dialog is
        // shown in all.
        RewardDialogs.showMaterialDialog(activity, source(), true, config("popother", 0), callback());
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        RewardDialogs.showMaterialDialog(next, source(), true, config("popother", 0), callback());
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFailedLoadShowsThePlainDialogWithoutConfigAndNothingWithoutAnActivity() {
        AdSource unknown = source();
        unknown.setSlotId("nosuchslot");
        // An application context is not an Activity, so nothing is shown.
        RewardDialogs.showMaterialDialog(activity.getApplicationContext(), unknown, true, config("popother", 0), callback());
        assertNull(ShadowDialog.getLatestDialog());
        // With the load failed and no config, the plain dialog is shown instead.
        RewardDialogs.showMaterialDialog(activity, unknown, true, null, callback());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlainRewardDialog && dialog.isShowing());
    }

    @Test
    public void showRewardDialogWithCallbackShowsTheDialogThenHearsItsClose() throws Exception {
        RewardDialogs.showRewardDialogWithCallback(activity, config("bigtongyong2", 0), actions());
        // success is recorded once the dialog shows.
        Await.until(() -> !events.isEmpty());
        assertEquals("[success]", events.toString());
        assertEquals("xm", text(ShadowDialog.getLatestDialog(), R.id.adv_info_bar));
        ShadowDialog.getLatestDialog().findViewById(R.id.ac).performClick();
        assertEquals("[success, close]", events.toString());
        RewardDialogConfig unknown = config("bigtongyong2", 0);
        unknown.slotKey = "nosuchslot";
        RewardDialogs.showRewardDialogWithCallback(activity, unknown, actions());
        // An unknown slot reports error 1 before the call returns, with no dialog.
        assertEquals("[success, close, error 1]", events.toString());
    }

    @Test
    public void storedStyleOtherThanTwoGivesTheBaseDialogWithItsCountdown() throws Exception {
        SharedPrefsStore.putInt("key_big_common_dia2_style", 1);
        RewardDialogs.showRewardDialogWithCallback(activity, config("bigtongyong2", 0), actions());
        Await.until(() -> !events.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A stored style of 1 gives exactly BaseRewardDialog, not a subclass, and ac starts its
        // countdown at "3".
        assertEquals(BaseRewardDialog.class, dialog.getClass());
        assertEquals("3", text(dialog, R.id.ac));
    }

    @Test
    public void showCheckInDialogShowsTheRewardWithTheAdUntilClosed() throws Exception {
        RewardDialogConfig config = config("popcheckin", 0);
        config.coins = 30;
        RewardDialogs.showCheckInDialog(activity, config, true, () -> events.add("result"));
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜获得30金币", text(dialog, R.id.qf));
        assertFalse(text(dialog, R.id.adv_title).isEmpty());
        dialog.findViewById(R.id.ac).performClick();
        // The result callback runs after the click once the looper is idled.
        idle(0);
        assertEquals("[result]", events.toString());
    }

    @Test
    public void loadRewardVideoHearsTheGrantedReward() {
        RewardDialogs.loadRewardVideo(activity, new RewardVideoListener() {
            @Override
            public void onResult(LoadResult result) {
                events.add("result " + result.isSuccess());
            }

            @Override
            public void onError(RewardVideoError error) {
                events.add("error " + error.code);
            }
        });
        // Thirty seconds of virtual time lets the video load and grant its reward.
        idle(30);
        assertEquals("[result true]", events.toString());
    }

    @Test
    public void showDialogShowsThePlainDialogUntilItsCloseView() {
        RewardDialogs.showDialog(activity, config("popother", 0), callback(), d -> events.add("dismiss"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PlainRewardDialog && dialog.isShowing());
        assertEquals("恭喜获得100金币", text(dialog, R.id.qf));
        // The countdown passes before ac is clicked, after which close and then dismiss are
        // recorded.
        idle(3);
        dialog.findViewById(R.id.ac).performClick();
        idle(0);
        assertEquals("[close, dismiss]", events.toString());
    }

    @Test
    public void showDialogNoReportForASpecialPopEndsAtOnce() {
        RewardDialogs.showDialogNoReport(activity, config("poptask", 0), callback(), d -> events.add("dismiss"));
        // A poptask config under showDialogNoReport shows nothing and at once reports close and
        // dismiss.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[close, dismiss]", events.toString());
    }

    @Test
    public void aStepPopRefusedByTheStrategyOnlyToastsTheCoins() throws Exception {
        // The second popstep request is refused and only toasts the coin amount, leaving one
        // dialog shown in all.
        RewardDialogs.showMaterialDialog(activity, source(), false, config("popstep", 15), callback());
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        RewardDialogs.showMaterialDialog(activity, source(), false, config("popstep", 15), callback());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("恭喜获得100金币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleFollowsInfoThenCoinsAndCashThenCashThenCoins() {
        BaseRewardDialog dialog = new BaseRewardDialog(activity);
        RewardDialogConfig info = config("popother", 0);
        info.cash = 0.5;
        dialog.bindInfo(info);
        // With both coins and cash, both appear and cash is written with two decimals, so 0.5
        // becomes "0.50".
        assertEquals("恭喜获得100金币和0.50元", text(dialog, R.id.qf));
        info.coins = 0;
        dialog.bindInfo(info);
        assertEquals("恭喜获得0.50元", text(dialog, R.id.qf));
        info.info = "签到成功";
        dialog.bindInfo(info);
        assertEquals("签到成功", text(dialog, R.id.qf));
        info.info = null;
        info.cash = 0;
        dialog.bindInfo(info);
        // No info, no cash and no coins hide the title without removing its space.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.qf).getVisibility());
    }

    @Test
    public void coinLineShowsTheCoinsAndHidesUnderOneCent() {
        BaseRewardDialog dialog = new BaseRewardDialog(activity);
        RewardDialogConfig info = config("popother", 0);
        info.coinAmount = 12345;
        info.coinValue = 1.234;
        dialog.bindInfo(info);
        // 12345 gets a thousands separator and 1.234 rounds to 1.23; at 0.001, below one cent, the
        // line is GONE.
        assertEquals("我的金币: img 12,345≈1.23元", text(dialog, R.id.wq));
        info.coinValue = 0.001;
        dialog.bindInfo(info);
        assertEquals(View.GONE, dialog.findViewById(R.id.wq).getVisibility());
    }
}
