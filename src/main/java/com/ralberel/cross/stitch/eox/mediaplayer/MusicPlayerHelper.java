/*
 * Holds one static MusicPlayer. initMusicPlayer replaces it with a new one, getMusicPlayer returns
 * null before init, and stopMusicPlayer needs init first.
 */
package com.ralberel.cross.stitch.eox.mediaplayer;

import android.content.Context;

/**
 * this class help create single MusicPlayer instance
 */
public class MusicPlayerHelper {
    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer() {
        return musicPlayer;
    }

    public static void stopMusicPlayer() {
        musicPlayer.stop();
    }
}
