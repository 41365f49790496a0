/*
 * Plays the voice prompts for drone connection, battery, return and mission events through
 * TTSUtils. Most prompts build their key from a fixed base plus the suffix returned by
 * getVoicesType, which reads DroneParamManager.voicesType on every call. Start, complete and
 * return-home prompts first play a short fixed cue key. The spoken clip is then started from that
 * cue's returnComplete callback, and the caller's playCompleted is handed only to this second
 * clip. Each method only issues the request and returns at once, so playback order depends on the
 * callbacks rather than on call order.
 */
package com.telrolio.catchxfast.utils

import android.content.Context
import android.media.MediaPlayer
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.HandlerSounds
import com.telrolio.base.utils.TTSUtils
import kotlin.jvm.JvmStatic

/**
 * 音频播放工具类
 */
object MiniSoundsUtils {
    /**
     * 设备已连接
     */
    fun playConnected(context: Context, playCompleted: HandlerSounds? = null) {
        // If voicesType is "A", this requests the key "mini_connected_A", so each spoken key needs
        // one variant per voice type.
        TTSUtils.getInstance().playVoice(context, "mini_connected_${getVoicesType()}", playCompleted)
    }

    /**
     * 设备已断开
     */
    fun playDisConnected(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_disconnected_${getVoicesType()}", playCompleted)
    }

    /**
     * 飞行器电量即将耗尽
     */
    fun playBatteryLowest(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_battery_lowest_${getVoicesType()}", playCompleted)
    }

    /**
     * 返航
     */
    fun playReturning(context: Context, playCompleted: HandlerSounds? = null) {
        // Both clips go through playVoice. The cue key has no voice-type suffix, but the spoken
        // key does.
        TTSUtils.getInstance().playVoice(context, "mini_audio_fast_start", object : HandlerSounds {
            // Starting the second clip here makes it follow the end of the cue instead of
            // overlapping it. The mp and type arguments are ignored.
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                // The suffix is read only when the cue finishes, so a voice change made during the
                // cue already applies to this clip.
                TTSUtils.getInstance().playVoice(context, "mini_returning_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * EKF异常
     */
    fun playEkf(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_ekf_${getVoicesType()}", playCompleted)
    }

    /**
     * 开始：航拍
     */
    fun playMissionStart(context: Context, playCompleted: HandlerSounds? = null) {
        // Uses the same fast cue as returning. The shown keys pair fast start/end with single
        // missions, and the sacn start/end keys with multi and region modes.
        TTSUtils.getInstance().playVoice(context, "mini_audio_fast_start", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_mission_start_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 完成：航拍
     */
    fun playMissionCompleted(context: Context, playCompleted: HandlerSounds? = null) {
        // Completion uses the end cue instead of the start cue, and the mission-complete clip is
        // chained after it.
        TTSUtils.getInstance().playVoice(context, "mini_audio_fast_end", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_mission_complete_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 进入：多段模式
     */
    fun playMissionMultiEnter(context: Context, playCompleted: HandlerSounds? = null) {
        // Enter, quit, return and pause prompts play a single clip, so playCompleted is attached
        // directly to it.
        TTSUtils.getInstance().playVoice(context, "mini_mission_multi_enter_${getVoicesType()}", playCompleted)
    }

    /**
     * 退出：多段模式
     */
    fun quitMissionMultiQuit(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_mission_multi_quit_${getVoicesType()}", playCompleted)
    }

    /**
     * 开始：多段模式
     */
    fun playMissionMultiStart(context: Context, playCompleted: HandlerSounds? = null) {
        // The scan start cue precedes the multi-mode start clip. A caller waiting on playCompleted
        // is therefore notified only after both clips.
        TTSUtils.getInstance().playVoice(context, "mini_audio_sacn_start", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_mission_multi_start_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 返航：多段模式
     */
    fun playMissionMultiReturn(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_mission_multi_return_${getVoicesType()}", playCompleted)
    }

    /**
     * 完成：多段模式
     */
    fun playMissionMultiComplete(context: Context, playCompleted: HandlerSounds? = null) {
        // The multi-mode completion chains the scan end cue and then the completion clip.
        TTSUtils.getInstance().playVoice(context, "mini_audio_sacn_end", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_mission_multi_complete_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 进入：区域模式
     */
    fun playMissionRegionEnter(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_mission_region_enter_${getVoicesType()}", playCompleted)
    }

    /**
     * 退出：区域模式
     */
    fun quitMissionRegionQuit(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_mission_region_quit_${getVoicesType()}", playCompleted)
    }

    /**
     * 开始：区域模式
     */
    fun playMissionRegionStart(context: Context, playCompleted: HandlerSounds? = null) {
        // This mirrors the multi-mode start and shares its scan start cue. Only the spoken key
        // differs.
        TTSUtils.getInstance().playVoice(context, "mini_audio_sacn_start", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_mission_region_start_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 返航：区域模式
     */
    fun playMissionRegionReturn(context: Context, playCompleted: HandlerSounds? = null) {
        // This requests the same key that playMissionMultiReturn uses, so both modes play one
        // clip.
        TTSUtils.getInstance().playVoice(context, "mini_mission_multi_return_${getVoicesType()}", playCompleted)
    }

    /**
     * 已完成航线：区域模式
     */
    fun playMissionRegionFull(context: Context, playCompleted: HandlerSounds? = null) {
        // The key is built from the multi base name even though the method belongs to region mode.
        TTSUtils.getInstance().playVoice(context, "mini_mission_multi_full_${getVoicesType()}", playCompleted)
    }

    /**
     * 完成：区域模式
     */
    fun playMissionRegionComplete(context: Context, playCompleted: HandlerSounds? = null) {
        // The scan end cue is followed by the region completion clip.
        TTSUtils.getInstance().playVoice(context, "mini_audio_sacn_end", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_mission_region_complete_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 返航回家
     */
    fun playReturnToHome(context: Context, playCompleted: HandlerSounds? = null) {
        // This shares the fast end cue with playMissionCompleted before the to-home clip.
        TTSUtils.getInstance().playVoice(context, "mini_audio_fast_end", object : HandlerSounds {
            override fun returnComplete(mp: MediaPlayer?, type: String?) {
                TTSUtils.getInstance().playVoice(context, "mini_to_home_${getVoicesType()}", playCompleted)
            }
        })
    }

    /**
     * 暂停：航测
     */
    fun playPause(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_mission_pause_${getVoicesType()}", playCompleted)
    }

    /**
     * 继续：航测
     */
    fun playContinue(context: Context, playCompleted: HandlerSounds? = null) {
        TTSUtils.getInstance().playVoice(context, "mini_mission_continue_${getVoicesType()}", playCompleted)
    }

    /**
     * 语言切换
     */
    fun playSwitchVoices(context: Context, playCompleted: HandlerSounds? = null) {
        // The suffix is read at call time. Called right after voicesType changes, it announces the
        // switch in the new voice type.
        TTSUtils.getInstance().playVoice(context, "mini_voice_switch_${getVoicesType()}", playCompleted)
    }

    /**
     * 标记点提示
     */
    fun playMarkerPoint(context: Context, playCompleted: HandlerSounds? = null) {
        // This goes through playVoiceNoTrans with a fixed key that has no voice-type suffix, so
        // the same clip plays for every voice type.
        TTSUtils.getInstance().playVoiceNoTrans(context, "mini_audio_mark", playCompleted)
    }

    /**
     * 多段模式 - 联动到达
     */
    fun playMultiArrive(context: Context) {
        val voicesType = getVoicesType()
        // The key is fixed with no suffix, and no completion callback is passed, so callers cannot
        // tell when playback ends.
        TTSUtils.getInstance().playVoice(context, "mini_audio_multi_arrive", null)
    }

    @JvmStatic
    fun getVoicesType(): String {
        // No value is cached here. Every prompt reflects the current DroneParamManager setting at
        // the moment its key is built.
        return DroneParamManager.voicesType
    }
}
