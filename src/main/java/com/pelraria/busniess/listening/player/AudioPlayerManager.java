package com.pelraria.busniess.listening.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.pelraria.business.app.observer.AppObservable;
import com.pelraria.busniess.listening.bean.AudioBean;
import com.pelraria.lib.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's audio player: a play list, the current track and one MediaPlayer. Posts event 61 with
 * its state changes and 62 with the position (ms) every second while playing.
 */
public class AudioPlayerManager {

    // getPlayState()
    public static final int STATE_PREPARING = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_NOT_STARTED = 6;
    // payloads of event 61
    public static final int STARTED = 10;
    public static final int PAUSED = 11;
    public static final int STOPPED = 12;
    public static final int RESUMED = 13;
    public static final int LOCKED = 14;
    public static final int BUFFERING = 15;
    public static final int URL_EXPIRED = 16;
    private static final long TICK_MS = 1000;

    private static AudioPlayerManager instance;

    /** Milliseconds played in this session and in all. */
    public long sessionPlayDuration;
    public long totalPlayDuration;
    public int playSource;
    public String sourceFrom;
    public boolean inBackground;

    private final List<AudioBean> playList = new ArrayList<>();
    private int currentIndex = -1;
    private int playState = STATE_NOT_STARTED;
    private boolean autoSwitch = true;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            AudioBean audio = getCurrentAudio();
            if (playState != STATE_PLAYING || audio == null) {
                return;
            }
            sessionPlayDuration += TICK_MS;
            totalPlayDuration += TICK_MS;
            audio.setCurrent(mediaPlayer.getCurrentPosition());
            AppObservable.getInstance().notifyEvent(62, audio.getCurrent());
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public AudioBean getCurrentAudio() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    public List<AudioBean> getPlayList() {
        return playList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPlayState() {
        return playState;
    }

    /** One track and no album around it. */
    public boolean isSingleMode() {
        return playList.size() <= 1;
    }

    /** The current track still waits for an unlock by video (1), gold (2) or reward dialog (5). */
    public boolean isLocked() {
        return isLocked(getCurrentAudio());
    }

    public static boolean isLocked(AudioBean audio) {
        return audio != null && (audio.getUnlockType() == 1 || audio.getUnlockType() == 2 || audio.getUnlockType() == 5);
    }

    public AudioBean getPreviousAudio() {
        return currentIndex > 0 && currentIndex < playList.size() ? playList.get(currentIndex - 1) : null;
    }

    public AudioBean getNextAudio() {
        return currentIndex >= 0 && currentIndex + 1 < playList.size() ? playList.get(currentIndex + 1) : null;
    }

    /** Whether a finished track hands on to the next one. */
    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    /**
     * Replaces the play list (an album's tracks). The current track keeps its bean and playback
     * when the new list holds it; otherwise playback stops.
     */
    public void setPlayList(List<AudioBean> tracks) {
        AudioBean current = getCurrentAudio();
        playList.clear();
        playList.addAll(tracks);
        currentIndex = current == null ? -1 : indexOf(current.getTrackId());
        if (currentIndex >= 0) {
            playList.set(currentIndex, current);
        } else {
            stop();
        }
    }

    /**
     * Makes audio the current track: its place in the play list, or a list of its own. A positive
     * unlockType is the unlock its source grants.
     */
    public void setAudio(AudioBean audio, int unlockType) {
        stop();
        currentIndex = indexOf(audio.getTrackId());
        if (currentIndex >= 0) {
            playList.set(currentIndex, audio);
        } else {
            playList.clear();
            playList.add(audio);
            currentIndex = 0;
        }
        sessionPlayDuration = 0;
        if (unlockType > 0) {
            setUnlockReward(unlockType);
        }
    }

    /** The unlock the backend granted for the current track. */
    public void setUnlockReward(int type) {
        AudioBean audio = getCurrentAudio();
        if (audio != null) {
            audio.setUnlockType(type);
        }
    }

    /**
     * Updates a track's play URL and its end time (ms); the current track then plays, or stops when the new URL is
     * no better, so that a fresh URL is not asked for again and again.
     */
    public void updateAudioSource(int index, String url, long endTime) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        playList.get(index).setUrl(url);
        playList.get(index).setEnd_time(endTime);
        if (index == currentIndex) {
            if (StringUtils.isEmpty(url) || endTime <= System.currentTimeMillis()) {
                AppObservable.getInstance().notifyEvent(61, STOPPED);
            } else {
                play(index);
            }
        }
    }

    public void start() {
        play(currentIndex);
    }

    public void playNext() {
        play(currentIndex + 1);
    }

    public void playPrevious() {
        play(currentIndex - 1);
    }

    /**
     * Plays the track at index from its start. A locked track posts 10 (the screen shows the track)
     * and 14; a missing or expired URL posts 16 and waits for updateAudioSource.
     */
    public void play(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        stop();
        currentIndex = index;
        final AudioBean audio = playList.get(index);
        audio.setCurrent(0);
        if (isLocked()) {
            AppObservable.getInstance().notifyEvent(61, STARTED);
            AppObservable.getInstance().notifyEvent(61, LOCKED);
            return;
        }
        if (StringUtils.isEmpty(audio.getUrl()) || audio.getEnd_time() <= System.currentTimeMillis()) {
            AppObservable.getInstance().notifyEvent(61, URL_EXPIRED);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                audio.setDuration(mp.getDuration());
                mp.start();
                playState = STATE_PLAYING;
                AppObservable.getInstance().notifyEvent(61, STARTED);
                handler.postDelayed(tick, TICK_MS);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audio.setCurrent(audio.getDuration());
                if (autoSwitch && getNextAudio() != null) {
                    playNext();
                } else {
                    stop();
                    AppObservable.getInstance().notifyEvent(61, STOPPED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                AppObservable.getInstance().notifyEvent(61, audio.getEnd_time() <= System.currentTimeMillis() ? URL_EXPIRED : STOPPED);
                return true;
            }
        });
        try {
            player.setDataSource(audio.getUrl());
            player.prepareAsync();
            playState = STATE_PREPARING;
            AppObservable.getInstance().notifyEvent(61, BUFFERING);
        } catch (Exception e) {
            stop();
            AppObservable.getInstance().notifyEvent(61, STOPPED);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            playState = STATE_PAUSED;
            handler.removeCallbacks(tick);
            AppObservable.getInstance().notifyEvent(61, PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            mediaPlayer.start();
            playState = STATE_PLAYING;
            AppObservable.getInstance().notifyEvent(61, RESUMED);
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void seekTo(int ms) {
        AudioBean audio = getCurrentAudio();
        if (audio != null && (playState == STATE_PLAYING || playState == STATE_PAUSED)) {
            mediaPlayer.seekTo(ms);
            audio.setCurrent(ms);
        }
    }

    private void stop() {
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playState = STATE_NOT_STARTED;
    }

    private int indexOf(String trackId) {
        for (int i = 0; i < playList.size(); i++) {
            if (trackId != null && trackId.equals(playList.get(i).getTrackId())) {
                return i;
            }
        }
        return -1;
    }
}
