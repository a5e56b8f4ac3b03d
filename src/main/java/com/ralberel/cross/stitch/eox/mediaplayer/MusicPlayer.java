/*
 * Plays a list of Sound entries, each naming an asset file, and mirrors the current track in an
 * ongoing notification with cover, title and artist, plus play, next, back and close buttons on
 * API 16+. A caller sets the list, registers a MusicPlayerListener and calls init to load and
 * start a track. Completion, next and back then move currentSound and reload through loadTrack.
 * The static started flag is shared with SwitchButtonListener, whose broadcasts go to the player
 * passed in by the constructor. Completion, next, back, pause, stopPlay and startPlay call the
 * MusicPlayerListener with no null check, so it must be set first.
 */
package com.ralberel.cross.stitch.eox.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralberel.cross.stitch.eox.R;
import com.ralberel.cross.stitch.eox.activities.MediaPlayerActivity;
import com.ralberel.cross.stitch.eox.db.tables.items.Sound;
import com.ralberel.cross.stitch.eox.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements
        MediaPlayer.OnCompletionListener, OnButtonsClickListener {
    /**
     * Static, so SwitchButtonListener can read it to choose between stopPlay and startPlay.
     * loadTrack resumes playback only while it is true. start and startPlay set it; stop, pause,
     * stopPlay and the end of the list in NO_REPEATE clear it.
     */
    private static boolean started;
    public static final int REPEATE_ALL = 2;
    /**
     * Implemented with MediaPlayer looping, so onCompletion does nothing in this mode.
     */
    public static final int SINGLE_TRACK_REPEATE = 1;
    public static final int NO_REPEATE = 0;

    /**
     * Broadcast actions for the notification buttons; SwitchButtonListener maps each one to a
     * single OnButtonsClickListener call.
     */
    public static final String WIDGET_BUTTON = "com.ralberel.cross.stitch.eox.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "com.ralberel.cross.stitch.eox.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "com.ralberel.cross.stitch.eox.WIDGET_BUTTON_BACK";
    public static final String WIDGET_BUTTON_CLOSE = "com.ralberel.cross.stitch.eox.WIDGET_BUTTON_CLOSE";

    /**
     * Index into sounds, kept within 0..size-1 by next, back and onCompletion; setSounds does not
     * reset it.
     */
    private int currentSound = 0;
    private int repeateMode = NO_REPEATE;
    private MusicPlayerListener musicPlayerListener;
    private List<Sound> sounds;
    private NotificationManager mNotificationManager;
    private Notification musicNotification;
    private PendingIntent resultPendingIntent;
    /**
     * Expanded notification layout for the current track; loadTrack and init replace it, and the
     * play button icon is switched on it.
     */
    private RemoteViews view;

    /**
     * When true, it overrides REPEATE_ALL and NO_REPEATE in onCompletion, next and back, but not
     * single-track looping.
     */
    public boolean shuffleEnabled = false;
    private Random random = new Random();
    private String name;
    private String artist;
    private String track;
    /**
     * Retriever for the current track, released before each new one is created.
     */
    private MediaMetadataRetriever mmr;
    private final Context context;

    public MusicPlayer(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<Sound>();
        this.setLooping(false);
        this.setOnCompletionListener(this);
        SwitchButtonListener listener = new SwitchButtonListener();
        // The receiver's listener is static, so the most recently constructed MusicPlayer receives
        // every button press.
        SwitchButtonListener.setListener(this);
        context.registerReceiver(listener, new IntentFilter());

        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The notification body opens MediaPlayerActivity with its parent stack;
        // FLAG_UPDATE_CURRENT reuses request code 0 and refreshes the extras.
        resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // In SINGLE_TRACK_REPEATE nothing is done here; looping already replays the track.
        if (repeateMode != SINGLE_TRACK_REPEATE) {
            if (shuffleEnabled) {
                // Any index may be chosen, including the one that just ended; an empty list makes
                // nextInt throw IllegalArgumentException.
                currentSound = random.nextInt(sounds.size());
                try {
                    loadTrack();
                    musicPlayerListener.onTrackChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                switch (repeateMode) {
                    case REPEATE_ALL:
                        // Wraps around: with 3 sounds and currentSound 2, the index becomes 0 and
                        // the first track plays, since started is still true.
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            currentSound = 0;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case NO_REPEATE:
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Cleared before loadTrack, so the first track is loaded and shown but
                            // not started; e.g. with 3 sounds at index 2, the player stops holding
                            // track 0.
                            started = false;
                            currentSound = 0;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Replaces the list reference without touching currentSound, so a shorter list can leave the
     * index out of range until the next move.
     */
    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    public boolean isEmpty() {
        return sounds.size() == 0;
    }

    /**
     * Linear search that takes the first Sound with a matching id; if there is no match,
     * currentSound stays as it was.
     */
    private void getSound(String id) {
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.get(i).getSoundId().equals(id)) {
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Steps run in order: open the asset, read metadata, reset, set the source, close the
     * descriptor, prepare synchronously, build the name, rebuild the view, then start only if
     * playing. A missing asset throws IOException before any state changes. The notification
     * itself is posted only through start.
     */
    private void loadTrack() throws IOException {
        AssetFileDescriptor afd = context.getAssets().openFd(
                sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        // MediaPlayer accepts setDataSource only in the idle state, so a player that already holds
        // a track must be reset first.
        this.reset();

        this.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        // MediaPlayer leaves closing the descriptor to the caller, and it can be closed once
        // setDataSource returns.
        afd.close();
        this.prepare();
        this.setName();
        // A new view per track, so the old track's cover and texts are not kept in it as well.
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
        byte[] artBytes = mmr.getEmbeddedPicture();
        // An embedded cover is decoded into a Bitmap; a track without one shows the music_disk
        // drawable.
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);

        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        // While paused, the new track stays prepared but silent; start also reposts the
        // notification.
        if (started) {
            this.start();
        }
    }

    /**
     * Resets the player first, so it also works on a player that already holds a track. An empty
     * or unknown id plays the current index, 0 at first. Always starts playback.
     */
    public void init(String id) throws IOException {
        if (!TextUtils.isEmpty(id)) {
            getSound(id);
        }
        // Unlike loadTrack, the view is built before the reset, and the notification texts are
        // taken from metadata before setName fills in placeholders.
        AssetFileDescriptor afd = context.getAssets().openFd(
                sounds.get(currentSound).getValue());
        if (mmr != null) {
            mmr.release();
        }
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // A new view per track, so the old track's cover and texts are not kept in it as well.
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
        byte[] artBytes = mmr.getEmbeddedPicture();
        if (artBytes != null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        } else {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        this.reset();
        this.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        afd.close();
        this.prepare();
        // Full volume on both the left and right channels.
        this.setVolume(1, 1);
        this.setName();
        this.start();
    }

    /**
     * The instance is released and replaced on every track load, so callers should not keep it
     * across tracks.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever() {
        return mmr;
    }

    public void setMusicPlayerListener(
            MusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    /**
     * Writes placeholders back into artist and track when they are empty; with no metadata, name
     * becomes "Unknown artist - Unknown track".
     */
    public void setName() {
        if (TextUtils.isEmpty(artist)) {
            artist = "Unknown artist";
        }
        if (TextUtils.isEmpty(track)) {
            track = "Unknown track";
        }
        name = artist + " - " + track;
    }

    /**
     * Any value other than SINGLE_TRACK_REPEATE turns looping off. An unknown value is still
     * stored, matches no case in onCompletion, and playback ends after the track.
     */
    public void setRepeateMode(int repeateMode) {
        this.repeateMode = repeateMode;
        switch (repeateMode) {
            case SINGLE_TRACK_REPEATE:
                this.setLooping(true);
                break;
            default:
                this.setLooping(false);
                break;
        }
    }

    /**
     * this method enable or disable shuffle mode repeate
     *
     * @param enabled
     */
    public void enableShuffleRepeate(boolean enabled) {
        shuffleEnabled = enabled;
    }

    /**
     * @return if shuffle repeate mode enabled - true
     * else false
     */
    public boolean isShuffleEnabled() {
        return shuffleEnabled;
    }

    /**
     * @return repeateMode
     */
    public int getRepeateMode() {
        return repeateMode;
    }

    @Override
    public void start() {
        super.start();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            addNotification();
        } else {
            addNotification16();
        }
        started = true;
    }

    // create notification & Button listener for version JELLY BEAN
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        Intent intent = new Intent(WIDGET_BUTTON);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pIntent);

        intent = new Intent(WIDGET_BUTTON_NEXT);
        pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pIntent);

        intent = new Intent(WIDGET_BUTTON_CLOSE);
        pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pIntent);

        intent = new Intent(WIDGET_BUTTON_BACK);
        pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player).setContentTitle("Now playing:")
                .setTicker(name).setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true).build();

        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * Before API 16 only a text notification is shown, with no buttons, so button broadcasts
     * cannot occur there.
     */
    private void addNotification() {
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:").setContentText(name).setOngoing(true);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void stop() {
        // cancelAll removes every notification posted through this manager, not only id 0.
        mNotificationManager.cancelAll();
        super.stop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The play icon is stored in the view for the next time it is shown.
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
    }

    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        // onStateChanged receives true from pause and stopPlay, and false from startPlay.
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    @Override
    public void next() {
        // Not shuffling, it wraps from the last index to 0; e.g. with 3 sounds, 2 becomes 0.
        if (shuffleEnabled) {
            currentSound = random.nextInt(sounds.size());
        } else {
            if (currentSound < sounds.size() - 1) {
                currentSound++;
            } else {
                currentSound = 0;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            // A failed load is only printed, and the listener is still told the track changed. An
            // empty list throws IndexOutOfBoundsException from loadTrack, which is not caught.
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void back() {
        if (shuffleEnabled) {
            currentSound = random.nextInt(sounds.size());
        } else {
            // Wraps from 0 to the last index; e.g. with 3 sounds, 0 becomes 2.
            if (currentSound > 0) {
                currentSound--;
            } else {
                currentSound = sounds.size() - 1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Resumes; on API 16+ the notification is built again on the current track's view, with the
     * pause icon, since a track loaded while paused has a view of its own.
     */
    @Override
    public void startPlay() {
        super.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            addNotification16();
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    @Override
    public void stopPlay() {
        super.pause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    public interface MusicPlayerListener {
        void onTrackChanged();

        void onStateChanged(boolean play);
    }

    /**
     * Toggles on WIDGET_BUTTON by reading the static started flag and maps the other three actions
     * to next, back and pause. Presses are ignored until a MusicPlayer has been constructed.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WIDGET_BUTTON)) {
                if (started) {
                    if (clickListener != null) {
                        clickListener.stopPlay();
                    }
                } else {
                    if (clickListener != null) {
                        clickListener.startPlay();
                    }
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_NEXT)) {
                if (clickListener != null) {
                    clickListener.next();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_BACK)) {
                if (clickListener != null) {
                    clickListener.back();
                }
            } else if (intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
                if (clickListener != null) {
                    clickListener.pause();
                }
            }
            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }
}
