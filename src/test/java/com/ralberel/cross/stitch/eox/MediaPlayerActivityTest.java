/*
 * Drives the sound player screen under Robolectric. A setup step registers three one-second sound
 * assets with the shadow media player and metadata retriever. The tests then open the player and
 * check the shown track, the playing state and the notification. The first test follows a tab's
 * button to the player intent and steps through tracks with the screen's buttons and with
 * broadcasts of the notification's actions. The second advances the main looper clock by a track's
 * length to end tracks, and checks how the repeat and shuffle modes pick what plays next. Helpers
 * read the activity field, so they act on the player opened last.
 */
package com.ralberel.cross.stitch.eox;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Parcel;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.activities.MediaPlayerActivity;
import com.ralberel.cross.stitch.eox.activities.ScreenActivity;
import com.ralberel.cross.stitch.eox.mediaplayer.MusicPlayer;
import com.ralberel.cross.stitch.eox.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An audio tab's button plays its sound in the player screen, whose controls and the
 * notification's buttons act on the player; a track's end moves on by the repeat mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    /**
     * Application context shared by asset loading, system service lookups and the broadcasts sent
     * by press.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MediaPlayerActivity activity;

    /**
     * The host's device: each sound asset lasts one second and carries its file name as title.
     */
    @Before
    public void describeTheSounds() throws Exception {
        // Keys each file-descriptor data source by its start offset alone, so the source
        // registered here and one built later from a new descriptor for the same asset compare
        // equal; two assets with the same offset would share one entry.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String name : new String[]{"tone1", "tone2", "tone3"}) {
            AssetFileDescriptor afd = context.getAssets().openFd("sounds/" + name + ".wav");
            DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, so preparing
            // completes at once and each track ends after exactly one second of looper time, which
            // the repeat test counts on.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
            // Only the title is registered, so the track label reads "Unknown artist - " followed
            // by the bare file name.
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, name);
        }
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist and
     * the playback started on opening has begun.
     */
    private MediaPlayerActivity openPlayer(Intent intent) {
        return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
    }

    private String track() {
        return ((TextView) activity.findViewById(R.id.playerTrack)).getText().toString();
    }

    /**
     * Writes the big content view of notification id 0 into a parcel and returns the byte count; a
     * view that kept adding actions for every track played would make this number grow.
     */
    private static int notificationSize(NotificationManager notifications) {
        Parcel parcel = Parcel.obtain();
        shadowOf(notifications).getNotification(0).bigContentView.writeToParcel(parcel, 0);
        return parcel.dataSize();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The broadcast is delivered through the main looper's queue, so idling is needed before the
     * assertions can see the new state.
     */
    private void press(String action) {
        context.sendBroadcast(new Intent(action));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void playsTheTabsSoundWithItsControlsAndNotification() {
        // Tapping the "Morning tone" row opens its tab, whose button starts the player; the intent
        // is captured rather than launched so the test can open the activity itself.
        ScreenActivity screen = AppDriver.openScreen("patterns").get();
        AppDriver.tap(screen.findViewById(R.id.screenList), "Morning tone");
        screen.findViewById(R.id.tabButton).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("tone1", intent.getStringExtra(MediaPlayerActivity.SOUND_ID));

        activity = openPlayer(intent);
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Unknown artist - tone1", track());
        assertTrue(player.isPlaying());
        assertEquals(1, shadowOf(notifications).size());

        tap(R.id.playerNext);
        assertEquals("Unknown artist - tone2", track());
        // each track has a view of its own: the notification does not grow with the tracks played
        int size = notificationSize(notifications);
        // A back-and-next round trip ends on tone2 again, so the size must equal the one measured
        // just before.
        tap(R.id.playerBack);
        tap(R.id.playerNext);
        assertEquals(size, notificationSize(notifications));
        // From tone2, the first back goes to tone1 and the second wraps round to the last track,
        // tone3.
        tap(R.id.playerBack);
        tap(R.id.playerBack);
        assertEquals("Unknown artist - tone3", track());
        // The play button toggles: on a playing track it pauses and its label turns to Play.
        tap(R.id.playerPlay);
        assertFalse(player.isPlaying());
        assertEquals("Play", ((TextView) activity.findViewById(R.id.playerPlay)).getText().toString());
        tap(R.id.playerPlay);
        assertTrue(player.isPlaying());

        // the notification's buttons
        press(MusicPlayer.WIDGET_BUTTON_NEXT);
        // From tone3, next wraps round to tone1, and back then returns to tone3.
        assertEquals("Unknown artist - tone1", track());
        press(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("Unknown artist - tone3", track());
        press(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player.isPlaying());
        press(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player.isPlaying());
        // Close both stops playback and removes the notification.
        press(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player.isPlaying());
        assertEquals(0, shadowOf(notifications).size());

        // a second sound can be chosen on the player that holds a track
        activity = openPlayer(new Intent(context, MediaPlayerActivity.class).putExtra(MediaPlayerActivity.SOUND_ID, "tone2"));
        assertEquals("Unknown artist - tone2", track());
        // The player fetched before closing is checked again, so the reopened screen drives that
        // same MusicPlayer instance.
        assertTrue(player.isPlaying());
    }

    @Test
    public void aTracksEndMovesOnByTheRepeatMode() {
        // Starting on tone2 leaves one track before the end of the list, so the second track end
        // reaches the wrap.
        activity = openPlayer(new Intent(context, MediaPlayerActivity.class).putExtra(MediaPlayerActivity.SOUND_ID, "tone2"));
        MusicPlayer player = MusicPlayerHelper.getMusicPlayer();
        TextView repeat = (TextView) activity.findViewById(R.id.playerRepeat);
        assertEquals("Repeat: off", repeat.getText().toString());

        // no repeat: on to the next track, and after the last one stop on the first
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second of looper time is one whole track: tone2 ends and tone3 plays.
        assertEquals("Unknown artist - tone3", track());
        assertTrue(player.isPlaying());
        // tone3 is the last track; with repeat off its end moves to tone1 but playback stops
        // there.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Unknown artist - tone1", track());
        assertFalse(player.isPlaying());

        // The repeat button cycles off, one, all; in repeat one the player itself loops, so a
        // track end does not move on.
        tap(R.id.playerRepeat);
        assertEquals("Repeat: one", repeat.getText().toString());
        assertTrue(player.isLooping());

        // repeat all: after the last track, on to the first
        tap(R.id.playerRepeat);
        assertEquals(MusicPlayer.REPEATE_ALL, player.getRepeateMode());
        // Looping is off again in repeat all, since the move to the next track has to happen at
        // each track's end.
        assertFalse(player.isLooping());
        // From tone1, back wraps to tone3 and play restarts the playback stopped earlier; ending
        // tone3 then goes on to tone1 and keeps playing.
        tap(R.id.playerBack);
        tap(R.id.playerPlay);
        assertEquals("Unknown artist - tone3", track());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("Unknown artist - tone1", track());
        assertTrue(player.isPlaying());

        // With shuffle on the next track is not fixed, so only that playback continues past a
        // track end is checked.
        tap(R.id.playerShuffle);
        assertTrue(player.isShuffleEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
    }
}
