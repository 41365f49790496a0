/*
 * Plays one teaching video passed in the "video" extra, which start() puts into the Intent. The
 * player gets a VideoController with the default controls plus a close button that finishes the
 * activity. The bean's media value becomes the thumbnail, and its path, rewritten through
 * ProxyVideoCacheManager, plays at once. Lifecycle callbacks pause, resume and release the player,
 * and back presses go to the player first.
 */
package com.telrolio.social.ui.teach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.mytest.video.videocontroller.CloseControlView
import com.telrolio.mytest.video.videocontroller.VideoController
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.bean.TeachVideoBean
import com.telrolio.social.databinding.SocialActivityTeachVideoBinding
import com.telrolio.social.widget.videoplayer.ProxyVideoCacheManager
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.imageloader.loadImage
import xyz.doikki.videoplayer.player.BaseVideoView

class TeachVideoActivity : BaseActivity<SocialActivityTeachVideoBinding, NoViewModel>() {
    private var mVideo: TeachVideoBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mVideo = intent?.getSerializableExtra("video") as TeachVideoBean?
        initVideoPlayer()
    }

    private fun initVideoPlayer() {

        val controller = VideoController(this)
        controller.addDefaultControlComponent(mBinding.player)

        controller.addControlComponent(CloseControlView(this).apply {
            this.closeView.clickWithTrigger {
                finish()
            }
        })

        mBinding.player.apply {
            setVideoController(controller)
            addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {
                }

                override fun onPlayStateChanged(playState: Int) {
                }
            })
            // Thumbnail and playback are each set only for non-empty values, so a bean with an
            // empty path opens the screen without starting playback.
            if (mVideo!!.media.isNotEmpty()) {
                controller.thumb.loadImage(mVideo!!.media)
            }
            if (mVideo!!.path.isNotEmpty()){
                // Playback uses the URL the cache proxy returns for this path instead of the path
                // itself.
                val proxyUrl =
                    ProxyVideoCacheManager.getProxy(this@TeachVideoActivity).getProxyUrl(
                        mVideo!!.path
                    )
                    mBinding.player.setUrl(proxyUrl)
                mBinding.player.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mBinding.player.pause()
        // After pausing, the player is also released when its play state equals 1; onDestroy
        // releases it in every case.
        if (mBinding.player.currentPlayState == 1) {
            mBinding.player.release()
        }
    }

    override fun onResume() {
        super.onResume()
        mBinding.player.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.player.release()
    }

    override fun onBackPressed() {
        // 播放中按下返回键退出全屏，不回收player
        if (!mBinding.player.onBackPressed()) {
            // Reached only when the player returns false, meaning it did not handle the press.
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * The extra key must stay "video" to match the getSerializableExtra call in onCreate.
         */
        fun start(context: Context, deviceBean: TeachVideoBean) {
            context.startActivity(
                Intent(context, TeachVideoActivity::class.java).putExtra(
                    "video",
                    deviceBean
                )
            )
        }
    }
}
