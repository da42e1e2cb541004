/*
 * Drives a created DefaultBackgroundAudioService through one playback session on Robolectric's
 * fake media player. After each step it checks the status string, and it also checks the
 * foreground notification's title, the clamped speed and the first progress value after a seek.
 */
package com.raltalor.purple.android.app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.net.Uri;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.raltalor.purple.android.app.audio.AudioPlayer.PlaybackStatus;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Background audio: load and start, pause, resume, rate, seek and stop, with the playback notification. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAudioTest {

    private static final String URL = "https://media.example.com/issue/track.mp3";

    /**
     * Runs the main looper's queued work first, so the status read reflects the call just made
     * rather than an earlier state.
     */
    private static String state(DefaultBackgroundAudioService service) {
        shadowOf(Looper.getMainLooper()).idle();
        PlaybackStatus status = service.getStatus().blockingFirst();
        return status.getPlaybackState();
    }

    @Test
    public void playsPausesResumesSeeksAndStops() {
        // Registers the URL with the fake player as 60000 ms long and preparing without delay, so
        // load can start playing at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        DefaultBackgroundAudioService service = Robolectric.buildService(DefaultBackgroundAudioService.class).create().get();

        service.load("Editorial", URL);
        assertEquals("PLAYING", state(service));
        assertEquals("Editorial", service.getStatus().blockingFirst().getDisplayName());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Editorial", notification.extras.getString(NotificationCompat.EXTRA_TITLE));

        service.pause();
        // Pausing reports READY, not a separate paused state.
        assertEquals("READY", state(service));
        service.play();
        assertEquals("PLAYING", state(service));

        // The rate is kept between 0.25 and 2.
        service.setPlaybackSpeed(3f);
        // 3 lies above the upper bound of 2, so 2 is stored.
        assertEquals(2f, service.getPlaybackSpeed(), 0f);

        service.seekTo(30000);
        // Subscribing after the seek and then idling makes the first value carry the position
        // 30000 within the 60000 duration.
        TestObserver<AudioPlayer.Progress> progress = service.getProgress().test();
        shadowOf(Looper.getMainLooper()).idle();
        progress.assertValueAt(0, new AudioPlayer.Progress(30000, 60000, 30000));
        // Disposed so the progress subscription does not outlive the test.
        progress.dispose();

        service.stop();
        assertEquals("NONE", state(service));
    }
}
