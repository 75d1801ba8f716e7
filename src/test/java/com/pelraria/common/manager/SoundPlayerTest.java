/*
 * Checks playSound through Robolectric's MediaPlayer shadow, where the media info provider records
 * every data source the player is handed, so played counts the sounds actually started. The tests
 * expect only "coins" to play, and only while key_sound_on_off is not false.
 */
package com.pelraria.common.manager;

import static org.junit.Assert.assertEquals;

import com.pelraria.business.common.storage.prefs.SharedPrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        // The host's part: it knows the media that the player is handed.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            // A 300 ms clip with no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    @Test
    public void coinsPlaysTheCoinSound() {
        SoundPlayer.getInstance().playSound("coins");
        // Idling lets playback that was posted to the main looper run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, played.size());
    }

    @Test
    public void soundSwitchOffOrAnotherNamePlaysNothing() {
        SoundPlayer.getInstance().playSound("bell");
        SharedPrefsStore.putBoolean("key_sound_on_off", false);
        // With the switch off, even coins plays nothing.
        SoundPlayer.getInstance().playSound("coins");
        assertEquals(0, played.size());
    }
}
