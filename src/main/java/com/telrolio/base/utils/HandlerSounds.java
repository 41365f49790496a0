package com.telrolio.base.utils;

import android.media.MediaPlayer;

/**
 * Told when a sound that TTSUtils plays has finished.
 */
public interface HandlerSounds {
    void returnComplete(MediaPlayer mp, String type);
}
