/*
 * Binds the player screen's controls to the shared MusicPlayer from MusicPlayerHelper and
 * registers itself as the player's listener, so onTrackChanged and onStateChanged redraw the track
 * line, cover and play button when the player reports. When a sound id arrives, it loads every
 * sound row into the player and initialises it on that id; without one it leaves the player as it
 * is. Repeat and shuffle are read from and written back to the player, so they are kept in the
 * player, not in this screen.
 */
package com.ralberel.cross.stitch.eox.activities;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.mediaplayer.MusicPlayer;
import com.ralberel.cross.stitch.eox.mediaplayer.MusicPlayerHelper;

/**
 * The player screen over the app's one MusicPlayer. Opened with a sound id it plays that sound;
 * opened without one, from the notification, it shows what plays.
 */
public class MediaPlayerActivity extends ActionBarActivity implements MusicPlayer.MusicPlayerListener {

    /**
     * Intent extra naming the sound to start on; ButtonFragment puts an audio tab's value here.
     */
    public static final String SOUND_ID = "id_sound";

    /**
     * The instance MusicPlayerHelper holds, the same one any other getMusicPlayer caller gets.
     */
    private MusicPlayer player;
    private ImageView cover;
    private TextView track;
    private Button play;
    private Button repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cover = (ImageView) findViewById(R.id.playerCover);
        track = (TextView) findViewById(R.id.playerTrack);
        play = (Button) findViewById(R.id.playerPlay);
        repeat = (Button) findViewById(R.id.playerRepeat);
        final CheckBox shuffle = (CheckBox) findViewById(R.id.playerShuffle);

        player = MusicPlayerHelper.getMusicPlayer();
        // The listener is set before init, so any callback that init fires reaches this screen.
        player.setMusicPlayerListener(this);
        String soundID = getIntent().getStringExtra(SOUND_ID);
        // TextUtils.isEmpty treats null and "" alike, so a launch without the extra skips loading
        // and just shows the current state.
        if (!TextUtils.isEmpty(soundID)) {
            try {
                player.setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
                player.init(soundID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the player's own state, not the button's label.
                if (player.isPlaying()) {
                    player.stopPlay();
                } else {
                    player.startPlay();
                }
            }
        });
        findViewById(R.id.playerNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.next();
            }
        });
        findViewById(R.id.playerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.back();
            }
        });
        // Cycles NO_REPEATE, SINGLE_TRACK_REPEATE, REPEATE_ALL.
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, from mode 2, (2 + 1) % 3 = 0 wraps back to the first mode.
                player.setRepeateMode((player.getRepeateMode() + 1) % 3);
                showRepeatMode();
            }
        });
        // The box starts from the player's setting, so it matches what an earlier visit left.
        shuffle.setChecked(player.isShuffleEnabled());
        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read after the click has toggled the box, so it is the new state.
                player.enableShuffleRepeate(shuffle.isChecked());
            }
        });

        // These calls draw the current state now instead of waiting for the next callback; the
        // state flag is negated because onStateChanged takes true for "stopped".
        showRepeatMode();
        onTrackChanged();
        onStateChanged(!player.isPlaying());
    }

    private void showRepeatMode() {
        // The mode is used directly as an index into player_repeat_modes, so that array needs one
        // label per mode, in mode order.
        repeat.setText(getResources().getStringArray(R.array.player_repeat_modes)[player.getRepeateMode()]);
    }

    /**
     * Shows the current track's tags, with the player's placeholders for missing ones.
     */
    @Override
    public void onTrackChanged() {
        // With no retriever, every tag is null, the line reads "Unknown artist - Unknown track"
        // and the disk image is shown.
        MediaMetadataRetriever mmr = player.getMediaMetadataRetriever();
        String artist = (mmr == null ? null : mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        String title = (mmr == null ? null : mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
        byte[] art = (mmr == null ? null : mmr.getEmbeddedPicture());
        track.setText((TextUtils.isEmpty(artist) ? "Unknown artist" : artist) + " - "
                + (TextUtils.isEmpty(title) ? "Unknown track" : title));
        if (art != null) {
            // The embedded art is decoded from its raw bytes on every track change.
            cover.setImageBitmap(BitmapFactory.decodeByteArray(art, 0, art.length));
        } else {
            cover.setImageResource(R.drawable.music_disk);
        }
    }

    /**
     * play is true when the player has paused, so the button offers to play.
     */
    @Override
    public void onStateChanged(boolean play) {
        this.play.setText(play ? R.string.player_play : R.string.player_pause);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, the up arrow included, acts as back.
        onBackPressed();
        return true;
    }
}
