/*
 * Plays short app sounds through one reused MediaPlayer when a sound setting in preferences allows
 * it. playSound maps a name to a raw resource, and playRawResource loads that resource and starts
 * it asynchronously.
 */
package com.pelraria.common.manager;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.pelraria.business.AppContextHolder;
import com.pelraria.business.common.storage.prefs.SharedPrefsStore;
import com.pelraria.haibu.R;

public class SoundPlayer {

    private static SoundPlayer instance;
    private MediaPlayer mediaPlayer;

    private SoundPlayer() {

    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void playSound(String sound) {
        // Other names fall to default. A null sound throws here.
        switch (sound) {
            case "coins":
                // The setting defaults to on, so sound plays until the user turns it off.
                if (SharedPrefsStore.getBoolean("key_sound_on_off", true)) {
                    playRawResource(R.raw.coins, null);
                }
                break;
            default:
                break;
        }
    }

    private void playRawResource(int resId, MediaPlayer.OnCompletionListener listener) {
        // One player is created on first use and reused for every later sound.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed, and stops any sound still playing.
            mediaPlayer.reset();
            // The descriptor may be closed once setDataSource returns, so try-with-resources
            // closes it right away.
            try (AssetFileDescriptor afd = AppContextHolder.getContext().getResources().openRawResourceFd(resId)) {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        mp.start();
                    }
                }
            });
            // A null listener clears any completion listener set earlier.
            mediaPlayer.setOnCompletionListener(listener);
            // Prepares off the calling thread and playback starts in onPrepared above. Exceptions
            // thrown during setup are only logged.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
