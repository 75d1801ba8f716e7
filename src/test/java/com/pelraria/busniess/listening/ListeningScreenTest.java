/*
 * Drives ListeningAudioDetailActivity under Robolectric, opened through the intent its static
 * start method fires, and checks playback controls, locked tracks and their unlocking, the display
 * of player events and what reaches the backend. setUp clears the process-wide singletons, gives
 * every media source a 60-second duration and signs in a freshly generated account, so each test
 * begins with a new player and new per-user backend state. Tests open the screen, wait on the
 * player's state and index through awaitPlaying, and act by clicking views. The waits poll because
 * the track loads and the backend reports complete asynchronously.
 */
package com.pelraria.busniess.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvenex.shadow.mediation.source.AbstractMaterialSource;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.listening.player.AudioPlayerManager;
import com.pelraria.busniess.listening.view.activity.ListeningAudioDetailActivity;
import com.pelraria.busniess.listening.view.dialog.AlbumListDialog;
import com.pelraria.haibu.R;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.TimeUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;

import stub.backend.Await;
import stub.backend.BackendServer;

/** The listening screen as the app opens it, against the backend stand-in; the host knows each track's media. */
@RunWith(RobolectricTestRunner.class)
public class ListeningScreenTest {

    private static AudioPlayerManager player() {
        return AudioPlayerManager.getInstance();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Process-wide state other tests leave: the player, the click debounce, observers.
        Field player = AudioPlayerManager.class.getDeclaredField("instance");
        player.setAccessible(true);
        player.set(null, null);
        Field lastClick = ClickUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        AppObservable.getInstance().deleteObservers();
        // Every media source reports 60_000 ms, which is why the first track shows 01:00 and the
        // seek bar's maximum is 60000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        UserUtils.setLoginToken("lt-" + UUID.randomUUID()); // a new account: 30 gold, nothing unlocked
    }

    private static Intent startIntent(String trackId) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", trackId);
        bundle.putString("album_id", "a1");
        // start is called with the application context; Robolectric records the launched intent
        // instead of starting an activity, and getNextStartedActivity returns it.
        ListeningAudioDetailActivity.start(AppContext.getInstance(), bundle);
        return shadowOf(AppContext.getInstance()).getNextStartedActivity();
    }

    private static ActivityController<ListeningAudioDetailActivity> screen(String trackId) {
        return Robolectric.buildActivity(ListeningAudioDetailActivity.class, startIntent(trackId)).setup();
    }

    private static ListeningAudioDetailActivity open(String trackId) {
        return screen(trackId).get();
    }

    /** Whether the backend received this user's request at path about the track. */
    private static boolean received(String path, String field, String trackId) {
        // Matches on this test's login token and on the field containing the track id. Containment
        // is a substring test, so callers quote the id where the field holds JSON.
        try {
            return BackendServer.reports(path).stream().anyMatch(r -> UserUtils.getLoginToken().equals(r.get("lt"))
                    && r.get(field).contains(trackId));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void awaitPlaying(int index) throws InterruptedException {
        // Waits for play state 3 at the given playlist index; the tests use it after every action
        // that should start a track.
        Await.until(() -> player().getPlayState() == 3 && player().getCurrentIndex() == index);
    }

    private static void click(ListeningAudioDetailActivity screen, int id) {
        // Runs pending main-thread work first and puts a virtual second between consecutive
        // clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    private static void confirmUnlockDialog() throws InterruptedException {
        // Waits for the latest dialog to be an AlertDialog and then presses its positive button.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String text(ListeningAudioDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void opensFromStartLoadsTheTrackAndPlaysIt() throws Exception {
        ListeningAudioDetailActivity screen = open("t1");

        awaitPlaying(0);
        // The loading dialog was created for the track load and is hidden once playback starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("第1集 出海", text(screen, R.id.tv_title));
        assertEquals("01:00", text(screen, R.id.tv_total_time));
        assertEquals(60_000, ((SeekBar) screen.findViewById(R.id.seek_bar)).getMax());
        assertEquals(6, player().getPlayList().size());
        // On the first track the previous button is dimmed to half opacity.
        assertEquals(0.5f, screen.findViewById(R.id.iv_previous).getAlpha(), 0);
        Await.until(() -> ((ImageView) screen.findViewById(R.id.iv_background)).getDrawable() != null);
        // The browse record is matched on the quoted id, so "t1" cannot also match a longer id
        // that contains it.
        Await.until(() -> received("/listening/browse_record", "record", "\"t1\"")
                && received("/listening/play_report", "track_id", "t1"));
    }

    @Test
    public void anUnknownTrackToastsTheLoadFailure() throws Exception {
        open("t404");
        Await.until(() -> "加载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown id leaves the player without a current audio.
        assertNull(player().getCurrentAudio());
    }

    @Test
    public void playPauseResumeNextPreviousAndSeek() throws Exception {
        ListeningAudioDetailActivity screen = open("t1");
        awaitPlaying(0);

        // The play button toggles the state from 3 to 4 and back to 3.
        click(screen, R.id.iv_play);
        assertEquals(4, player().getPlayState());
        click(screen, R.id.iv_play);
        assertEquals(3, player().getPlayState());
        click(screen, R.id.iv_next);
        awaitPlaying(1); // t2 had no URL yet: fetched on state 16
        assertEquals("第2集 风暴", text(screen, R.id.tv_title));
        click(screen, R.id.iv_previous);
        awaitPlaying(0);

        SeekBar seekBar = screen.findViewById(R.id.seek_bar);
        SeekBar.OnSeekBarChangeListener seeking = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Replays a drag: start tracking, move to 30 s, stop tracking; the player seeks to 30_000
        // ms and the time label shows 00:30.
        seeking.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30_000);
        seeking.onStopTrackingTouch(seekBar);
        assertEquals(30_000, player().getCurrentAudio().getCurrent());
        assertEquals("00:30", text(screen, R.id.tv_current_time));
    }

    @Test
    public void backIsBlockedForPlaySource2AndTheAlbumListPlaysThePickedTrack() throws Exception {
        ListeningAudioDetailActivity screen = open("t1");
        awaitPlaying(0);

        click(screen, R.id.ll_album_list);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlbumListDialog);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Picking the second item of the album list plays index 1.
        shadowOf((ListView) content.getChildAt(0)).performItemClick(1);
        awaitPlaying(1);

        // With play source 2 the back button leaves the screen open; after resetting it to 0 the
        // same click finishes it.
        player().playSource = 2;
        click(screen, R.id.iv_back);
        assertFalse(screen.isFinishing());
        player().playSource = 0;
        click(screen, R.id.iv_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGoldTrackUnlocksWithTheUsersGoldAndPlays() throws Exception {
        ListeningAudioDetailActivity screen = open("t3");
        Await.until(() -> screen.findViewById(R.id.fl_lock).getVisibility() == View.VISIBLE);

        click(screen, R.id.iv_play);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // A new account holds 30 gold, so the 10-gold unlock offered here can be paid.
        assertEquals("花费10金币解锁本集？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        confirmUnlockDialog();
        awaitPlaying(2);
        // A gold unlock leaves unlock type 4 on the track.
        assertEquals(4, player().getCurrentAudio().getUnlockType());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLockedTrackShowsItsOwnTitleAndNeighbours() throws Exception {
        ListeningAudioDetailActivity screen = open("t3");
        Await.until(() -> screen.findViewById(R.id.fl_lock).getVisibility() == View.VISIBLE);
        // On a locked track both neighbour buttons are fully opaque.
        assertEquals(1f, screen.findViewById(R.id.iv_previous).getAlpha(), 0);
        assertEquals(1f, screen.findViewById(R.id.iv_next).getAlpha(), 0);

        click(screen, R.id.iv_previous);
        awaitPlaying(1);
        click(screen, R.id.iv_next);
        // Coming back to the locked track shows its own title, a total time of 00:00 and the lock
        // overlay.
        assertEquals("第3集 灯塔", text(screen, R.id.tv_title));
        assertEquals("00:00", text(screen, R.id.tv_total_time));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_lock).getVisibility());
    }

    @Test
    public void videoAndRewardDialogUnlocksMapToTheirUnlockedTypes() throws Exception {
        ActivityController<ListeningAudioDetailActivity> video = screen("t4");
        Await.until(() -> video.get().findViewById(R.id.fl_lock).getVisibility() == View.VISIBLE);
        // The lock of t4 leads through the dialog to a reward video, which the loading wait and
        // the 16-second idle run to completion, and the track then plays with unlock type 3.
        click(video.get(), R.id.fl_lock);
        confirmUnlockDialog();
        Await.until(() -> AbstractMaterialSource.loading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16)); // the whole reward video
        awaitPlaying(3);
        assertEquals(3, player().getCurrentAudio().getUnlockType());
        // The first screen is destroyed before t5 is opened.
        video.pause().stop().destroy();

        ActivityController<ListeningAudioDetailActivity> reward = screen("t5");
        Await.until(() -> player().isLocked() && player().getCurrentIndex() == 4);
        // A new intent with the show-lock flag brings up the unlock dialog for t5; confirming it
        // gives unlock type 6.
        reward.newIntent(new Intent().putExtra("bundle_show_lock_key", true));
        confirmUnlockDialog();
        awaitPlaying(4);
        assertEquals(6, player().getCurrentAudio().getUnlockType());
    }

    @Test
    public void tooLittleGoldToastsTheBackendsMessageAndStaysLocked() throws Exception {
        ListeningAudioDetailActivity screen = open("t6");
        Await.until(() -> player().isLocked());

        click(screen, R.id.iv_play);
        confirmUnlockDialog();

        // Waits for the toast containing the insufficient-gold text before checking the full
        // message, which states the 100 gold needed and the account's 30.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("金币不足"));
        assertEquals("金币不足，解锁需要100金币，当前只有30金币", ShadowToast.getTextOfLatestToast());
        assertTrue(player().isLocked());
    }

    @Test
    public void anExpiredUrlOfTheFirstTrackIsFetchedAgain() throws Exception {
        ListeningAudioDetailActivity screen = open("t1");
        awaitPlaying(0);
        click(screen, R.id.iv_next);
        awaitPlaying(1);
        // Setting the first track's end time one millisecond in the past makes its URL count as
        // expired when it is played again.
        player().getPlayList().get(0).setEnd_time(System.currentTimeMillis() - 1);

        click(screen, R.id.iv_previous);

        awaitPlaying(0);
        // The end time lies in the future again, so a new URL was fetched for the track.
        assertTrue(player().getCurrentAudio().getEnd_time() > System.currentTimeMillis());
    }

    @Test
    public void playerEventsDriveIconLockSeekBarAndCover() throws Exception {
        ListeningAudioDetailActivity screen = open("t1");
        awaitPlaying(0);
        ImageView play = screen.findViewById(R.id.iv_play);
        View cover = screen.findViewById(R.id.iv_cover);
        SeekBar seekBar = screen.findViewById(R.id.seek_bar);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // events 62
        assertEquals(R.drawable.ic_listening_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertNotEquals(0f, cover.getRotation(), 0);
        // After three virtual seconds of playback the position is at least 2000 ms and the seek
        // bar mirrors it exactly.
        int progress = player().getCurrentAudio().getCurrent();
        assertTrue(progress >= 2_000);
        assertEquals(progress, seekBar.getProgress());
        // The label shows whole seconds only, formatted from the position divided by 1000.
        assertEquals(TimeUtils.formatSeconds(progress / 1000), text(screen, R.id.tv_current_time));

        click(screen, R.id.iv_play); // paused: 61 with 11
        assertEquals(R.drawable.ic_listening_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The rotation captured while paused is unchanged right after resuming.
        float rotation = cover.getRotation();
        click(screen, R.id.iv_play); // resumed: 13
        assertEquals(rotation, cover.getRotation(), 0);
        assertEquals(R.drawable.ic_listening_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        AppObservable.getInstance().notifyEvent(61, 15); // buffering: progress leaves the seek bar alone
        int held = seekBar.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(held, seekBar.getProgress());
        // The seek bar holds its value while the player's own position keeps advancing.
        assertTrue(player().getCurrentAudio().getCurrent() > held);

        AppObservable.getInstance().notifyEvent(61, 14);
        // This event shows the lock overlay and disables the seek bar.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_lock).getVisibility());
        assertFalse(seekBar.isEnabled());
    }

    @Test
    public void theSettingsGuideShowsOnceAfterTwoListens() throws Exception {
        open("t1");
        awaitPlaying(0); // listen 1
        ListeningAudioDetailActivity screen = open("t1");
        // A second open after a single listen shows no guide dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(screen, R.id.iv_play);
        click(screen, R.id.iv_play); // listen 2

        open("t1");
        // The third open shows the guide as the latest dialog; after it is dismissed, a fourth
        // open leaves no dialog showing.
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("听书设置", shadowOf(guide).getTitle());
        guide.dismiss();
        open("t1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signedOutTheSignInOpensTheScreenWithTheSameBundle() {
        // An empty token makes the user signed out before the screen is started.
        UserUtils.setLoginToken("");
        Intent opened = startIntent("t2");

        // The sign-in has already completed by the time start returns, and the intent it fires
        // opens the screen with the original ids and login_from 21.
        assertTrue(UserUtils.isLoggedIn());
        assertEquals(ListeningAudioDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("t2", opened.getStringExtra("ids"));
        assertEquals(21, opened.getIntExtra("login_from", 0));
    }
}
