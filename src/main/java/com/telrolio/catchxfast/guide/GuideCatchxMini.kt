/*
 * Runs the first-use guide overlays for the mini control screen. Most steps are NewbieGuide pages
 * that highlight a view or screen area and reuse one guide layout, moving its arrow image, text
 * card and Lottie animation for each step. Each finished flow is stored as a boolean in SPUtils;
 * that flag makes later calls return early, and guideGuideStep reads it to pick the next flow.
 * Boolean fields on this singleton keep flows from overlapping while one is showing. Steps never
 * call each other: they report through OnGuideListener and EventBus MsgToSend posts, so whoever
 * handles those decides the order.
 */
package com.telrolio.catchxfast.guide

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighlightOptions
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.SPUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.widget.MyTextView
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.catchxfast.domain.bean.MsgToSend
import com.telrolio.catchxfast.event.MessageDataEvent
import com.telrolio.catchxfast.ext.getDp
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * A singleton, so its flags are shared by every caller and last as long as the process; only
 * resetGuide or the quit helpers clear them.
 */
object GuideCatchxMini {

    /**
     * True while the setting flow (steps 1–5) is in progress. It is set by guideSettingStep1 and
     * cleared by quitGuideSetting or resetGuide; guideSetHome1 and guideReleaseHook return early
     * while it is true.
     */
    var isGuiding: Boolean = false
        set(value) {
            // Clearing this flag also clears the three flow flags below. A skip in the setting
            // flow therefore also unblocks set-home, create-point and release-hook guides that are
            // marked as running.
            if (!value) {
                isGuidingCreatePoint = false
                isGuidingSetHome = false
                isGuidingReleaseHook = false
            }
            field = value
        }

    /**
     * Set by guideSetHome1 and cleared by quitGuideSetHome, by isGuiding = false or by resetGuide;
     * while it is true, guideSetHome1 and guideReleaseHook return early.
     */
    var isGuidingSetHome: Boolean = false

    /**
     * Set by guideCreateMissionPoint. Only the isGuiding setter or resetGuide clears it; finishing
     * that guide does not.
     */
    var isGuidingCreatePoint: Boolean = false

    /**
     * Set when the release-hook hint is shown and cleared by guideDoneReleaseHooper, by the
     * isGuiding setter or by resetGuide.
     */
    var isGuidingReleaseHook: Boolean = false

    //判断校准下一步
    @JvmStatic
    fun guideGuideStep(): Int {
        //校准
        if (!SPUtils.getInstance().getBoolean("catchx_mini_guide_setting", false)) {
            // Checks the flows in a fixed order and returns the first that is not yet done.
            // Example: setting done and set-home not done gives 2; all three done gives -1. The
            // release-hook and multi-mission flags play no part here.
            return 1
        }
        if (!SPUtils.getInstance().getBoolean("catchx_mini_guide_sethome", false)) {
            return 2
        }
        if (!SPUtils.getInstance().getBoolean("catchx_mini_guide_create_point", false)) {
            return 3
        }
        return -1
    }

    @JvmStatic
    fun guideSettingStep1(catchXActivity: Fragment, highLight: View, listener: OnGuideListener?) {
        // If the flow is already done, the listener gets onCompleted right away so the caller can
        // go straight on; this check runs before the isGuiding check.
        if (SPUtils.getInstance().getBoolean("catchx_mini_guide_setting", false)) {
            listener?.onCompleted()
            return
        }
        // A second call while the flow is in progress returns silently, with no listener callback.
        if (isGuiding) {
            return
        }
        // Set before the overlay shows. It stays true through steps 2–5 and is cleared only by a
        // skip, by the final "got it" in step 5, or by resetGuide.
        isGuiding = true

        // setShowCounts(1) together with alwaysShow(true) means NewbieGuide's own count doesn't
        // hide the page; the SPUtils flag above is what stops a repeat.
        NewbieGuide.with(catchXActivity)
            .setLabel("atchxMiniSetting_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(highLight)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->
                        //下一步
                        view.findViewById<MyTextView>(R.id.tv_next).clickWithTrigger {
                            // Notifies the listener, then clicks the highlighted view so its own
                            // handler runs as if the user had tapped it. After that it posts
                            // MINI_GUIDE_SETTING2 and only then removes the overlay.
                            listener?.next()
                            //高亮按钮
                            highLight.performClick()
                            EventBus.getDefault().post(MsgToSend("MINI_GUIDE_SETTING2"))
                            controller.remove()
                        }
                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            // Skipping stores the whole setting flow as done, so guideGuideStep
                            // moves on to 2. Because isGuiding is also set to false, its setter
                            // clears the other flow flags too.
                            quitGuideSetting()
                            listener?.skip()
                            EventBus.getDefault()
                                .post(MsgToSend("guide_setting_skip"))
                            controller.remove()
                        }
                    }
            )
            .show()

    }

    /**
     * 校准指南点2
     */
    @JvmStatic
    fun guideSettingStep2(fragment: Fragment, view: View, listener: OnGuideListener?) {
        // The highlight is measured only once, here. The view must already be laid out and on
        // screen, and the highlight won't follow the view if it moves later.
        val rect = Rect()
        view.getGlobalVisibleRect(rect)

        // Copies the integer Rect into a RectF for the area-highlight overload; Rect(10, 20, 110,
        // 70) becomes RectF(10f, 20f, 110f, 70f).
        val f = RectF()
        f.top = rect.top.toFloat()
        f.bottom = rect.bottom.toFloat()
        f.left = rect.left.toFloat()
        f.right = rect.right.toFloat()

        NewbieGuide.with(fragment)
            .setLabel("atchxMiniSetting_step2")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(f)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        // The cast requires iv_line to be a direct child of a ConstraintLayout in
                        // mini_layout_guide_setting; any other parent would throw
                        // ClassCastException.
                        val params1 = ivLine.layoutParams
                        val params2 = params1 as ConstraintLayout.LayoutParams
                        // getDimension returns pixels as a float, and toInt cuts off the fraction;
                        // at density 2.75, 120 dp is 330 px.
                        params2.topMargin =
                            fragment.resources.getDimension(com.telrolio.base.R.dimen.dp_120).toInt()
                        params2.marginEnd = 48.getDp()
                        // Assigning layoutParams back asks for a new layout; changing the object
                        // without this assignment would not move the arrow.
                        ivLine.layoutParams = params2

                        val tvContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvContent.text = fragment.getString(R.string.catchx_guide_learner_mode)
                        //下一步
                        view.findViewById<MyTextView>(R.id.tv_next).clickWithTrigger {
                            // This "next" only tells the listener and closes the page. It stores
                            // nothing and posts no event, and isGuiding stays true.
                            listener?.next()
                            controller.remove()
                        }
                        //跳过
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            // Skip behaves the same in every setting step: it stores the setting
                            // flow as done, clears the flags, tells the listener and posts
                            // guide_setting_skip.
                            quitGuideSetting()
                            listener?.skip()
                            EventBus.getDefault().post(
                                MsgToSend(
                                    "guide_setting_skip"
                                )
                            )
                            controller.remove()
                        }
                    }
            )
            .show()
    }

    /**
     * 校准指南点3
     */
    @JvmStatic
    fun guideSettingStep3(fragment: Fragment, view: View, listener: OnGuideListener?) {

        NewbieGuide.with(fragment)
            .setLabel("atchxMiniSetting_step3")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(view)
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.mini_layout_guide_setting)
                .setOnLayoutInflatedListener { view: View, controller: Controller ->

                    val ivLine = view.findViewById<ImageView>(R.id.iv_line)

                    // The arrow is turned upside down so it points at a target near the bottom of
                    // the screen instead of the top.
                    ivLine.rotation = 180f

                    val params1 = ivLine.layoutParams
                    val params2 = params1 as ConstraintLayout.LayoutParams
                    params2.marginEnd = fragment.resources.getDimension(com.telrolio.base.R.dimen.dp_110).toInt()
                    // The arrow is re-anchored to the bottom-end of the guide root and its top
                    // constraint is removed. Without removing it, the top and bottom constraints
                    // together would center the arrow vertically.
                    params2.bottomToBottom = R.id.cl_guide_root
                    params2.endToEnd = R.id.cl_guide_root
                    params2.topToTop = ConstraintLayout.LayoutParams.UNSET
                    params2.bottomMargin = fragment.resources.getDimension(com.telrolio.base.R.dimen.dp_37).toInt()
                    ivLine.layoutParams = params2

                    val cvGuideContent = view.findViewById<CardView>(R.id.cv_guide_content)
                    val params3 = cvGuideContent.layoutParams
                    val params5 = params3 as ConstraintLayout.LayoutParams
                    params5.topToBottom = ConstraintLayout.LayoutParams.UNSET
                    // The card now sits above the arrow instead of below it. Its top link and top
                    // margin are cleared, and the negative bottom margin lets it overlap the arrow
                    // by 8 dp.
                    params5.bottomToTop = R.id.iv_line
                    params5.topMargin = 0
                    params5.bottomMargin = -8.getDp()
                    cvGuideContent.layoutParams = params5

                    val tvContent = view.findViewById<TextView>(R.id.tv_guide_content)
                    tvContent.text = fragment.getString(R.string.catchx_guide_learner_other)

                    //下一步
                    view.findViewById<View>(R.id.tv_next).clickWithTrigger {
                        // Like step 2, this only hands control back through the listener.
                        listener?.next()
                        controller.remove()
                    }
                    //跳过
                    view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                        quitGuideSetting()
                        listener?.skip()
                        EventBus.getDefault().post(
                            MsgToSend(
                                "guide_setting_skip"
                            )
                        )
                        controller.remove()
                    }
                })
            .show()
    }

    /**
     * 校准指南点4 - 指南针校准
     */
    @JvmStatic
    fun guideSettingStep4(fragment: Fragment, view: View, listener: OnGuideListener?) {

        // As in step 2, the compass button's area is measured once when this is called.
        val rect = Rect()
        view.getGlobalVisibleRect(rect)

        val f = RectF()
        f.top = rect.top.toFloat()
        f.bottom = rect.bottom.toFloat()
        f.left = rect.left.toFloat()
        f.right = rect.right.toFloat()

        NewbieGuide.with(fragment)
            .setLabel("atchxMiniSetting_step4")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(f)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        val params1 = ivLine.layoutParams
                        val params2 = params1 as ConstraintLayout.LayoutParams
                        params2.topMargin = fragment.resources.getDimension(com.telrolio.base.R.dimen.dp_90).toInt()
                        params2.marginEnd = fragment.resources.getDimension(com.telrolio.base.R.dimen.dp_75).toInt()
                        ivLine.layoutParams = params2

                        val tvContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvContent.text = fragment.getString(R.string.catchx_guide_calibrate)

                        // With "next" hidden, this page can only be left by tapping the compass
                        // label (which goes to page 2) or by skipping.
                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        //跳过
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideSetting()
                            listener?.skip()
                            EventBus.getDefault().post(
                                MsgToSend(
                                    "guide_setting_skip"
                                )
                            )
                            controller.remove()
                        }

                        val lottie = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)

                        // Runs after the next layout pass so that ivLine has its final x and y.
                        // The animation is then placed 80 px above the arrow; this is raw pixels,
                        // not dp.
                        ivLine.post {
                            lottie.x = ivLine.x
                            lottie.y = ivLine.y - 80
                        }


                        lottie.setAnimation("anim/gesture_click_right.json")
                        lottie.repeatCount = LottieDrawable.INFINITE
                        lottie.playAnimation()

                        view.findViewById<View>(R.id.tv_guide_compass).clickWithTrigger {
                            // Page indexes start at 0, so this switches to the second page added
                            // below without closing the guide.
                            controller.showPage(1)
                        }

                    })
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        // The second page has no highlight. It hides the arrow and the card and
                        // shows a full-screen calibration title and animation instead.
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_compassing_title).visibility = View.VISIBLE

                        val lottie = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        lottie.visibility = View.VISIBLE

                        val locale = LanguageUtils.getAppContextLanguage()
                        // Matches only the language code: Locale.CHINA.language is "zh", so every
                        // Chinese locale gets the zh file, and any language other than fr, de or
                        // zh gets the default file.
                        val audio = when (locale.language) {

                            Locale.FRANCE.language -> "anim/mini_water_calibration_fr.json"
                            Locale.GERMAN.language -> "anim/mini_water_calibration_de.json"
                            Locale.CHINA.language -> "anim/mini_water_calibration_zh.json"
                            else -> "anim/mini_water_calibration.json"
                        }
                        lottie.setAnimation(audio)
                        // Tells Lottie where in assets to find the bitmap images that the
                        // animation JSON refers to.
                        lottie.setImageAssetsFolder("images/")
                        lottie.repeatCount = LottieDrawable.INFINITE
                        // Playback starts once the composition has loaded instead of right after
                        // setAnimation, and then repeats forever until the page is removed.
                        lottie.addLottieOnCompositionLoadedListener { lottie.playAnimation() }

                        val gotIt = view.findViewById<MyTextView>(R.id.tv_guide_got_it)

                        gotIt.visibility = View.VISIBLE
                        // Posts guide_setting_home_desc, closes the guide and then calls next.
                        // isGuiding stays true until step 5 or a skip.
                        gotIt.clickWithTrigger {
                            EventBus.getDefault().post(
                                MsgToSend(
                                    "guide_setting_home_desc"
                                )
                            )
                            controller.remove()
                            listener?.next()
                        }
                        view.findViewById<MyTextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideSetting()
                            listener?.skip()
                            EventBus.getDefault().post(
                                MsgToSend(
                                    "guide_setting_skip"
                                )
                            )
                            controller.remove()
                        }
                    }
            )
            .show()
    }


    /**
     * 校准指南点5 - 按键功能
     */
    @JvmStatic
    fun guideSettingStep5(activity: Fragment, listener: OnGuideListener?) {
        // A single page with its own layout that only explains the button functions; it has no
        // highlight.
        NewbieGuide.with(activity)
            .setLabel("atchxMiniSetting_step5")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting_btn_desc)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->
                        //知道了
                        view.findViewById<View>(R.id.tv_guide_got_it).clickWithTrigger {
                            // This is the only normal end of the setting flow. It closes the
                            // overlay, stores the flow as done, clears isGuiding (and through its
                            // setter the other flags), then reports completion.
                            controller.remove()
                            quitGuideSetting()
                            listener?.onCompleted()
                        }
                    }
            )
            .show()
    }

    /**
     * 设置home
     */
    fun guideSetHome1(activity: Fragment, mBinding: FastFragmentControlBinding, listener: OnGuideListener?) {
        // Already done: report completion right away. This check comes before the running checks,
        // just as in step 1.
        if (SPUtils.getInstance().getBoolean("catchx_mini_guide_sethome", false)) {
            listener?.onCompleted()
            return
        }
        // The set-home guide won't start while the setting flow is running, or while it is already
        // running itself; both cases return without a callback.
        if (isGuiding) {
            return
        }
        if (isGuidingSetHome) {
            return
        }
        isGuidingSetHome = true
        // Posted before the overlay is built, so listeners receive it even if showing the guide
        // later fails.
        EventBus.getDefault().post(MessageDataEvent(4))

        // The highlight click listener is created before the guide exists, so it reaches the
        // Controller through this variable, which the inflate callback fills in. If a click came
        // before inflation, remove would be skipped.
        var ref: Controller? = null

        val options = HighlightOptions.Builder()
            .setOnClickListener {
                // Tapping the highlighted button closes this overlay. It then puts a GuideMoveMap
                // at index 0 of the container, which places it below the container's other
                // children. Nothing is stored yet; that happens later in quitGuideSetHome.
                ref?.remove()
                val context = activity.requireContext()
                val map = GuideMoveMap(context)
                mBinding.flGuideContainer.addView(map, 0)
                // The flag is set again so the set-home guide still counts as running while the
                // map guide is shown.
                isGuidingSetHome = true
            }.build()
        NewbieGuide.with(activity)
            .setLabel("atchxMininast_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, options)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->

                        ref = controller

                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)

                        // Same downward arrow and card above it as in guideSettingStep3, but with
                        // margins that fit the set-home button.
                        ivLine.rotation = 180f

                        val params1 = ivLine.layoutParams
                        val params2 = params1 as ConstraintLayout.LayoutParams
                        params2.marginEnd = activity.resources.getDimension(com.telrolio.base.R.dimen.dp_30).toInt()
                        params2.topMargin = activity.resources.getDimension(com.telrolio.base.R.dimen.dp_194).toInt()
                        ivLine.layoutParams = params2

                        val tvContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvContent.setText(R.string.catchx_guide_set_home_point)


                        val cvGuideContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        val params3 = cvGuideContent.layoutParams
                        val params5 = params3 as ConstraintLayout.LayoutParams
                        params5.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        params5.bottomToTop = R.id.iv_line
                        params5.topMargin = 0
                        params5.bottomMargin = -8.getDp()
                        cvGuideContent.layoutParams = params5

                        val lottie =
                            view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // Tilts the hand gesture by 60 degrees so it points toward the button.
                        lottie.rotation = 60f

                        // Posted so the button's position is read after layout. Example: if the
                        // button is at y = 400 with height 120, the gesture is placed at y = 520,
                        // and one button height to the left of linRight's x.
                        mBinding.btnSetHome.post {
                            lottie.y = mBinding.btnSetHome.y + mBinding.btnSetHome.height
                            lottie.x = mBinding.linRight.x - mBinding.btnSetHome.height
                        }

                        lottie.visibility = View.VISIBLE
                        lottie.setAnimation("anim/catchx_black_gesture_click_right.json")
                        lottie.repeatCount = LottieDrawable.INFINITE
                        lottie.addLottieOnCompositionLoadedListener { lottie.playAnimation() }

                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        // Skip stores set-home as done and reports onCompleted, not skip, so the
                        // listener treats it the same as finishing. The overlay is removed before
                        // guide_sethome_skip is posted.
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            quitGuideSetHome()
                            listener?.onCompleted()
                            controller.remove()
                            EventBus.getDefault().post(MsgToSend("guide_sethome_skip"))
                        }
                    }
            )
            .show()

    }

    //关闭 设置home引导
    private fun quitGuideSetHome() {
        // Stores set-home as done so that guideSetHome1 returns at once afterwards and
        // guideGuideStep moves on to 3.
        SPUtils.getInstance().put("catchx_mini_guide_sethome", true)
        isGuidingSetHome = false
    }


    /**
     * This step checks no stored or running flags, so it shows every time it is called. It uses
     * the same label as guideSetHome1; with alwaysShow(true), that shared label doesn't block it.
     */
    @JvmStatic
    fun guideSetHomeStep2(
        activity: Fragment,
        mBinding: FastFragmentControlBinding,
        onGuideCompletedListener: OnGuideListener? = null
    ) {
        // The highlight gets an empty click listener, so tapping the highlighted button does
        // nothing from this guide.
        val options = HighlightOptions.Builder().setOnClickListener {

        }.build()
        NewbieGuide.with(activity)
            .setLabel("atchxMininast_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(
                        mBinding.btnSetHome,
                        options
                    )
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->

                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)

                        ivLine.rotation = 180f

                        val params1 = ivLine.layoutParams
                        val params2 = params1 as ConstraintLayout.LayoutParams
                        params2.marginEnd = activity.resources.getDimension(com.telrolio.base.R.dimen.dp_30).toInt()
                        params2.topMargin = activity.resources.getDimension(com.telrolio.base.R.dimen.dp_194).toInt()
                        ivLine.layoutParams = params2

                        val tvContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvContent.setText(R.string.catchx_guide_retap_home_point)

                        val cvGuideContent = view.findViewById<CardView>(R.id.cv_guide_content)
                        val params3 = cvGuideContent.layoutParams
                        val params5 = params3 as ConstraintLayout.LayoutParams
                        params5.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        params5.bottomToTop = R.id.iv_line
                        params5.topMargin = 0
                        params5.bottomMargin = -8.getDp()
                        cvGuideContent.layoutParams = params5

                        val tvNext = view.findViewById<TextView>(R.id.tv_next)
                        // "Next" is relabelled as "got it", because this is the last page of the
                        // set-home flow.
                        tvNext.text = activity.getString(R.string.catchx_guide_got_it)
                        tvNext.clickWithTrigger {
                            // "Got it" and skip both reset the button state, store set-home as
                            // done, close the overlay and report completion. Only skip also posts
                            // guide_sethome_skip.
                            mBinding.btnSetHome.setState(false)
                            quitGuideSetHome()
                            controller.remove()
                            onGuideCompletedListener?.onCompleted()
                        }
                        view.findViewById<TextView>(R.id.tv_skip).clickWithTrigger {
                            mBinding.btnSetHome.setState(false)
                            quitGuideSetHome()
                            EventBus.getDefault().post(MsgToSend("guide_sethome_skip"))
                            controller.remove()
                            onGuideCompletedListener?.onCompleted()
                        }
                    }
            )
            .show()
    }

    /**
     * Unlike the other flows, this one does not check isGuiding. It is blocked only by its own
     * stored flag and by isGuidingCreatePoint.
     */
    fun guideCreateMissionPoint(fragment: Fragment, highLight: View, listener: OnGuideListener?) {
        if (SPUtils.getInstance().getBoolean("catchx_mini_guide_create_point", false)) {
            listener?.onCompleted()
            return
        }
        if (isGuidingCreatePoint) {
            return
        }
        isGuidingCreatePoint = true
        NewbieGuide.with(fragment)
            .setLabel("guideCreateMissionPoint")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(highLight)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        // Arrow, next and skip are all hidden, so the only way out is tapping the
                        // root after the animation has finished.
                        view.findViewById<View>(R.id.tv_next).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_skip).visibility = View.GONE

                        val lottie = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        lottie.visibility = View.VISIBLE

                        val locale = LanguageUtils.getAppContextLanguage()
                        // Picks the animation by language code in the same way as step 4, with
                        // English as the default.
                        val audio = when (locale.language) {
                            Locale.GERMAN.language -> "anim/guide_select_taskpoint_coach_de.json"
                            Locale.FRANCE.language -> "anim/guide_select_taskpoint_coach_fr.json"
                            Locale.CHINA.language -> "anim/guide_select_taskpoint_coach_zh.json"
                            else -> "anim/guide_select_taskpoint_coach_en.json"
                        }
                        lottie.setAnimation(audio)

                        // repeatCount 0 plays the coaching animation once, so isAnimating becomes
                        // false when it ends.
                        lottie.repeatCount = 0

                        lottie.playAnimation()

                        view.findViewById<View>(R.id.tv_guide_compass).visibility =
                            View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility =
                            View.GONE

                        view.findViewById<ConstraintLayout>(R.id.cl_guide_root).clickWithTrigger {
                            // Taps are ignored while the animation is still playing, so the user
                            // can't dismiss the guide before it finishes.
                            if (lottie.isAnimating) {
                                return@clickWithTrigger
                            }
                            // Stores the step as done before closing, so a later call returns
                            // onCompleted at once. isGuidingCreatePoint is not reset here.
                            SPUtils.getInstance().put("catchx_mini_guide_create_point", true)
                            controller.remove()
                            listener?.onCompleted()
                        }

                    }
            ).show()

    }

    /**
     * This hint uses views already in the screen's binding instead of a NewbieGuide overlay. It
     * returns silently, with no callback, while another flow is running; only an already-stored
     * completion gives onCompleted.
     */
    fun guideReleaseHook(
        fragment: Fragment,
        highLight: FastFragmentControlBinding,
        listener: OnGuideListener?
    ) {
        if (isGuiding) {
            return
        }
        if (isGuidingSetHome) {
            return
        }
        if (isGuidingReleaseHook) {
            return
        }
        if (SPUtils.getInstance().getBoolean("catchx_mini_guide_release_hook", false)) {
            listener?.onCompleted()
            return
        }
        // Shows the close icon and the hint card and starts their animation; all three are hidden
        // again by guideDoneReleaseHooper.
        highLight.ivGuideCloseRelease.visibility = View.VISIBLE
        highLight.cvGuideReleaseHook.visibility = View.VISIBLE
        highLight.lottieReleaseHook.playAnimation()
        isGuidingReleaseHook = true
        // Only the close icon ends the hint here. guideDoneReleaseHooper is public, so other code
        // can also dismiss it, but then no listener is called.
        highLight.ivGuideCloseRelease.clickWithTrigger {
            guideDoneReleaseHooper(highLight)
            listener?.onCompleted()
        }
    }

    /**
     * Hides the hint, stops its animation and stores it as done, so the hint will not show again
     * until resetGuide.
     */
    fun guideDoneReleaseHooper(highLight: FastFragmentControlBinding) {
        isGuidingReleaseHook = false
        highLight.ivGuideCloseRelease.visibility = View.GONE
        highLight.cvGuideReleaseHook.visibility = View.GONE
        highLight.lottieReleaseHook.cancelAnimation()
        SPUtils.getInstance().put("catchx_mini_guide_release_hook", true)
    }

    /**
     * Takes an Activity, not a Fragment, and has no listener. The stored flag is its only guard,
     * and nothing in memory marks it as running.
     */
    fun guideMultiMission(
        activity: Activity
    ) {
        if (SPUtils.getInstance().getBoolean("catchx_mini_guide_MultiMission", false)) {
            return
        }
        NewbieGuide.with(activity)
            .setLabel("CatchXBlacknast_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.mini_layout_guide_setting)
                    .setOnLayoutInflatedListener { view: View, controller: Controller ->

                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE

                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        val title = view.findViewById<TextView>(R.id.tv_compassing_title)
                        title.visibility = View.VISIBLE
                        title.setText(R.string.mini_guide_multi_task)

                        val lottie =
                            view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        lottie.visibility = View.VISIBLE
                        lottie.setAnimation("anim/mini_gesture_task_route_mulp.json")
                        lottie.setImageAssetsFolder("images/")
                        lottie.repeatCount = LottieDrawable.INFINITE
                        lottie.addLottieOnCompositionLoadedListener { lottie.playAnimation() }

                        val gotIt = view.findViewById<MyTextView>(R.id.tv_guide_got_it)

                        gotIt.visibility = View.VISIBLE
                        gotIt.clickWithTrigger {
                            // With skip hidden, "got it" is the only way out, and it is also the
                            // only place this flag is stored.
                            SPUtils.getInstance().put("catchx_mini_guide_MultiMission", true)
                            controller.remove()
                        }
                        view.findViewById<MyTextView>(R.id.tv_skip).visibility = View.GONE
                    }
            )
            .show()
    }

    //关闭 校准指南
    private fun quitGuideSetting() {
        // Stores only the setting flow as done. Clearing isGuiding also clears every flow flag
        // through its setter.
        SPUtils.getInstance().put("catchx_mini_guide_setting", true)
        isGuiding = false
    }

    /**
     * 重置导航
     */
    @JvmStatic
    fun resetGuide() {
        // Clears the flags directly as well as through the isGuiding setter. Overlays already on
        // screen stay open.
        isGuiding = false
        isGuidingSetHome = false
        isGuidingCreatePoint = false
        isGuidingReleaseHook = false
        // Sets all six stored keys back to false, so guideGuideStep returns 1 again and every
        // guide can show once more.
        SPUtils.getInstance().put("catchx_mini_guide_setting", false)
        SPUtils.getInstance().put("catchx_mini_guide_create_point", false)
        SPUtils.getInstance().put("catchx_mini_guide_release_hook", false)
        SPUtils.getInstance().put("catchx_mini_guide_sethome", false)
        SPUtils.getInstance().put("catchx_mini_guide_edit_point", false)
        SPUtils.getInstance().put("catchx_mini_guide_MultiMission", false)
    }

    fun guideEditPoint(): Boolean {
        // Returns false until readEditPoint has been called, and false again after resetGuide.
        return SPUtils.getInstance().getBoolean("catchx_mini_guide_edit_point", false)
    }

    fun readEditPoint() {
        // Stores that the edit-point hint has been seen; nothing else in this object sets this key
        // to true.
        SPUtils.getInstance().put("catchx_mini_guide_edit_point", true)
    }
}
