/*
 * Plays short MP3 clips from the app's assets through one shared MediaPlayerHelper held in static
 * fields. Callers get the lazily created singleton from getInstance. playVoice or playVoiceNoTrans
 * then stops any current clip, starts sounds/<type>.mp3, and optionally reports completion through
 * HandlerSounds. As a lifecycle observer, it releases the helper when the observed owner is
 * destroyed, and the next play call rebuilds it.
 */
package com.telrolio.base.utils;

import android.content.Context;
import android.media.MediaPlayer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.yhd.hdmediaplayer.MediaPlayerHelper;

public class TTSUtils implements DefaultLifecycleObserver {

    /**
     * Both fields are static and public, so all callers share one player, and starting a clip
     * anywhere stops the previous one.
     */
    public static TTSUtils ttsUtils;
    public static MediaPlayerHelper mediaPlayerHelper;

    public static TTSUtils getInstance() {
        if (ttsUtils == null) {
            ttsUtils = new TTSUtils();
        }
        if(mediaPlayerHelper == null){
            mediaPlayerHelper = new MediaPlayerHelper();
        }
        return ttsUtils;
    }

    /**
     * 立即播放音频
     *
     * @param activity
     * @param finalType 连接type
     * @param handlerSounds
     */
    public void playVoice(Context activity, String finalType, HandlerSounds handlerSounds) {
        // Stopping first cuts off whatever clip is playing, so clips do not overlap.
        onStop();
        // Recreated here because release sets the helper to null; without this, playback after
        // onDestroy would fail.
        if (mediaPlayerHelper == null) {
            mediaPlayerHelper = new MediaPlayerHelper();
        }
        //音频地址
        String url =String.valueOf("sounds/" + finalType+".mp3");
        mediaPlayerHelper.playAsset(activity,url);
        if (handlerSounds != null) {
            mediaPlayerHelper.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (handlerSounds != null)
                        handlerSounds.returnComplete(mp, finalType);
                }
            });
        } else {
            // Clearing the listener keeps a callback set by an earlier call from firing when this
            // clip ends.
            mediaPlayerHelper.getMediaPlayer().setOnCompletionListener(null);
        }
    }



    /**
     * 立即播放音频
     *
     * @param activity
     * @param type     连接type
     * @param handlerSounds
     */
    public void playVoiceNoTrans(Context activity, String type, HandlerSounds handlerSounds) {
        onStop();
        if (mediaPlayerHelper == null) {
            mediaPlayerHelper = new MediaPlayerHelper();
        }
        //音频地址
        String url =String.valueOf("sounds/" + type+".mp3");
        mediaPlayerHelper.playAsset(activity,url);
        if (handlerSounds != null) {
            mediaPlayerHelper.getMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (handlerSounds != null)
                        handlerSounds.returnComplete(mp, type);
                }
            });
        } else {
            mediaPlayerHelper.getMediaPlayer().setOnCompletionListener(null);
        }
    }


    /**
     * Takes no LifecycleOwner, so it does not override the DefaultLifecycleObserver stop callback
     * and runs only when called directly.
     */
    public void onStop() {
        if (mediaPlayerHelper != null && mediaPlayerHelper.getMediaPlayer() != null)
            mediaPlayerHelper.getMediaPlayer().stop();
    }


    public void release() {
        try {
            if (mediaPlayerHelper != null) {
                mediaPlayerHelper.release();
            }
            // Setting the static helper to null lets the next play call or getInstance build a
            // fresh one.
            mediaPlayerHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Register this object with a lifecycle so that the owner's destruction frees the player.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }
}
