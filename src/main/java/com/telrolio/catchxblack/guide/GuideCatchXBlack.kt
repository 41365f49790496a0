/*
 * Runs the first-use walkthrough overlays for the CatchX Black screens with the NewbieGuide
 * library, in four flows: a settings tour, a cast (nest) task demo, a multi-point task demo and a
 * region task demo. Each flow begins with a Step1 call that returns at once if its SPUtils done
 * flag is already true or if any flow holds the shared isGuiding flag, and otherwise claims that
 * flag. In the settings flow the caller moves between steps through OnGuideListener callbacks. In
 * the three task flows, tapping the highlighted home button in Step1 adds a GuideMoveMap to the
 * settings container and raises a per-flow step-2 flag; the matching Step2 later clears that flag
 * and pages through a multi-page guide with controller.showPage. Every exit goes through a quit
 * helper, which writes the flow's done flag and clears isGuiding, and clearing isGuiding also
 * clears all step-2 flags; resetGuide sets the four done flags back to false.
 */
package com.telrolio.catchxblack.guide

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.telrolio.base.R as BaseR
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.dp
import com.telrolio.base.widget.MyTextView
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackActivityCatchxBlackBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.ui.activity.CatchXBlackActivity
import com.telrolio.droneBase.ext.launch
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * A Kotlin object, so these flags are shared by every caller in the process and keep their values
 * when an activity is recreated; only the SPUtils done flags survive a process restart.
 */
object GuideCatchXBlack {
    /**
     * Step-2 markers, one per task flow. Each is set to true only from its Step1 highlight-click
     * handler, set back to false when its Step2 starts, and reset together whenever isGuiding
     * becomes false.
     */
    var isGuidingInNastStep2: Boolean = false
    var isGuidingInMultiStep2: Boolean = false
    var isGuidingInRegionStep2: Boolean = false

    /**
     *当前是否正在引导
     */
    var isGuiding: Boolean = false
        set(value) {
            // Turning guiding off clears all three step-2 markers, so none of them can stay true
            // after a flow is quit. Setting isGuiding to true leaves them unchanged.
            if (!value) {
                isGuidingInNastStep2 = false
                isGuidingInMultiStep2 = false
                isGuidingInRegionStep2 = false
            }
            field = value
        }


    /**
     * First page of the settings tour, shown over the activity with the given view highlighted.
     * Its Next button does not end guiding: isGuiding stays true and the listener is told to go
     * on, so the caller has to open step 2. Skip ends the whole tour and marks it done.
     */
    @JvmStatic
    fun guideSettingStep1(
        catchXActivity: CatchXBlackActivity,
        view: View,
        listener: OnGuideListener?
    ) {
        // A stored true means the settings tour was finished or skipped before. The default of
        // false means a fresh install shows it.
        if (SPUtils.getInstance().getBoolean("catchx_black_guide_setting", false)) {
            //已经引导过
            return
        }
        // Only one flow of any kind may run at a time. A second Step1 call made while a guide is
        // up returns here without showing anything.
        if (isGuiding) return
        isGuiding = true

        // alwaysShow(true) makes NewbieGuide show the page whatever its own show count says. The
        // once-only behaviour therefore comes from the SPUtils flag checked above, not from
        // setShowCounts.
        NewbieGuide.with(catchXActivity).setLabel("CatchXBlackSetting_step1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(view).setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<MyTextView>(R.id.tv_next).clickWithTrigger {
                            // The listener runs before the overlay is removed. Because isGuiding
                            // is still true, the next step, which does no checks of its own, can
                            // be shown from inside this callback.
                            listener?.next()
                            controller.remove()
                        }
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            // The tour is marked done and isGuiding is cleared before skip() runs,
                            // so the listener already sees the tour as ended.
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Second settings page, hosted by a fragment. It has no done-flag or isGuiding check and
     * relies on being called while step 1's claim on isGuiding is still held. It reuses the step-1
     * layout and moves the pointer line and text card to the lower end of the screen.
     */
    @JvmStatic
    fun guideSettingStep2(fragment: Fragment, view: View, listener: OnGuideListener?) {
        NewbieGuide.with(fragment).setLabel("CatchXBlackSetting_step2")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().addHighLight(view).setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        // The line is turned 180° and pinned to the bottom-end of the guide root.
                        // topToTop is unset so that only the bottom constraint sets its height.
                        // The end and bottom margins come from the dp_48 and dp_188 dimensions;
                        // getDimension returns pixels as a Float, and toInt truncates the
                        // fraction.
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    fragment.resources.getDimension(BaseR.dimen.dp_48).toInt()
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom =
                                    R.id.cl_guide_root
                                endToEnd = R.id.cl_guide_root
                                bottomMargin = fragment.resources.getDimension(BaseR.dimen.dp_188)
                                    .toInt()
                            }
                        // The card is moved to sit above the line instead of below it. The -8dp
                        // bottom margin pulls it 8 dp down, so it overlaps the end of the line.
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = (-8).dp
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(fragment.getString(R.string.catchx_guide_learner_mode))
                        view.findViewById<MyTextView>(R.id.tv_next).clickWithTrigger {
                            listener?.next()
                            controller.remove()
                        }
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            // From this step on, Skip also posts a MsgToSend("guide_setting_skip")
                            // on the default EventBus before ending the tour. Step 1's Skip does
                            // not post it.
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Third settings page. It has the same layout changes as step 2 but different margins (dp_110
     * from the end, dp_37 from the bottom) and the catchx_guide_learner_other text. Next and Skip
     * behave as in step 2.
     */
    @JvmStatic
    fun guideSettingStep3(fragment: Fragment, view: View, listener: OnGuideListener?) {
        NewbieGuide.with(fragment).setLabel("CatchXBlackSetting_step3")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().addHighLight(view).setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    fragment.resources.getDimension(BaseR.dimen.dp_110).toInt()
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom =
                                    R.id.cl_guide_root
                                endToEnd = R.id.cl_guide_root
                                bottomMargin = fragment.resources.getDimension(BaseR.dimen.dp_37).toInt()
                            }
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(fragment.getString(R.string.catchx_guide_learner_other))
                        view.findViewById<MyTextView>(R.id.tv_next).clickWithTrigger {
                            listener?.next()
                            controller.remove()
                        }
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Fourth settings page, made of two pages in one guide. Page 0 highlights the given view and
     * shows a looping tap gesture, and it can only move on through its compass text or Skip. Page
     * 1 is a calibration animation chosen by app language; its Got-it button removes the guide and
     * hands control back through listener.next().
     */
    @JvmStatic
    fun guideSettingStep4(fragment: Fragment, view: View, listener: OnGuideListener?) {
        NewbieGuide.with(fragment).setLabel("CatchXBlackSetting_step4")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().addHighLight(view).setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        // The line is not rotated here and keeps the layout's own constraints.
                        // Only its top margin (dp_90) and end margin (dp_75) change.
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                topMargin =
                                    fragment.resources.getDimension(BaseR.dimen.dp_90).toInt()
                                marginEnd =
                                    fragment.resources.getDimension(BaseR.dimen.dp_75).toInt()
                            }

                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(fragment.getString(R.string.catchx_guide_calibrate))

                        // Next is hidden, so tapping tv_guide_compass, which opens page 1, and
                        // Skip are the only ways off this page.
                        val tvNext = view.findViewById<View>(R.id.tv_next)
                        tvNext.visibility = View.GONE

                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }

                        //指南针动画
                        val lottieAnimationView =
                            view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)

                        // post delays the move until ivLine has been laid out, so its x and y are
                        // real positions. The gesture is placed at the line's x and 80 pixels (not
                        // dp) above its y; for example, a line at y = 400 puts the gesture at y =
                        // 320.
                        ivLine.post {
                            lottieAnimationView.x = ivLine.x
                            lottieAnimationView.y = ivLine.y - 80
                        }
                        // Lottie reads this path from the app's assets. The gesture loops until
                        // the page is removed.
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.playAnimation()

                        //指南针
                        view.findViewById<TextView>(R.id.tv_guide_compass).clickWithTrigger {
                            // Switches to page 1 of this same guide, the calibration page, without
                            // closing the overlay.
                            controller.showPage(1)
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        // With the line and card hidden and no highlight added to this page, the
                        // overlay shows only the calibration title, the animation and the buttons.
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        //指南针的title
                        val tvCompassTitle =
                            view.findViewById<View>(R.id.tv_compassing_title)
                        tvCompassTitle.visibility = View.VISIBLE
                        //校准动画
                        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieAnimationView.visibility = View.VISIBLE
                        // The app's language code is compared with French, then German. Any other
                        // language, including regional variants of neither, gets the default
                        // asset.
                        val lottiePath = if (LanguageUtils.getAppContextLanguage()
                                .language == Locale.FRANCE.language
                        ) {
                            "anim/catchx_black_boat_water_calibration_fr.json"
                        } else if (LanguageUtils.getAppContextLanguage()
                                .language == Locale.GERMAN.language
                        ) {
                            "anim/catchx_black_boat_water_calibration_de.json"
                        } else {
                            "anim/catchx_black_boat_water_calibration.json"
                        }
                        lottieAnimationView.setAnimation(lottiePath)
                        // Images referenced by the animation JSON are looked up under this assets
                        // folder. It must be set for animations that use bitmap layers.
                        lottieAnimationView.setImageAssetsFolder("images/")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        // Playback starts from the composition-loaded callback, so the loop begins
                        // only once the asset has been parsed.
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }
                        //知道了
                        val tvSure = view.findViewById<MyTextView>(R.id.tv_guide_got_it)
                        tvSure.visibility = View.VISIBLE
                        // Here the overlay is removed before listener.next() runs, the opposite
                        // order from the Next buttons of steps 1 to 3. The tour is not marked done
                        // at this point, and isGuiding stays true for step 5.
                        tvSure.clickWithTrigger {
                            controller.remove()
                            listener?.next()
                        }

                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Last settings page, shown over an activity using the button-description layout with no
     * highlight. Its Got-it button is the only handler set, and it ends the settings tour.
     */
    @JvmStatic
    fun guideSettingStep5(activity: Activity, listener: OnGuideListener?) {
        NewbieGuide.with(activity).setLabel("CatchXBlackSetting_step5")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting_btn_desc)
                    .setOnLayoutInflatedListener { view, controller ->
                        //知道了
                        val tvSure = view.findViewById<MyTextView>(R.id.tv_guide_got_it)
                        // Removes the overlay and then marks the settings tour done, which also
                        // releases isGuiding for the other flows.
                        tvSure.clickWithTrigger {
                            controller.remove()
                            quitGuideSetting()
                        }
                    })
            .show()
    }

    /**
     * Shared exit for the settings tour, called by every Skip and by step 5. Writing the done flag
     * stops the tour from reappearing. Clearing isGuiding lets another flow start and, through the
     * setter, resets the step-2 markers.
     */
    private fun quitGuideSetting() {
        SPUtils.getInstance().put("catchx_black_guide_setting", true)
        isGuiding = false
    }

    /**
     * 引导开始 抛投任务
     */
    @JvmStatic
    fun guideCastStep1(
        activity: AppCompatActivity,
        mBinding: CatchxBlackActivityCatchxBlackBinding,
        onGuideCompletedListener: OnGuideCompletedListener? = null
    ) {
        // First page of the cast task demo. It highlights the real home button, and tapping that
        // highlight both sets the home point and moves on to the map step. The done flag is stored
        // under "catchx_black_guide_nast", which quitGuideNast writes and resetGuide clears.
        if (SPUtils.getInstance().getBoolean("catchx_black_guide_nast", false)) {
            //已经引导过
            return
        }
        // Same single-flow rule as in the settings tour: if any guide is active, this returns
        // without claiming or showing anything.
        if (isGuiding) return
        isGuiding = true
        // The highlight options are built before the page exists, so the controller is only
        // captured later in the inflate callback. The safe call in the click handler does nothing
        // if the highlight is tapped before inflation has set mController.
        var mController: Controller? = null
        // A tap on the highlighted cut-out is sent to the real btnSetHome and then closes this
        // overlay. isGuiding is not cleared, because the flow continues in guideCastStep2.
        val options = HighlightOptions.Builder()
            .setOnClickListener {
                //点击挖孔区域，可以设置home点
                mBinding.btnSetHome.performClick()
                //下一个引导页
                mController?.remove()
                // index 0 puts the GuideMoveMap first among the container's children, so it draws
                // beneath the views already there.
                val guideMoveMap = GuideMoveMap(activity)
                mBinding.flSettingContainer.addView(guideMoveMap, 0)
                // Tells other code that the cast demo is now between Step1 and Step2.
                // guideCastStep2 sets this back to false, and so does any quit.
                isGuidingInNastStep2 = true
            }.build()
        // This label is reused by guideCastStep2.
        NewbieGuide.with(activity).setLabel("CatchXBlacknast_step1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, options)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        mController = controller

                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        // The line is turned 180° and keeps its layout constraints, with a dp_30
                        // end margin and a dp_194 top margin. The card is then moved above it,
                        // overlapping by 8 dp as in the settings steps.
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                                topMargin = activity.resources.getDimension(BaseR.dimen.dp_194).toInt()
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_set_home_point)

                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }

                        // 设置home点动画
                        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // The tap gesture is tilted 60° and placed once btnSetHome has been laid
                        // out. x is cvStart's x minus half its width, using integer division:
                        // cvStart at x = 900 with width 121 gives 900 − 60 = 840. y is just below
                        // the bottom edge of btnSetHome.
                        lottieAnimationView.rotation = 60f
                        mBinding.btnSetHome.post {
                            lottieAnimationView.x = (mBinding.cvStart.x - mBinding.cvStart.width / 2)
                            lottieAnimationView.y = (mBinding.btnSetHome.y + mBinding.btnSetHome.height)
                        }
                        lottieAnimationView.visibility = View.VISIBLE
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }

                        // Next is hidden, so the flow can only continue by tapping the highlighted
                        // home button, or end through Skip.
                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            // Skipping here also runs quitGuideNast's nest reset, then notifies
                            // the completion listener, then removes the overlay.
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .show()
    }


    /**
     * 引导开始 抛投任务
     */
    @JvmStatic
    fun guideCastStep2(
        activity: AppCompatActivity,
        mBinding: CatchxBlackActivityCatchxBlackBinding,
        onGuideCompletedListener: OnGuideCompletedListener? = null
    ) {
        isGuidingInNastStep2 = false
        NewbieGuide.with(activity).setLabel("CatchXBlacknast_step1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().addHighLight(mBinding.flMapContainer)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                                topMargin = activity.resources.getDimension(BaseR.dimen.dp_194).toInt()
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_retap_home_point)
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }
                        // The Next button is relabelled as Got it. It moves to page 1 and then
                        // clicks the real home button, so the home button is clicked once on every
                        // exit from page 0, whether by this button or by Skip.
                        view.findViewById<TextView>(R.id.tv_next).apply {
                            text = activity.getString(R.string.catchx_guide_got_it)
                            clickWithTrigger {
                                controller.showPage(1)
                                mBinding.btnSetHome.performClick()
                            }
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            // The home button is clicked here too, matching the Got-it path,
                            // before the nest state is reset and the demo is marked done.
                            mBinding.btnSetHome.performClick()
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        // The title view from the settings layout is reused to carry the
                        // bait-dropping task heading.
                        view.findViewById<TextView>(R.id.tv_compassing_title).apply {
                            visibility = View.VISIBLE
                            setText(R.string.catchx_black_guide_manage_bait_dropping_task)
                        }

                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            // Same language choice as the settings calibration page: French, then
                            // German, otherwise the default route animation.
                            val lottiePath = if (LanguageUtils.getAppContextLanguage()
                                    .language == Locale.FRANCE.language
                            ) {
                                "anim/pro_gesture_task_route_cast_two_postion_fr.json"
                            } else if (LanguageUtils.getAppContextLanguage()
                                    .language == Locale.GERMAN.language
                            ) {
                                "anim/pro_gesture_task_route_cast_two_postion_de.json"
                            } else {
                                "anim/pro_gesture_task_route_cast_two_postion.json"
                            }
                            setAnimation(lottiePath)
                            setImageAssetsFolder("images/")
                            repeatCount = ValueAnimator.INFINITE
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                        }
                        //知道了
                        view.findViewById<MyTextView>(R.id.tv_guide_got_it).apply {
                            visibility = View.VISIBLE
                            clickWithTrigger {
                                // The tutorial loops until Got it jumps to page 2.
                                controller.showPage(2)
                            }
                        }
                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                                bottomMargin = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom =
                                    R.id.cl_guide_root
                            }

                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_click_start)
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }

                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            // The route animation is loaded with repeatCount 0 but never started
                            // on this page. Page 3 plays the same asset once and moves on when it
                            // ends.
                            visibility = View.VISIBLE
                            setAnimation("anim/catchx_black_gesture_task_route_cast_1.json")
                            repeatCount = 0
                        }
                        val lottieAnimationView =
                            view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // The gesture is tilted 160° and placed over cvStart once it has been laid
                        // out. For example, with cvStart at x = 900, y = 1500, width 120 and
                        // height 80, the gesture goes to (840, 1420).
                        lottieAnimationView.rotation = 160f
                        mBinding.cvStart.post {
                            lottieAnimationView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            lottieAnimationView.y = mBinding.cvStart.y - mBinding.cvStart.height
                        }
                        lottieAnimationView.visibility = View.VISIBLE
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }
                        // This cv_start belongs to the guide layout, not to mBinding. Tapping it
                        // only advances the demo to page 3 and does not press the activity's real
                        // Start button.
                        view.findViewById<CardView>(R.id.cv_start).apply {
                            visibility = View.VISIBLE
                            clickWithTrigger {
                                controller.showPage(3)
                            }
                        }

                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            setAnimation("anim/catchx_black_gesture_task_route_cast_1.json")
                            repeatCount = 0
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                            // Only onAnimationEnd acts: after the single play finishes, the guide
                            // moves on to page 4 by itself. The other three callbacks are required
                            // by the interface and are left empty.
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    controller.showPage(4)
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationRepeat(animation: Animator) {

                                }
                            })
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .addHighLight(mBinding.viewNest2State)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转90度
                        ivLine.rotation = 90f
                        // The line is turned 90° and constrained to both sides and the bottom of
                        // the guide root with no bottom margin. Its dp_135 end margin pushes it
                        // off-centre.
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_135).toInt()
                                bottomMargin = 0
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                startToStart =
                                    R.id.cl_guide_root
                                endToEnd =
                                    R.id.cl_guide_root
                                bottomToBottom = R.id.cl_guide_root
                            }

                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_dropped_automatically)
                        // The card is moved to the start side of the line. Its bottom is tied to
                        // the line's bottom with a 16 dp margin, so it sits 16 dp above where the
                        // line ends.
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                endToEnd = ConstraintLayout.LayoutParams.UNSET
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                endToStart = R.id.iv_line
                                bottomToBottom = R.id.iv_line
                                topMargin = 0
                                bottomMargin = 16.dp
                            }

                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            setAnimation("anim/catchx_black_gesture_task_route_cast_1.json")
                            repeatCount = 0
                            // Jumping to progress 1 once loaded shows the last frame of the route
                            // animation, so this page continues from where page 3 ended.
                            addLottieOnCompositionLoadedListener {
                                setProgress(1f)
                            }
                        }

                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        // A local captured by both the Skip handler and the coroutine below. It is
                        // created again each time this page is inflated.
                        var skipped = false
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            skipped = true
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                        // Scripted demo: wait 2 s, call releaseNest(0) on the highlighted nest
                        // view, wait another 2 s, then go to the finish page. That is about 4 s in
                        // total. Skip stays available during the wait, and after a skip the
                        // remaining steps are not run.
                        activity.launch({
                            delay(2_000)
                            if (!skipped) {
                                // This acts on the activity's real nest view, not on the overlay.
                                // quitGuideNast later calls resetView on the same view and
                                // Define.resetNestStates, so the demo release does not stay in
                                // place after the guide.
                                mBinding.viewNest2State.releaseNest(0)
                                delay(2_000)
                                if (!skipped) controller.showPage(5)
                            }
                        })
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        //动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            // Plays the second route animation once. When it ends, Skip is hidden
                            // and the finish panel appears.
                            setAnimation("anim/catchx_black_gesture_task_route_cast_2.json")
                            repeatCount = 0
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    val tvSkip = view.findViewById<View>(R.id.tv_skip)
                                    tvSkip.visibility = View.GONE
                                    val reFinish =
                                        view.findViewById<RelativeLayout>(R.id.rl_guide_finish)
                                    // Shows the finish panel 300 ms after the animation ends. From
                                    // then on only its finish button remains, since Skip is
                                    // already gone.
                                    reFinish.postDelayed(
                                        {
                                            reFinish.visibility = View.VISIBLE
                                        },
                                        300
                                    )
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationRepeat(animation: Animator) {

                                }
                            })

                        }

                        //完成
                        view.findViewById<MyTextView>(R.id.tv_guide_finish).clickWithTrigger {
                            // Finishing and skipping take the same path: reset the nests, mark the
                            // demo done, notify, then remove.
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Exit for the cast demo. Clearing Define's nest states and the nest view comes first, so the
     * release shown on page 4 is undone before the flow is marked done and isGuiding is released.
     */
    private fun quitGuideNast(mBinding: CatchxBlackActivityCatchxBlackBinding) {
        Define.resetNestStates()
        mBinding.viewNest2State.resetView()
        SPUtils.getInstance().put("catchx_black_guide_nast", true)
        isGuiding = false
    }

    /**
     * 引导开始 多点任务
     */
    @JvmStatic
    fun guideMultiStep1(
        activity: AppCompatActivity,
        mBinding: CatchxBlackActivityCatchxBlackBinding,
        onGuideCompletedListener: OnGuideCompletedListener? = null
    ) {
        // First page of the multi-point task demo. It mirrors guideCastStep1, but the GuideMoveMap
        // it inserts is given the "catchx_black_guide_multi" type, the done flag is
        // "catchx_black_guide_multi", and it sets the multi step-2 marker instead.
        if (SPUtils.getInstance().getBoolean("catchx_black_guide_multi", false)) {
            //已经引导过
            return
        }
        // Refused while any other guide holds isGuiding, exactly as in the other flows.
        if (isGuiding) return
        isGuiding = true
        var mController: Controller? = null
        val options = HighlightOptions.Builder()
            .setOnClickListener {
                //点击挖孔区域，可以设置home点
                mBinding.btnSetHome.performClick()
                //下一个引导页
                mController?.remove()
                //多点任务 地图
                GuideMoveMap(activity).apply {
                    // The same string is used here as the GuideMoveMap type and, in
                    // quitGuideMulti, as this flow's SPUtils done key.
                    setGuideType("catchx_black_guide_multi")
                    mBinding.flSettingContainer.addView(
                        this,
                        0
                    )
                }
                // Cleared again by guideMultiStep2 or by any quit.
                isGuidingInMultiStep2 = true
            }.build()
        // Shared with guideMultiStep2, as in the cast flow.
        NewbieGuide.with(activity).setLabel("CatchXBlackMultiStep1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, options)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        mController = controller

                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                                topMargin = activity.resources.getDimension(BaseR.dimen.dp_194).toInt()
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_set_home_point)

                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }
                        // 设置home点动画
                        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // Same gesture placement as the cast flow's first page: x is cvStart's x
                        // minus half its width, and y is just below btnSetHome.
                        lottieAnimationView.rotation = 60f
                        mBinding.btnSetHome.post {
                            lottieAnimationView.x = (mBinding.cvStart.x - mBinding.cvStart.width / 2)
                            lottieAnimationView.y = (mBinding.btnSetHome.y + mBinding.btnSetHome.height)
                        }
                        lottieAnimationView.visibility = View.VISIBLE
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }
                        // Progress comes only from tapping the highlighted home button; Skip ends
                        // the flow.
                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            // Unlike quitGuideNast, quitGuideMulti does not touch the nest states
                            // or the nest view. It only marks the flow done and releases
                            // isGuiding.
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .show()
    }


    /**
     * 引导开始 多点任务
     */
    @JvmStatic
    fun guideMultiStep2(
        activity: AppCompatActivity,
        mBinding: CatchxBlackActivityCatchxBlackBinding,
        onGuideCompletedListener: OnGuideCompletedListener? = null
    ) {
        isGuidingInMultiStep2 = false
        NewbieGuide.with(activity).setLabel("CatchXBlackMultiStep1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().addHighLight(mBinding.flMapContainer)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                                topMargin = activity.resources.getDimension(BaseR.dimen.dp_194).toInt()
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_retap_home_point)
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }
                        // As in the cast flow, every exit from page 0 clicks the real home button
                        // exactly once.
                        view.findViewById<TextView>(R.id.tv_next).apply {
                            text = activity.getString(R.string.catchx_guide_got_it)
                            clickWithTrigger {
                                controller.showPage(1)
                                mBinding.btnSetHome.performClick()
                            }
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            mBinding.btnSetHome.performClick()
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        //多点任务title
                        view.findViewById<TextView>(R.id.tv_compassing_title)
                            .apply {
                                visibility = View.VISIBLE
                                // The title view is reused for the scan-task heading.
                                setText(R.string.catchx_black_guide_manage_scan_task)
                            }

                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            // Language-based asset choice: French, then German, otherwise the
                            // default multi-route tutorial.
                            val lottiePath = if (LanguageUtils.getAppContextLanguage()
                                    .language == Locale.FRANCE.language
                            ) {
                                "anim/catchx_black_gesture_task_route_multi_fr.json"
                            } else if (LanguageUtils.getAppContextLanguage()
                                    .language == Locale.GERMAN.language
                            ) {
                                "anim/catchx_black_gesture_task_route_multi_de.json"
                            } else {
                                "anim/catchx_black_gesture_task_route_multi.json"
                            }
                            setAnimation(lottiePath)
                            setImageAssetsFolder("images/")
                            repeatCount = ValueAnimator.INFINITE
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                        }
                        //知道了
                        view.findViewById<MyTextView>(R.id.tv_guide_got_it).apply {
                            visibility = View.VISIBLE
                            clickWithTrigger {
                                controller.showPage(2)
                            }
                        }
                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                                bottomMargin = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom =
                                    R.id.cl_guide_root
                            }

                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_click_start)
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }

                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            // Loaded without playing, as in the cast flow. Page 3 plays this same
                            // asset once.
                            setAnimation("anim/catchx_black_gesture_task_route_multi_start.json")
                            repeatCount = 0
                        }
                        val lottieAnimationView =
                            view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        lottieAnimationView.rotation = 160f
                        mBinding.cvStart.post {
                            lottieAnimationView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            lottieAnimationView.y = mBinding.cvStart.y - mBinding.cvStart.height
                        }
                        lottieAnimationView.visibility = View.VISIBLE
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }

                        // The overlay's own Start card advances to page 3; the real Start button
                        // is not pressed.
                        view.findViewById<CardView>(R.id.cv_start).apply {
                            visibility = View.VISIBLE
                            clickWithTrigger {
                                controller.showPage(3)
                            }
                        }

                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            setAnimation("anim/catchx_black_gesture_task_route_multi_start.json")
                            repeatCount = 0
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // The multi flow has no nest-release page, so the end of the
                                    // single play leads straight to the finish page.
                                    controller.showPage(4)
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationRepeat(animation: Animator) {

                                }
                            })
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        // The finish page shows the completion panel immediately, with Skip
                        // hidden, instead of waiting for an animation.
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        //跳过
                        view.findViewById<View>(R.id.tv_skip).visibility = View.GONE
                        //完成
                        view.findViewById<View>(R.id.rl_guide_finish).visibility = View.VISIBLE
                        // The finish panel's caption is set to the fixed-point text for this flow.
                        view.findViewById<TextView>(R.id.tv_guide_finish_logodesc)
                            .setText(R.string.catchx_black_guide_fixed_point)
                        // Finishing marks the multi flow done, notifies the listener and removes
                        // the overlay.
                        view.findViewById<MyTextView>(R.id.tv_guide_finish).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Writes the multi-flow done flag and releases isGuiding. The binding is accepted but not used
     * here.
     */
    private fun quitGuideMulti(mBinding: CatchxBlackActivityCatchxBlackBinding) {
        SPUtils.getInstance().put("catchx_black_guide_multi", true)
        isGuiding = false
    }


    /**
     * 引导开始 区域任务
     */
    @JvmStatic
    fun guideRegionStep1(
        activity: AppCompatActivity,
        mBinding: CatchxBlackActivityCatchxBlackBinding,
        onGuideCompletedListener: OnGuideCompletedListener? = null
    ) {
        // First page of the region task demo. It mirrors the multi flow's first page, using
        // "catchx_black_guide_region" as both the GuideMoveMap type and the done key, and setting
        // the region step-2 marker.
        if (SPUtils.getInstance().getBoolean("catchx_black_guide_region", false)) {
            //已经引导过
            return
        }
        // Single-flow rule: nothing is shown while another guide holds isGuiding.
        if (isGuiding) return
        isGuiding = true
        var mController: Controller? = null
        val options = HighlightOptions.Builder()
            .setOnClickListener {
                //点击挖孔区域，可以设置home点
                mBinding.btnSetHome.performClick()
                //下一个引导页
                mController?.remove()
                //区域任务 地图
                GuideMoveMap(activity).apply {
                    setGuideType("catchx_black_guide_region")
                    mBinding.flSettingContainer.addView(
                        this,
                        0
                    )
                }
                // Cleared by guideRegionStep2 or by any quit.
                isGuidingInRegionStep2 = true
            }.build()
        // Also used by guideRegionStep2.
        NewbieGuide.with(activity).setLabel("CatchXBlackRegionStep1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, options)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        mController = controller

                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                                topMargin = activity.resources.getDimension(BaseR.dimen.dp_194).toInt()
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_set_home_point)

                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }
                        // 设置home点动画
                        val lottieAnimationView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // Gesture tilt and placement are the same as in the other flows' first
                        // pages.
                        lottieAnimationView.rotation = 60f
                        mBinding.btnSetHome.post {
                            lottieAnimationView.x = (mBinding.cvStart.x - mBinding.cvStart.width / 2)
                            lottieAnimationView.y = (mBinding.btnSetHome.y + mBinding.btnSetHome.height)
                        }
                        lottieAnimationView.visibility = View.VISIBLE
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }

                        // Hidden, so only the highlighted home button or Skip can move off this
                        // page.
                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            // The region exit only marks this flow done and releases isGuiding,
                            // with no nest reset.
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .show()
    }


    /**
     * 引导开始 区域任务
     */
    @JvmStatic
    fun guideRegionStep2(
        activity: AppCompatActivity,
        mBinding: CatchxBlackActivityCatchxBlackBinding,
        onGuideCompletedListener: OnGuideCompletedListener? = null
    ) {
        // Second part of the region demo, with the same five-page structure as guideMultiStep2 but
        // region assets and texts. The finish page also hides the log link. The step-2 marker is
        // cleared first.
        isGuidingInRegionStep2 = false
        NewbieGuide.with(activity).setLabel("CatchXBlackRegionStep1")
            .setShowCounts(1)//显示次数
            .alwaysShow(true)//每次应用启动都显示
            .addGuidePage(
                GuidePage.newInstance().addHighLight(mBinding.flMapContainer)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                                topMargin = activity.resources.getDimension(BaseR.dimen.dp_194).toInt()
                            }
                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_retap_home_point)
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }
                        view.findViewById<TextView>(R.id.tv_next).apply {
                            text = activity.getString(R.string.catchx_guide_got_it)
                            clickWithTrigger {
                                controller.showPage(1)
                                // Goes to page 1, then clicks the real home button, as the Skip on
                                // this page does too.
                                mBinding.btnSetHome.performClick()
                            }
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            mBinding.btnSetHome.performClick()
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        //区域任务的title
                        view.findViewById<TextView>(R.id.tv_compassing_title)
                            .apply {
                                visibility = View.VISIBLE
                                // Region-task heading placed in the reused title view.
                                setText(R.string.catchx_black_guide_manage_region_task)
                            }

                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            // French, then German, otherwise the default region tutorial asset.
                            val lottiePath = if (LanguageUtils.getAppContextLanguage()
                                    .language == Locale.FRANCE.language
                            ) {
                                "anim/catchx_black_gesture_task_route_region_fr.json"
                            } else if (LanguageUtils.getAppContextLanguage()
                                    .language == Locale.GERMAN.language
                            ) {
                                "anim/catchx_black_gesture_task_route_region_de.json"
                            } else {
                                "anim/catchx_black_gesture_task_route_region.json"
                            }
                            setAnimation(lottiePath)
                            setImageAssetsFolder("images/")
                            repeatCount = ValueAnimator.INFINITE
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                        }
                        //知道了
                        view.findViewById<MyTextView>(R.id.tv_guide_got_it).apply {
                            visibility = View.VISIBLE
                            clickWithTrigger {
                                controller.showPage(2)
                            }
                        }
                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        //旋转180度
                        ivLine.rotation = 180f
                        ivLine.layoutParams = (ivLine.layoutParams as ConstraintLayout.LayoutParams)
                            .apply {
                                marginEnd =
                                    activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                                bottomMargin = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                                topToTop = ConstraintLayout.LayoutParams.UNSET
                                bottomToBottom =
                                    R.id.cl_guide_root
                            }

                        view.findViewById<TextView>(R.id.tv_guide_content)
                            .setText(R.string.catchx_guide_click_start)
                        val cvContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        cvContent.layoutParams =
                            (cvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                                bottomToTop = R.id.iv_line
                                topToBottom = ConstraintLayout.LayoutParams.UNSET
                                topMargin = 0
                                bottomMargin = -8.dp
                            }

                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            // Here the image folder is set before the animation is loaded. This
                            // asset's path does not begin with "catchx_", unlike the other route
                            // assets.
                            setImageAssetsFolder("images/")
                            setAnimation("anim/black_gesture_task_route_region_start.json")
                            // Prepared but not started; page 3 plays the same asset once.
                            repeatCount = 0
                        }
                        val lottieAnimationView =
                            view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        lottieAnimationView.rotation = 160f
                        mBinding.cvStart.post {
                            lottieAnimationView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            lottieAnimationView.y = mBinding.cvStart.y - mBinding.cvStart.height
                        }
                        lottieAnimationView.visibility = View.VISIBLE
                        lottieAnimationView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottieAnimationView.repeatCount = ValueAnimator.INFINITE
                        lottieAnimationView.addLottieOnCompositionLoadedListener {
                            lottieAnimationView.playAnimation()
                        }

                        view.findViewById<CardView>(R.id.cv_start).apply {
                            visibility = View.VISIBLE
                            clickWithTrigger {
                                // The overlay's Start card moves to page 3 without pressing the
                                // real Start button.
                                controller.showPage(3)
                            }
                        }

                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        // 动画
                        view.findViewById<LottieAnimationView>(R.id.lottie_compassing).apply {
                            visibility = View.VISIBLE
                            setImageAssetsFolder("images/")
                            setAnimation("anim/black_gesture_task_route_region_start.json")
                            repeatCount = 0
                            addLottieOnCompositionLoadedListener {
                                playAnimation()
                            }
                            addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {

                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    // When the single play ends, the guide goes to the finish
                                    // page.
                                    controller.showPage(4)
                                }

                                override fun onAnimationCancel(animation: Animator) {

                                }

                                override fun onAnimationRepeat(animation: Animator) {

                                }
                            })
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        // On the finish page the line, card, Skip and log link are hidden, and the
                        // completion panel is shown at once.
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        //跳过
                        view.findViewById<View>(R.id.tv_skip).visibility = View.GONE
                        //查看执行日志
                        view.findViewById<View>(R.id.tv_view_log).visibility = View.GONE

                        //完成
                        view.findViewById<View>(R.id.rl_guide_finish).visibility = View.VISIBLE
                        // Caption for the region flow's finish panel.
                        view.findViewById<TextView>(R.id.tv_guide_finish_logodesc)
                            .setText(R.string.catchx_black_guide_finish_region)
                        // Finishing marks the region flow done, notifies the listener and removes
                        // the overlay.
                        view.findViewById<MyTextView>(R.id.tv_guide_finish).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                        //跳过
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    })
            .show()
    }

    /**
     * Writes the region done flag and releases isGuiding. The binding is accepted but not used
     * here.
     */
    private fun quitGuideRegion(mBinding: CatchxBlackActivityCatchxBlackBinding) {
        SPUtils.getInstance().put("catchx_black_guide_region", true)
        isGuiding = false
    }

    /***
     * 重置引导
     */
    @JvmStatic
    fun resetGuide() {
        // Sets all four done flags back to false, so each Step1 will show its flow again.
        // isGuiding and the step-2 markers are left as they are, so a guide already on screen
        // carries on.
        SPUtils.getInstance().put("catchx_black_guide_setting", false)
        SPUtils.getInstance().put("catchx_black_guide_nast", false)
        SPUtils.getInstance().put("catchx_black_guide_multi", false)
        SPUtils.getInstance().put("catchx_black_guide_region", false)
    }
}
