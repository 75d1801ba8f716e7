/*
 * Shows the player screen for one listening track. It reads a track id, album id and album index
 * from the launching intent. It then either reuses the track already held by the shared
 * AudioPlayerManager singleton, or asks AudioDetailPresenter for the track's info and play URL and
 * hands the result to the player to start. After that, app events drive the screen: it observes
 * AppObservable, redraws the controls on play-state event 61 and moves the seek bar on progress
 * event 62, while a main-looper handler spins the cover during playback. Locked tracks open an
 * unlock dialog whose confirm path goes through a reward video, a reward dialog or a direct unlock
 * request, and each success starts playback.
 */
package com.pelraria.busniess.listening.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.shadow.branch.reward.RewardVideoLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelraria.business.app.utils.UserUtils;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.business.common.config.RewardConfig;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.common.view.dialog.CommonDialog;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.business.stat.report.StatReporter;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.business.utils.ResUtils;
import com.pelraria.busniess.listening.ListeningContract;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.busniess.listening.bean.BrowseRecordBean;
import com.pelraria.busniess.listening.guide.ListeningSettingGuide;
import com.pelraria.busniess.listening.player.AudioPlayerManager;
import com.pelraria.busniess.listening.player.ListeningActionHelper;
import com.pelraria.busniess.listening.presenter.AudioDetailPresenter;
import com.pelraria.busniess.listening.request.ListeningRequest;
import com.pelraria.busniess.listening.request.UnlockRequest;
import com.pelraria.busniess.listening.view.dialog.AlbumListDialog;
import com.pelraria.busniess.login.manager.LoginManager;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogHelper;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogListener;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogParams;
import com.pelraria.haibu.R;
import app.image.cache.ImageLoader;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;
import com.pelraria.lib.common.utils.StringUtils;
import com.pelraria.lib.common.utils.TimeUtils;
import com.fenvenex.shadow.mediation.callback.RewardVideoListener;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.LoadResult;
import com.fenvenex.shadow.mediation.source.RewardVideoError;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the click listener for every control, as the presenter's ListeningListener and as an
 * Observer of app events, so all three input paths read and write the same currentAudio,
 * isBuffering and isReloadingUrl fields.
 */
public class ListeningAudioDetailActivity extends BaseActivity implements View.OnClickListener, ListeningContract.ListeningListener, Observer {

    private RelativeLayout rlRoot;
    private ImageView ivBackground;
    private ImageView ivBack;
    private TextView tvRunTip;
    private LinearLayout llTitle;
    private TextView tvTitle;
    private FrameLayout flCover;
    private FrameLayout flLock;
    private ImageView ivCover;
    private SeekBar seekBar;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    private RelativeLayout rlControl;
    private LinearLayout llAlbumList;
    private ImageView ivPrevious;
    private ImageView ivPlay;
    private ImageView ivNext;
    private LoadingDialog loadingDialog;

    private AudioDetailPresenter presenter;
    /**
     * Filled from the intent extras "ids", "album_id" and "album_index". A missing extra leaves
     * the field null, and a null trackId never matches the player's track in initData, so a load
     * is requested.
     */
    private String trackId, albumId, albumIndex;
    /**
     * Starts as an empty bean that presenter callbacks fill field by field. Outside single mode,
     * event 61 STARTED and event 62 replace it with the player's own bean, so later setters such
     * as the one in unlockAudio then change the player's object.
     */
    private AudioBean currentAudio;
    /**
     * Set only by the BUFFERING state and cleared by every other state except URL_EXPIRED. While
     * it is true, seek-bar drags and progress events leave the bar where it is.
     */
    private boolean isBuffering;
    private AlbumListDialog albumListDialog;
    /**
     * True from the moment an URL_EXPIRED event re-requests the URL until the next onAudioAdded,
     * which then only swaps the URL instead of setting up a new track.
     */
    private boolean isReloadingUrl;
    private UnlockRequest unlockRequest;
    /**
     * Seek-bar position at the start of a drag, in the same units as the bar; those are
     * milliseconds, as the division by 1000 for the time labels shows.
     */
    private int seekStartProgress;
    private boolean hasReportedPlay;
    /**
     * Read from the intent and used once. It is reset to false after the check so that a later
     * pass cannot reopen the unlock dialog.
     */
    private boolean showLock;
    /**
     * Controls the run tip, and selects 2 instead of 0 as the last argument to
     * presenter.loadAudioInfo.
     */
    private boolean isFromRun;
    private float rotation = 0f;
    // Spins the cover a little every 50 ms while playing
    private Handler rotateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Each tick adds 0.3 degrees, and ticks are 50 ms apart (20 per second), so one
                // full turn takes 360 / 0.3 = 1200 ticks, about 60 seconds. The angle wraps to 0
                // at 360.
                rotation += 0.3;
                if (rotation >= 360f) {
                    rotation = 0f;
                }
                ivCover.setRotation(rotation);
                // Clearing any pending message 1 before queuing the next keeps at most one tick in
                // the queue, even when onResume or update has already scheduled one.
                rotateHandler.removeMessages(1);
                rotateHandler.sendEmptyMessageDelayed(1, 50);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_audio_detail);
        // initViews has to run first because initData sets visibility and alpha on the views it
        // binds.
        initViews();
        initData();
        StatReporter.report("2900004", "page", "", "", "", "show");
        // The setting guide appears at most once. It waits until the stored listen count reaches
        // 2, and the flag is cleared right after showing it, so later visits skip it.
        if (SharedPrefsStore.getInt("key_listening_listen_count", 0) >= 2
                && SharedPrefsStore.getBoolean("key_listening_setting_need_show", true)) {
            ListeningSettingGuide.show(this);
            SharedPrefsStore.putBoolean("key_listening_setting_need_show", false);
        }
        // A browse record, holding the intent's trackId and the current time in milliseconds as a
        // string, is uploaded on every creation, whether or not the track is later loaded.
        BrowseRecordBean recordBean = new BrowseRecordBean();
        recordBean.setTrack_id(trackId);
        recordBean.setBrowsed_at(System.currentTimeMillis() + "");
        ListeningRequest.uploadBrowseRecord(recordBean.toJsonString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            showLock = intent.getBooleanExtra("bundle_show_lock_key", false);
            isFromRun = intent.getBooleanExtra("bundle_is_from_run_key", false);
            if (showLock) {
                if (AudioPlayerManager.getInstance().isLocked()) {
                    showUnlockDialogIfNeeded();
                    ListeningActionHelper.getInstance().onAction("action_start_click", false);
                }
                showLock = false;
            }
            if (isFromRun) {
                tvRunTip.setVisibility(View.VISIBLE);
            } else {
                tvRunTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the screen only for a logged-in user. Otherwise it puts login_from 21 into the bundle
     * (when a bundle was given) and passes that same bundle to the login flow instead.
     */
    public static void start(Context context, Bundle bd) {
        if (UserUtils.isLoggedIn()){
            ActivityUtils.startActivity(context, ListeningAudioDetailActivity.class, bd);
        } else {
            if (bd != null) {
                bd.putInt("login_from", 21);
            }
            LoginManager.getInstance(context).login(context, bd);
        }
    }

    private void initViews() {
        rlRoot = findViewById(R.id.rl_root);
        ivBackground = findViewById(R.id.iv_background);
        tvRunTip = findViewById(R.id.tv_run_tip);
        ivBack = findViewById(R.id.iv_back);
        llTitle = findViewById(R.id.ll_title);
        tvTitle = findViewById(R.id.tv_title);
        flCover = findViewById(R.id.fl_cover);
        flLock = findViewById(R.id.fl_lock);
        ivCover = findViewById(R.id.iv_cover);
        seekBar = findViewById(R.id.seek_bar);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvTotalTime = findViewById(R.id.tv_total_time);
        rlControl = findViewById(R.id.rl_control);
        llAlbumList = findViewById(R.id.ll_album_list);
        ivPrevious = findViewById(R.id.iv_previous);
        ivPlay = findViewById(R.id.iv_play);
        ivNext = findViewById(R.id.iv_next);
        // Layout is scaled from the screen size. On a 1080x2340 screen, for example, the control
        // bar sits 234 px above the bottom, the title 140 px below the top, and the cover frame is
        // (int)(1080 * 0.76) = 820 px square.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams ctrLayoutParams = (RelativeLayout.LayoutParams) rlControl.getLayoutParams();
        ctrLayoutParams.bottomMargin = (int) (screenHeight * 0.1f);
        RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        lineLayoutParams.topMargin = (int) (screenHeight * 0.06f);
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) flCover.getLayoutParams();
        int coverSize = (int) (screenWidth * 0.76f);
        coverLayoutParams.width = coverSize;
        coverLayoutParams.height = coverSize;

        FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) ivCover.getLayoutParams();
        // The inner image and the lock overlay both get the cover size minus 51 dp, so the overlay
        // exactly covers the image. At density 3, 51 dp is 153 px, which gives 820 - 153 = 667 px.
        imgLayoutParams.width = coverSize - DensityUtils.dp2px(51);
        imgLayoutParams.height = coverSize - DensityUtils.dp2px(51);
        FrameLayout.LayoutParams lockLayoutParams = (FrameLayout.LayoutParams) flLock.getLayoutParams();
        lockLayoutParams.width = coverSize - DensityUtils.dp2px(51);
        lockLayoutParams.height = coverSize - DensityUtils.dp2px(51);
        ivBack.setOnClickListener(this);
        flLock.setOnClickListener(this);
        llAlbumList.setOnClickListener(this);
        ivPrevious.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        tvRunTip.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The start position is recorded only when not buffering, which matches the
                // buffering check on release.
                if (!isBuffering) {
                    seekStartProgress = seekBar.getProgress();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!isBuffering) {
                    // The signed distance of the drag is added to both the session and the total
                    // play counters before seeking. A drag from 30000 to 90000 adds 60000 to each,
                    // and a drag backwards subtracts.
                    AudioPlayerManager.getInstance().sessionPlayDuration = AudioPlayerManager.getInstance().sessionPlayDuration + (seekBar.getProgress() - seekStartProgress);
                    AudioPlayerManager.getInstance().totalPlayDuration = AudioPlayerManager.getInstance().totalPlayDuration + (seekBar.getProgress() - seekStartProgress);
                    AudioPlayerManager.getInstance().seekTo(seekBar.getProgress());
                    tvCurrentTime.setText(TimeUtils.formatSeconds(seekBar.getProgress() / 1000));
                }
            }
        });
    }

    private void initData() {
        // An empty bean lets onHistoryLoaded and onAudioAdded fill fields in either order without
        // null checks.
        currentAudio = new AudioBean();
        presenter = new AudioDetailPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            trackId = intent.getStringExtra("ids");
            albumId = intent.getStringExtra("album_id");
            albumIndex = intent.getStringExtra("album_index");
            showLock = intent.getBooleanExtra("bundle_show_lock_key", false);
            isFromRun = intent.getBooleanExtra("bundle_is_from_run_key", false);
        }
        if (isFromRun) {
            tvRunTip.setVisibility(View.VISIBLE);
        } else {
            tvRunTip.setVisibility(View.GONE);
        }
        // Single mode dims previous/next and hides the album list. refreshAudioUi later sets the
        // alphas again from the player's actual neighbours.
        if (AudioPlayerManager.getInstance().isSingleMode()) {
            ivPrevious.setAlpha(0.5f);
            ivNext.setAlpha(0.5f);
            llAlbumList.setVisibility(View.GONE);
        } else {
            ivPrevious.setAlpha(1f);
            ivNext.setAlpha(1f);
            llAlbumList.setVisibility(View.VISIBLE);
        }
        // There are three cases. If the player has no track, a loading dialog is shown and info
        // plus URL are requested. If the player's track equals the intent's trackId, the screen is
        // drawn from player state with no request. Otherwise, info and URL are requested without
        // the loading dialog.
        AudioBean audioBean = AudioPlayerManager.getInstance().getCurrentAudio();
        if (audioBean == null) {
            showLoading();
            if (isFromRun) {
                presenter.loadAudioInfo(trackId, albumIndex, albumId, 2);
            } else {
                presenter.loadAudioInfo(trackId, albumIndex, albumId, 0);
            }
            // The info and URL results come back separately through onHistoryLoaded and
            // onAudioAdded; the latter sets the track on the player and starts it.
            presenter.loadPlayUrl(trackId);
        } else {
            if (!StringUtils.isEmpty(trackId) && TextUtils.equals(audioBean.getTrackId(), trackId)) {
                currentAudio = AudioPlayerManager.getInstance().getCurrentAudio();
                refreshAudioUi();
                if (AudioPlayerManager.getInstance().getPlayState() == AudioPlayerManager.STATE_PLAYING) {
                    ivPlay.setImageResource(R.drawable.ic_listening_pause);
                } else {
                    ivPlay.setImageResource(R.drawable.ic_listening_play);
                }
                if (AudioPlayerManager.getInstance().isLocked()) {
                    flLock.setVisibility(View.VISIBLE);
                } else {
                    flLock.setVisibility(View.GONE);
                }
                // The unlock dialog opens here only when the player reports a lock, and the flag
                // is consumed either way.
                if (showLock) {
                    if (AudioPlayerManager.getInstance().isLocked()) {
                        showUnlockDialogIfNeeded();
                        ListeningActionHelper.getInstance().onAction("action_start_click", false);
                    }
                    showLock = false;
                }
            } else {
                if (isFromRun) {
                    presenter.loadAudioInfo(trackId, albumIndex, albumId, 2);
                } else {
                    presenter.loadAudioInfo(trackId, albumIndex, albumId, 0);
                }
                presenter.loadPlayUrl(trackId);
            }
            // hasReportedPlay ensures the play report is sent at most once per activity.
            // onAudioAdded checks the same flag, and reports a track loaded above.
            if (!hasReportedPlay && TextUtils.equals(audioBean.getTrackId(), trackId)) {
                ListeningRequest.reportPlay("2", audioBean.getTrackId(), audioBean.getAlbumId(), audioBean.getUnlockType() + "", "1", "3");
                hasReportedPlay = true;
            }
        }
        // Observing starts only after the initial state is drawn, and it is paired with
        // deleteObserver in onDestroy.
        AppObservable.getInstance().addObserver(this);
        unlockRequest = new UnlockRequest();
    }

    /**
     * Redraws the screen from currentAudio. A missing cover URL shows the default cover and leaves
     * the blurred background unchanged, and a missing title keeps the previous one.
     */
    private void refreshAudioUi() {
        if (currentAudio != null) {
            if (!StringUtils.isEmpty(currentAudio.getBigCoverUrl())) {
                ImageLoader.load(activity, ivCover, currentAudio.getBigCoverUrl(), R.drawable.ic_listening_cover_default);
                ImageLoader.loadBlur(activity, ivBackground, ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity), currentAudio.getBigCoverUrl());
            } else {
                ivCover.setImageResource(R.drawable.ic_listening_cover_default);
            }
            if (!StringUtils.isEmpty(currentAudio.getTitle())) {
                tvTitle.setText(currentAudio.getTitle());
            }
            // A neighbour that exists gives full opacity and a missing one gives 0.5. This follows
            // the player's list, not the single-mode dimming set in initData.
            if (AudioPlayerManager.getInstance().getPreviousAudio() != null) {
                ivPrevious.setAlpha(1f);
            } else {
                ivPrevious.setAlpha(0.5f);
            }
            if (AudioPlayerManager.getInstance().getNextAudio() != null) {
                ivNext.setAlpha(1f);
            } else {
                ivNext.setAlpha(0.5f);
            }
            // The album list is hidden in single mode and also when the player's playSource is 1.
            if (AudioPlayerManager.getInstance().isSingleMode() || AudioPlayerManager.getInstance().playSource == 1) {
                llAlbumList.setVisibility(View.GONE);
            } else {
                llAlbumList.setVisibility(View.VISIBLE);
            }
            // Maximum and progress share the duration's units. A duration of 185000 and a position
            // of 60000 give labels for 185 and 60 seconds.
            seekBar.setMax(currentAudio.getDuration());
            seekBar.setProgress(currentAudio.getCurrent());
            tvCurrentTime.setText(TimeUtils.formatSeconds(currentAudio.getCurrent() / 1000));
            tvTotalTime.setText(TimeUtils.formatSeconds(currentAudio.getDuration() / 1000));
        }
    }

    /**
     * Clickable, enabled and focusable are toggled together, so a locked track cannot be seeked by
     * touch or by focus.
     */
    private void setSeekBarEnabled(boolean enabled) {
        if (enabled) {
            seekBar.setClickable(true);
            seekBar.setEnabled(true);
            seekBar.setFocusable(true);
        } else {
            seekBar.setClickable(false);
            seekBar.setEnabled(false);
            seekBar.setFocusable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils rejects as too quick are dropped without any effect.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_next:
                // Pressing next or previous turns off auto switch even when there is no neighbour
                // to move to.
                AudioPlayerManager.getInstance().setAutoSwitch(false);
                if (AudioPlayerManager.getInstance().getNextAudio() != null) {
                    // The bar is reset before switching, so it does not show the old position
                    // until the STARTED event redraws it.
                    seekBar.setProgress(0);
                    AudioPlayerManager.getInstance().playNext();
                    StatReporter.report("2900007", "entry", "", "", "", "click");
                    ListeningActionHelper.getInstance().onAction("action_next_click");
                }
                break;
            case R.id.iv_previous:
                AudioPlayerManager.getInstance().setAutoSwitch(false);
                if (AudioPlayerManager.getInstance().getPreviousAudio() != null) {
                    seekBar.setProgress(0);
                    AudioPlayerManager.getInstance().playPrevious();
                    StatReporter.report("2900006", "entry", "", "", "", "click");
                    ListeningActionHelper.getInstance().onAction("action_previous_click");
                }
                break;
            case R.id.iv_play:
                // The lock is checked first, so pause, start and resume never run on a locked
                // track. This path reports "3" where play reports "2" and pause reports "1".
                if (AudioPlayerManager.getInstance().isLocked()) {
                    showUnlockDialogIfNeeded();
                    ListeningActionHelper.getInstance().onAction("action_start_click", false);
                    StatReporter.report("2900008", "entry", "", "", "3", "click");
                    return;
                }
                // Playing pauses, not-started calls start, and any other state calls resume.
                if (AudioPlayerManager.getInstance().getPlayState() == AudioPlayerManager.STATE_PLAYING) {
                    AudioPlayerManager.getInstance().pause();
                    ListeningActionHelper.getInstance().onAction("action_start_click", false);
                    StatReporter.report("2900008", "entry", "", "", "1", "click");
                } else if (AudioPlayerManager.getInstance().getPlayState() == AudioPlayerManager.STATE_NOT_STARTED) {
                    AudioPlayerManager.getInstance().start();
                    ListeningActionHelper.getInstance().onAction("action_start_click", true);
                    StatReporter.report("2900008", "entry", "", "", "2", "click");
                } else {
                    AudioPlayerManager.getInstance().resume();
                    ListeningActionHelper.getInstance().onAction("action_start_click", true);
                    StatReporter.report("2900008", "entry", "", "", "2", "click");
                }
                break;
            case R.id.ll_album_list:
                if (!AudioPlayerManager.getInstance().isSingleMode()) {
                    // The album dialog is created once and reused, and showUnlockDialogIfNeeded
                    // checks whether it is showing before opening the unlock dialog.
                    if (albumListDialog == null) {
                        albumListDialog = new AlbumListDialog(activity);
                    }
                    AudioBean audioBean = AudioPlayerManager.getInstance().getCurrentAudio();
                    if (audioBean != null) {
                        albumListDialog.showAlbum(audioBean.getAlbumId(), audioBean.getTrackId());
                    }
                }
                break;
            case R.id.fl_lock:
                if (AudioPlayerManager.getInstance().isLocked()) {
                    showUnlockDialogIfNeeded();
                }
                break;
        }
    }

    /**
     * Does nothing while the album list dialog is showing.
     */
    private void showUnlockDialogIfNeeded() {
        if (albumListDialog == null || !albumListDialog.isShowing()) {
            AudioBean audioBean = AudioPlayerManager.getInstance().getCurrentAudio();
            // Event 61 with LOCKED goes through the same observable this activity listens to. update()
            // handles it by showing the lock overlay, disabling the seek bar and showing the play
            // icon.
            AppObservable.getInstance().notifyEvent(61, AudioPlayerManager.LOCKED);
            // The lock event is sent even if showUnlockDialog then declines, which happens for a
            // null bean or for unlock types other than 1, 2 and 5.
            showUnlockDialog(audioBean);
        }
    }

    /**
     * Asks the server to unlock the track. On success it maps the unlock type 2 to 4, 1 to 3 and 5
     * to 6, and any other type to 0. The new type is written to both the given bean and
     * currentAudio, and then the player is started.
     */
    private void unlockAudio(final AudioBean audio) {
        unlockRequest.unlock(audio, new UnlockRequest.UnlockCallback() {
            @Override
            public void onSuccess(int type, int gold) {
                ToastUtils.show(R.string.listening_unlock_success);
                int unlock = 0;
                if (2 == audio.getUnlockType()) {
                    unlock = 4;
                } else if (1 == audio.getUnlockType()) {
                    unlock = 3;
                } else if (5 == audio.getUnlockType()) {
                    unlock = 6;
                }
                audio.setUnlockType(unlock);
                currentAudio.setUnlockType(unlock);
                AudioPlayerManager.getInstance().start();
                ListeningActionHelper.getInstance().onAction("action_start_click", true);
                // The reward type reaches the player only when gold is not negative and type is
                // positive.
                if (gold >= 0 && type > 0) {
                    AudioPlayerManager.getInstance().setUnlockReward(type);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The server's message is shown when it has one; otherwise the default failure
                // text is used.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                } else {
                    ToastUtils.show(R.string.listening_unlock_failed);
                }
            }
        });
    }

    private void showUnlockDialog(AudioBean audioBean) {
        if (audioBean != null && (1 == audioBean.getUnlockType() ||
                2 == audioBean.getUnlockType() ||
                5 == audioBean.getUnlockType())) {
            if (!activity.isFinishing()) {
                // isDestroyed exists only from API 17, so on older versions only the finishing
                // check guards the dialog.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
                    // The default title formats the track's gold cost and is used for type 2.
                    // Types 1 and 5 replace both the title and the button text.
                    String title = String.format(ResUtils.getString(R.string.listening_unlock_gold_title), audioBean.getUnlockGold());
                    String btnName = ResUtils.getString(R.string.listening_unlock_gold_button);
                    if (1 == audioBean.getUnlockType()) {
                        title = ResUtils.getString(R.string.listening_unlock_video_title);
                        btnName = ResUtils.getString(R.string.listening_unlock_watch_button);
                    } else if (5 == audioBean.getUnlockType()) {
                        title = ResUtils.getString(R.string.listening_unlock_reward_title);
                        btnName = ResUtils.getString(R.string.listening_unlock_watch_button);
                    }
                    CommonDialog.create(activity, title,
                            ResUtils.getString(R.string.listening_unlock_dialog_cancel),
                            btnName,
                            new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onCancel() {
                                    StatReporter.report("2900009", "page", "", "", audioBean.getUnlockType() + "", "close");
                                }

                                @Override
                                public void onConfirm() {
                                    // Confirm dispatches by unlock type: 1 goes through a reward
                                    // video, 5 through a reward dialog, and 2 directly to the
                                    // unlock request.
                                    if (1 == audioBean.getUnlockType()) {
                                        unlockByRewardVideo(audioBean);
                                    } else if (5 == audioBean.getUnlockType()) {
                                        unlockByRewardDialog(audioBean);
                                    } else {
                                        unlockAudio(audioBean);
                                    }
                                    StatReporter.report("2900009", "page", "", "", audioBean.getUnlockType() + "", "click");
                                }
                            }).show();
                    // "show" is reported after the dialog opens, "close" on cancel and "click" on
                    // confirm, each carrying the unlock type.
                    StatReporter.report("2900009", "page", "", "", audioBean.getUnlockType() + "", "show");
                }
            }
        }
    }

    @Override
    public void onHistoryLoaded(List<AudioBean> audios) {
        hideLoading();
        if (audios != null && audios.size() > 0) {
            AudioBean audioBean = audios.get(0);
            currentAudio.setTitle(audioBean.getTitle());
            currentAudio.setCoverUrl(audioBean.getCoverUrl());
            currentAudio.setBigCoverUrl(audioBean.getBigCoverUrl());
            currentAudio.setUnlockType(audioBean.getUnlockType());
            currentAudio.setUnlockGold(audioBean.getUnlockGold());
            currentAudio.setAlbumId(audioBean.getAlbumId());
            currentAudio.setAlbumTitle(audioBean.getAlbumTitle());
            currentAudio.setOrder_num(audioBean.getOrder_num());
            currentAudio.setTotalCount(audioBean.getTotalCount());
            currentAudio.setPlay_count(audioBean.getPlay_count());
            // The track id is overwritten only by a non-empty one, so the id from the intent is
            // kept otherwise.
            if (!StringUtils.isEmpty(audioBean.getTrackId())) {
                currentAudio.setTrackId(audioBean.getTrackId());
            }
            refreshAudioUi();
        }
    }

    @Override
    public void onHistoryRemoved(String trackId) {
        hideLoading();
        ToastUtils.show(R.string.listening_load_failed);
    }

    @Override
    public void onAudioAdded(AudioBean audioBean) {
        if (audioBean != null) {
            // A reload after URL_EXPIRED only swaps the URL and end time at the current index. The
            // track is not set again.
            if (isReloadingUrl) {
                AudioPlayerManager.getInstance().updateAudioSource(AudioPlayerManager.getInstance().getCurrentIndex(), audioBean.getUrl(), audioBean.getEnd_time());
                isReloadingUrl = false;
            } else {
                if (!StringUtils.isEmpty(audioBean.getTrackId())) {
                    currentAudio.setTrackId(audioBean.getTrackId());
                }
                currentAudio.setEnd_time(audioBean.getEnd_time());
                currentAudio.setUrl(audioBean.getUrl());
                int unlockType = 0;
                // The player's sourceFrom selects the type passed to setAudio: "14" gives 2 and
                // also clears the run source, "13" gives 1, and anything else gives 0.
                if (TextUtils.equals("14", AudioPlayerManager.getInstance().sourceFrom)) {
                    unlockType = 2;
                    ListeningActionHelper.getInstance().clearRunSource();
                } else if (TextUtils.equals("13", AudioPlayerManager.getInstance().sourceFrom)) {
                    unlockType = 1;
                }
                AudioPlayerManager.getInstance().setAudio(currentAudio, unlockType);
                AudioPlayerManager.getInstance().start();
            }
            // The start action is reported both after a URL swap and after a fresh start.
            ListeningActionHelper.getInstance().onAction("action_start_click", true);

            if (currentAudio != null && !hasReportedPlay) {
                ListeningRequest.reportPlay("2", currentAudio.getTrackId(), currentAudio.getAlbumId(), currentAudio.getUnlockType() + "", "1", "3");
                hasReportedPlay = true;
            }
        }
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtils.show(R.string.listening_load_failed);
    }

    private void showLoading() {
        // Skipped once the page is destroyed. The dialog is created on first use.
        if (isPageDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this);
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // The reference is dropped after dismissing, so the next showLoading builds a fresh
            // dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cleared the handler, so the spin is restarted here, but only if the player is
        // playing.
        if (AudioPlayerManager.getInstance().getPlayState() == AudioPlayerManager.STATE_PLAYING) {
            rotateHandler.removeMessages(1);
            rotateHandler.sendEmptyMessageDelayed(1, 50);
        }
        AudioPlayerManager.getInstance().inBackground = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending tick, so the cover does not spin while the screen is hidden.
        rotateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        // Detaching from the shared observable stops events from reaching this activity after it
        // is destroyed.
        AppObservable.getInstance().deleteObserver(this);
        rotateHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Arguments that are not AppEvent objects, and codes other than 61 and 62, are ignored.
        if (arg instanceof AppEvent) {
            AppEvent event = (AppEvent) arg;
            switch (event.getCode()) {
                // play state changed
                case 61:
                    // Event 61 data is cast to int, so it has to be an Integer.
                    int playState = (int) event.getData();
                    if (playState == AudioPlayerManager.URL_EXPIRED) {
                        // play url expired: fetch it again for the current track
                        List<AudioBean> audios = AudioPlayerManager.getInstance().getPlayList();
                        int currentIndex = AudioPlayerManager.getInstance().getCurrentIndex();
                        // The index is range-checked before get. When it is out of range, no
                        // reload starts and isReloadingUrl stays as it was.
                        if (currentIndex >= 0 && audios != null && currentIndex < audios.size()) {
                            isReloadingUrl = true;
                            presenter.loadPlayUrl(audios.get(currentIndex).getTrackId());
                        }
                        // The spin stops while a new URL is being fetched.
                        rotateHandler.removeCallbacksAndMessages(null);
                    } else {
                        // Every state other than URL_EXPIRED clears isBuffering, and only BUFFERING sets it.
                        // While it is set, progress events and seek gestures leave the seek bar
                        // alone.
                        isBuffering = false;
                        if (playState == AudioPlayerManager.BUFFERING) {
                            isBuffering = true;
                        }
                        // STARTED starts a track, so the angle is reset to 0. Outside single mode
                        // the player's bean is adopted whole. In single mode only position and
                        // duration are copied into the local bean.
                        if (playState == AudioPlayerManager.STARTED) {
                            AudioBean audioBean = AudioPlayerManager.getInstance().getCurrentAudio();
                            if (audioBean != null) {
                                if (!AudioPlayerManager.getInstance().isSingleMode()) {
                                    currentAudio = audioBean;
                                } else {
                                    currentAudio.setCurrent(audioBean.getCurrent());
                                    currentAudio.setDuration(audioBean.getDuration());
                                }
                            }
                            refreshAudioUi();
                            ivPlay.setImageResource(R.drawable.ic_listening_pause);
                            flLock.setVisibility(View.GONE);
                            setSeekBarEnabled(true);
                            rotateHandler.removeMessages(1);
                            rotateHandler.sendEmptyMessageDelayed(1, 50);
                            // The angle is reset after the next tick is queued; the tick runs 50
                            // ms later and starts from 0.
                            rotation = 0f;
                            ivCover.setRotation(rotation);
                        } else if (playState == AudioPlayerManager.RESUMED) {
                            ivPlay.setImageResource(R.drawable.ic_listening_pause);
                            flLock.setVisibility(View.GONE);
                            setSeekBarEnabled(true);
                            rotateHandler.removeMessages(1);
                            rotateHandler.sendEmptyMessageDelayed(1, 50);
                        } else {
                            ivPlay.setImageResource(R.drawable.ic_listening_play);
                            // LOCKED shows the lock overlay and disables seeking. Every other
                            // remaining state hides the overlay and stops the spin.
                            if (playState == AudioPlayerManager.LOCKED) {
                                flLock.setVisibility(View.VISIBLE);
                                setSeekBarEnabled(false);
                            } else {
                                flLock.setVisibility(View.GONE);
                                setSeekBarEnabled(true);
                            }
                            rotateHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    break;
                // play progress changed
                case 62:
                    AudioBean audioBean = AudioPlayerManager.getInstance().getCurrentAudio();
                    if (audioBean != null) {
                        if (!AudioPlayerManager.getInstance().isSingleMode()) {
                            currentAudio = audioBean;
                        } else {
                            currentAudio.setCurrent(audioBean.getCurrent());
                        }
                        // While buffering, the bean still takes the new position, but the bar and
                        // label keep their last values.
                        if (!isBuffering) {
                            seekBar.setProgress(currentAudio.getCurrent());
                            tvCurrentTime.setText(TimeUtils.formatSeconds(currentAudio.getCurrent() / 1000));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Loads a reward video with two slot names. A successful result unlocks the track, an error
     * with code 2 also unlocks it, and any other error shows a failure toast.
     */
    private void unlockByRewardVideo(final AudioBean audioBean) {
        RewardVideoLoader.load(activity, "rewardvideonormal", "rewardvideohea", new RewardVideoListener() {
            @Override
            public void onResult(LoadResult result) {
                if (result.isSuccess()) {
                    unlockAudio(audioBean);
                }
            }

            @Override
            public void onError(RewardVideoError rewardVideoError) {
                if (rewardVideoError.code == 2) {
                    unlockAudio(audioBean);
                } else {
                    ToastUtils.show(R.string.listening_reward_video_failed);
                }
            }
        });
    }

    /**
     * Shows a reward dialog with fixed page and slot types and a title and description from
     * RewardConfig. A verified reward unlocks the track, a load failure with code 2 also unlocks
     * it, any other failure shows a toast, and dismissing does nothing.
     */
    private void unlockByRewardDialog(final AudioBean audioBean) {
        RewardDialogParams rewardConfig = new RewardDialogParams();
        rewardConfig.pageType = "bignormal";
        rewardConfig.slotType = "bigtongyong2";

        rewardConfig.title = RewardConfig.getInstance().getTitle();
        rewardConfig.description = RewardConfig.getInstance().getDescription();

        RewardDialogHelper.show(activity, rewardConfig, new RewardDialogListener() {
            @Override
            public void onLoadFailed(LoadMaterialError loadMaterialError) {
                if (loadMaterialError.getCode() == 2) {
                    unlockAudio(audioBean);
                } else {
                    ToastUtils.show(R.string.listening_reward_load_failed);
                }
            }

            @Override
            public void onRewardVerified() {
                unlockAudio(audioBean);
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (2 != AudioPlayerManager.getInstance().playSource) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean shouldSwipeBack() {
        return false;
    }
}
