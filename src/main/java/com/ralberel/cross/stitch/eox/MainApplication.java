/*
 * Builds the objects that screens reach through static accessors when the process starts: the
 * database helper held by HelperFactory, the ImageLoader singleton and the player held by
 * MusicPlayerHelper. onTerminate destroys the image loader and releases the helper.
 */
package com.ralberel.cross.stitch.eox;

import android.app.Application;

import com.ralberel.cross.stitch.eox.db.factory.HelperFactory;
import com.ralberel.cross.stitch.eox.mediaplayer.MusicPlayerHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what the screens share: the database helper, the image loader and the music player.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is set before any activity runs, because screens call
        // HelperFactory.getHelper() in their own onCreate and would get null without this.
        HelperFactory.setHelper(getApplicationContext());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        MusicPlayerHelper.initMusicPlayer(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        // Android does not call onTerminate on production devices, so this teardown runs in
        // emulated processes only.
        ImageLoader.getInstance().destroy();
        HelperFactory.releaseHelper();
        super.onTerminate();
    }
}
