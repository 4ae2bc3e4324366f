/*
 * Exercises the phrase list inside SplashActivity. Each row must show the four string arrays, and
 * the sound button must respect the ringer mode and whether the row has a clip. Playback starts a
 * new player off the main thread, so the test polls adapter.mMediaPlayer until a different,
 * started player appears.
 */
package com.oblelor.traveling.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import com.oblelor.traveling.R;
import com.oblelor.traveling.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LanguageAdapterTest {
    private SplashActivity splash;
    private ListView list;
    private LanguageAdapter adapter;

    @Before
    public void openSplash() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        list = (ListView) splash.getSupportFragmentManager().findFragmentById(R.id.language_fragment).getView();
        adapter = (LanguageAdapter) list.getAdapter();
    }

    /**
     * Valid only while the list is unscrolled, with the first visible position at 0.
     */
    private void tapSound(int row) {
        list.getChildAt(row).findViewById(R.id.clickSound).performClick();
    }

    /** Waits for the playback thread to start a player other than the given one. */
    private MediaPlayer awaitPlaying(MediaPlayer previous) throws InterruptedException {
        // Polls for at most 500 × 10 ms, about 5 seconds, before failing.
        for (int i = 0; i < 500; i++) {
            MediaPlayer player = adapter.mMediaPlayer;
            if (player != null && player != previous && shadowOf(player).getState() == State.STARTED) {
                return player;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no clip started");
    }

    @Test
    public void rowsShowTheFourArrays() {
        int[] arrays = {R.array.phrases_english, R.array.phrases_spanish, R.array.phonetics_english, R.array.phonetics_spanish};
        int[] ids = {R.id.language_list_item_id_1, R.id.language_list_item_id_2,
                R.id.language_list_item_phonetic_id_1, R.id.language_list_item_phonetic_id_2};
        for (int i = 0; i < ids.length; i++) {
            String[] texts = splash.getResources().getStringArray(arrays[i]);
            assertEquals(texts.length, list.getChildCount());
            for (int row = 0; row < texts.length; row++) {
                assertEquals(texts[row], ((TextView) list.getChildAt(row).findViewById(ids[i])).getText().toString());
            }
        }
    }

    @Test
    public void soundPlaysOnlyWhenTheRingerIsOnAndTheRowHasAClip() throws InterruptedException {
        AudioManager audio = (AudioManager) splash.getSystemService(Context.AUDIO_SERVICE);
        // The adapter holds a player before any tap; the later checks track when it gets released.
        MediaPlayer unused = adapter.mMediaPlayer;
        // In silent mode a tap only shows a toast, and must neither replace nor release the
        // player.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        tapSound(0);
        assertEquals("Please turn on the sound", ShadowToast.getTextOfLatestToast());
        assertSame(unused, adapter.mMediaPlayer);
        assertNotEquals(State.END, shadowOf(unused).getState());

        // Row 3 maps to a null clip in LanguageFragment's list, and it gets "Developing" even
        // while the ringer is silent.
        tapSound(3);
        assertEquals("Developing", ShadowToast.getTextOfLatestToast());

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Registers the hola resource URI with a 400 ms duration and no preparation delay;
        // ShadowMediaPlayer cannot prepare an unregistered source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + splash.getPackageName() + "/" + R.raw.hola),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        tapSound(0);
        MediaPlayer first = awaitPlaying(unused);
        // Starting a clip must release the previous player.
        assertEquals(State.END, shadowOf(unused).getState());
        // Captured before the second tap replaces this player.
        MediaPlayer.OnCompletionListener firstEnds = shadowOf(first).getOnCompletionListener();
        tapSound(0);
        MediaPlayer second = awaitPlaying(first);
        assertEquals(State.END, shadowOf(first).getState());

        // The first clip's end, already under way when the second tap replaced it.
        firstEnds.onCompletion(first);
        // A late completion from a replaced clip must not release or swap out the newer player.
        assertSame(second, adapter.mMediaPlayer);
        assertEquals(State.STARTED, shadowOf(second).getState());
    }
}
