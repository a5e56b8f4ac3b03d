/*
 * Playback control callbacks; MusicPlayer implements them and its notification button receiver
 * calls them.
 */
package com.ralberel.cross.stitch.eox.interfaces;

public interface OnButtonsClickListener {

    void stopPlay();

    void startPlay();

    void pause();

    void next();

    void back();
}
