/*
 * Builds a player controller in code from two components, a cover layer and a bottom bar. The
 * cover shows the play icon when idle or failed and a spinner while preparing or buffering, and it
 * hides once the player is prepared or playing. The bottom bar keeps the ControlWrapper from
 * attach and uses it to toggle playback and seek. Its seek bar and time label follow setProgress
 * except while the user drags. addDefaultControlComponent must be called with the player, or
 * nothing starts playback from the cover.
 */
package com.telrolio.mytest.video.videocontroller

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.GestureVideoController
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView
import java.util.Locale

/**
 * DKPlayer controller of the teaching-video screen: a cover image (thumb) with a play button
 * before playback, a loading spinner while buffering, and a bottom bar with play/pause, position
 * and a seek bar. A tap shows or hides the bar; a double tap toggles playback.
 */
class VideoController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GestureVideoController(context, attrs, defStyleAttr) {

    /**
     * It is created with the controller, so thumb can be reached before the components are added.
     */
    private val prepareView = PrepareView(context)

    /**
     * The cover image shown until playback starts.
     */
    val thumb: ImageView get() = prepareView.thumb

    override fun getLayoutId(): Int = 0

    /**
     * Adds the cover/play view and the bottom bar. videoView is the player this controller goes to.
     */
    fun addDefaultControlComponent(videoView: VideoView) {
        // The tap calls start on the given player directly, because PrepareView never stores the
        // wrapper it is attached with.
        prepareView.setOnClickListener { videoView.start() }
        addControlComponent(prepareView, BottomBarView(context))
    }

    override fun onBackPressed(): Boolean {
        // The null check guards against no wrapper being set. In full screen, back only leaves
        // full screen and returns stopFullScreen's result.
        if (mControlWrapper != null && mControlWrapper.isFullScreen) {
            return stopFullScreen()
        }
        return super.onBackPressed()
    }

    /**
     * Cover, play button and loading spinner.
     */
    private class PrepareView(context: Context) : FrameLayout(context), IControlComponent {
        val thumb = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        private val play = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }
        /**
         * It starts GONE, so only the play icon shows before any play state arrives.
         */
        private val loading = ProgressBar(context).apply { visibility = GONE }

        init {
            setBackgroundColor(Color.BLACK)
            addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(play, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

        override fun attach(controlWrapper: ControlWrapper) {}
        override fun getView(): View = this
        override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                VideoView.STATE_IDLE -> {
                    visibility = VISIBLE
                    // bringToFront makes this the last child of the frame, so the cover is drawn
                    // above the bottom bar again.
                    bringToFront()
                    play.visibility = VISIBLE
                    loading.visibility = GONE
                }
                VideoView.STATE_PREPARING, VideoView.STATE_BUFFERING -> {
                    play.visibility = GONE
                    loading.visibility = VISIBLE
                }
                VideoView.STATE_PLAYING, VideoView.STATE_PAUSED, VideoView.STATE_BUFFERED,
                VideoView.STATE_PREPARED, VideoView.STATE_PLAYBACK_COMPLETED -> {
                    // The whole layer goes away, so the thumb no longer covers the video.
                    visibility = GONE
                }
                VideoView.STATE_ERROR -> {
                    // After an error the play icon comes back, so a tap can call start again.
                    visibility = VISIBLE
                    play.visibility = VISIBLE
                    loading.visibility = GONE
                }
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {}
        override fun setProgress(duration: Int, position: Int) {}
        override fun onLockStateChanged(isLocked: Boolean) {}
    }

    /**
     * Play/pause, current position / duration and a seek bar.
     */
    private class BottomBarView(context: Context) : LinearLayout(context), IControlComponent {
        private var wrapper: ControlWrapper? = null
        /**
         * This flag is true while the thumb is held, so setProgress leaves the bar and label
         * alone.
         */
        private var dragging = false
        private val playPause = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_pause) }
        private val time = TextView(context).apply { setTextColor(Color.WHITE) }
        private val seekBar = SeekBar(context)

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundColor(0x66000000)
            // The bar stays hidden until onVisibilityChanged(true) arrives.
            visibility = GONE
            // The controller adds components with their own params, so the bar sits at the bottom.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            )
            addView(playPause)
            // Width 0 with weight 1 gives the seek bar all the space the icon and time label
            // leave.
            addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(time)
            playPause.setOnClickListener { wrapper?.togglePlay() }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags update the label here, because setProgress already writes it
                    // during playback.
                    if (!fromUser) return
                    val duration = wrapper?.duration ?: return
                    // With duration 60000 ms, max 100 and progress 25, the label reads 15000 ms as
                    // "00:15 / 01:00".
                    time.text = "${format(duration * progress / bar.max)} / ${format(duration)}"
                }

                override fun onStartTrackingTouch(bar: SeekBar) {
                    dragging = true
                    // Progress updates and auto-hide pause while dragging, so the thumb is not
                    // moved and the bar does not fade out under the finger.
                    wrapper?.stopProgress()
                    wrapper?.stopFadeOut()
                }

                override fun onStopTrackingTouch(bar: SeekBar) {
                    val w = wrapper ?: return
                    // The seek target is the thumb's fraction of the duration, computed with
                    // integer division.
                    w.seekTo(w.duration * bar.progress / bar.max)
                    // The flag is cleared before startProgress, so the next setProgress call is
                    // applied.
                    dragging = false
                    w.startProgress()
                    w.startFadeOut()
                }
            })
        }

        override fun attach(controlWrapper: ControlWrapper) {
            wrapper = controlWrapper
        }

        override fun getView(): View = this

        override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
            visibility = if (isVisible) VISIBLE else GONE
        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                VideoView.STATE_PLAYING -> {
                    playPause.setImageResource(android.R.drawable.ic_media_pause)
                    // Progress updates restart on each return to playing, including after a drag
                    // or a pause.
                    wrapper?.startProgress()
                }
                VideoView.STATE_PAUSED, VideoView.STATE_PLAYBACK_COMPLETED -> {
                    playPause.setImageResource(android.R.drawable.ic_media_play)
                }
                VideoView.STATE_IDLE, VideoView.STATE_ERROR -> {
                    visibility = GONE
                    // The position is reset, so the next video starts with an empty bar.
                    seekBar.progress = 0
                }
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {}

        override fun setProgress(duration: Int, position: Int) {
            // Skipping when duration is 0 or less avoids a division by zero before the duration is
            // known.
            if (dragging || duration <= 0) return
            // Position 30000 with duration 120000 and max 100 gives 25. The toLong keeps position
            // times max from overflowing Int on long videos.
            seekBar.progress = (position.toLong() * seekBar.max / duration).toInt()
            time.text = "${format(position.toLong())} / ${format(duration.toLong())}"
        }

        override fun onLockStateChanged(isLocked: Boolean) {}

        private fun format(ms: Long): String {
            val s = ms / 1000
            // Minutes are not wrapped into hours, so 3725000 ms shows as "62:05".
            return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
        }
    }
}
