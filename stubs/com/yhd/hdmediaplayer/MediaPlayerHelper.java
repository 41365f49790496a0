// Stand-in for com.yhd.hdmediaplayer (a private or JitPack-only library, not served by Maven
// Central).
package com.yhd.hdmediaplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays sound files from the app's assets with one android.media.MediaPlayer. The player exists
 * from the first playAsset until release.
 */
public class MediaPlayerHelper {
    private static final String TAG = "MediaPlayerHelper";

    private MediaPlayer mMediaPlayer;

    public MediaPlayerHelper() {
    }

    /** Stops what is playing and plays assetPath (e.g. "sounds/connect.mp3") from the start. */
    public void playAsset(Context context, String assetPath) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();
        try (AssetFileDescriptor fd = context.getAssets().openFd(assetPath)) {
            mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play asset " + assetPath, e);
        }
    }

    /** The player, or null before the first playAsset and after release. */
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
