/*
 * Runs the first-run guide overlays for the boat-control binding, built with the NewbieGuide
 * library: a settings walkthrough split across five step methods, and three task walkthroughs
 * (cast, multi-point and region), each split into a step 1 and a step 2 method. Each walkthrough
 * checks a completion flag stored through SPUtils, and the in-memory isGuiding flag. Each step 1
 * method sets isGuiding, and the matching quit method clears it when it writes the completion
 * flag. A task step 1 highlights the set-home button; tapping it clicks the real button, removes
 * the overlay, inserts a GuideMoveMap and raises a step-2 marker. The matching step 2 method
 * lowers that marker and chains several pages through controller.showPage. Every skip and finish
 * path ends in a quit method, and resetGuide clears all the flags so the guides can run again.
 */
package com.telrolio.catchxblack.pro.ui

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
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.ext.dp
import com.telrolio.catchxblack.R
import com.telrolio.base.R as BaseR
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.databinding.CatchxBlackProFragmentBoatControlBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.guide.GuideMoveMap
import com.telrolio.droneBase.ext.launch
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * A singleton, so isGuiding and the three step-2 markers are shared by every caller in the process
 * and are lost when the process dies. Only the completion flags, kept in SharedPreferences,
 * survive a restart.
 */
object GuideCatchXPro {
    private const val TAG_PRO = "catchx_pro"

    /**
     * Preference key: the setting guide has been completed.
     */
    private const val CATCHX_PRO_GUIDE_SETTING = "catchx_pro_guide_setting"

    /**
     * True from the moment a guide claims it until a quit method or resetGuide clears it. The
     * settings step 1 and all three task step 1 methods return early while it is set, so none of
     * them starts while another walkthrough holds the flag.
     */
    var isGuiding : Boolean = false
        get() = field
        set(value) {
            // Turning guiding off also lowers every step-2 marker, so a walkthrough that ends,
            // whether finished or skipped, cannot leave a stale marker behind. Turning guiding on
            // leaves the markers as they are.
            if (!value){
                isGuidingInNastStep2 = false
                isGuidingInMultiStep2 = false
                isGuidingInRegionStep2 = false
            }
            // The backing field is written after the markers are cleared, so a reader that sees
            // isGuiding as false also sees all three markers lowered on the same thread.
            field = value
        }

    /**
     * Raised by the set-home highlight tap in guideCastStep1. Lowered on entry to guideCastStep2,
     * or whenever isGuiding becomes false. Nothing in this object reads it, so it only tells
     * outside code that the cast walkthrough sits between its two parts.
     */
    var isGuidingInNastStep2 = false
        get() = field
        set(value) {
            field = value
        }


    /**
     * Same role as the cast marker, for the multi walkthrough. guideMultiStep1's highlight tap
     * raises it, and guideMultiStep2 or clearing isGuiding lowers it.
     */
    var isGuidingInMultiStep2 = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * Same role for the region walkthrough. guideRegionStep1's highlight tap raises it, and
     * guideRegionStep2 or clearing isGuiding lowers it.
     */
    var isGuidingInRegionStep2 = false
        get() = field
        set(value) {
            field = value
        }

    /**
     * Returns true when the settings flag is missing or false, for example on a fresh install or
     * after resetGuide. Once quitGuideSetting has stored true, it returns false until the next
     * reset.
     */
    fun guideNeedSetting():Boolean{
        return !SPUtils.getInstance().getBoolean(CATCHX_PRO_GUIDE_SETTING, false)
    }

    /**
     * Setting guide, step 1.
     */
    @JvmStatic
    fun guideSettingStep1(
        context: Fragment,
        view: View,
        listener: OnGuideListener?
    ) {
        // Returns silently if the settings walkthrough was already finished or skipped, because
        // both of those paths store the flag through quitGuideSetting.
        if (SPUtils.getInstance().getBoolean(CATCHX_PRO_GUIDE_SETTING, false)) {
            return
        }
        // Returns if another walkthrough still holds isGuiding. Otherwise the flag is claimed
        // before the overlay is built, so a repeated call made while this page is up returns here.
        if (this.isGuiding) {
            return
        }
        this.isGuiding = true
        // setShowCounts(1) together with alwaysShow(true) keeps the library's own show count for
        // this label out of the decision, so the checks above decide whether the page appears. The
        // page cannot be dismissed by tapping outside it.
        NewbieGuide.with(context)
            .setLabel("CatchXBlackSetting_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(view)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.tv_next).clickWithTrigger {
                            // Next hands control to the listener and then removes this overlay.
                            // Nothing in this object calls guideSettingStep2, so the following
                            // step is whatever the listener shows.
                            listener?.next()
                            controller.remove()
                        }

                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            // Skip stores completion and clears isGuiding before the listener is
                            // told, so the listener already sees the guide as over. Unlike steps 2
                            // to 4, this step posts no skip message on the EventBus.
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    }

            )
            .show()
    }




    /**
     * Setting guide, step 2: learner mode.
     */
    @JvmStatic
    fun guideSettingStep2(
        fragment: Fragment,
        view: View,
        listener: OnGuideListener?
    ) {
        // Unlike step 1, this method checks neither the preference nor isGuiding. It reuses the
        // settings layout and moves its arrow and text card toward the bottom-end corner of the
        // screen.
        NewbieGuide.with(fragment)
            .setLabel("CatchXBlackSetting_step2")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(view)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val line = view.findViewById<ImageView>(R.id.iv_line)
                        // Flips the arrow image upside down. The constraints below then pin it to
                        // the bottom and end edges of the guide root, held in from them by the two
                        // dimension margins.
                        line.rotation = 180f
                        val lineLt = line.layoutParams as ConstraintLayout.LayoutParams
                        // getDimension returns pixels as a float and toInt truncates, so a
                        // dimension that resolves to 132.6 px becomes a 132 px margin.
                        lineLt.marginEnd = fragment.resources.getDimension(BaseR.dimen.dp_48).toInt()
                        lineLt.bottomToBottom = R.id.cl_guide_root
                        lineLt.endToEnd = R.id.cl_guide_root
                        // The top constraint has to be cleared here. With both top and bottom
                        // pinned to the root, ConstraintLayout would centre the arrow between them
                        // instead of holding it at the bottom offset.
                        lineLt.topToTop = ConstraintLayout.LayoutParams.UNSET
                        lineLt.bottomMargin = fragment.resources.getDimension(BaseR.dimen.dp_188).toInt()
                        // Assigning layoutParams again is what asks for a new layout. Changing
                        // fields on the params object alone would not move the arrow.
                        line.layoutParams = lineLt
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        // The card is moved from below the arrow to above it. Its top link and top
                        // margin are cleared, and its bottom is tied to the arrow's top with the
                        // small negative margin given below.
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = (-8).dp
                        content.layoutParams = contentLt

                        // Every page in this file inflates the same guide layout, so each page
                        // fills in its own text. Here the text is the learner-mode string.
                        view.findViewById<TextView>(R.id.tv_guide_content).text =
                            fragment.getString(R.string.catchx_guide_learner_mode)
                        view.findViewById<View>(R.id.tv_next).clickWithTrigger {
                            listener?.next()
                            controller.remove()
                        }

                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            // From step 2 onward, skipping also posts a MsgToSend carrying
                            // guide_setting_skip on the default EventBus. This happens before the
                            // flag is stored, so EventBus subscribers hear of the skip as well as
                            // the listener.
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    }

            )
            .show()
    }

    /**
     * Setting guide, step 3: other learner mode functions.
     */
    @JvmStatic
    fun guideSettingStep3(
        fragment: Fragment,
        view: View,
        listener: OnGuideListener?
    ) {
        // Same arrangement as step 2, with different offsets and text. As in step 2, there is no
        // preference or isGuiding check here.
        NewbieGuide.with(fragment)
            .setLabel("CatchXBlackSetting_step3")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(view)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        val line = view.findViewById<ImageView>(R.id.iv_line)
                        line.rotation = 180f
                        val lineLt = line.layoutParams as ConstraintLayout.LayoutParams
                        // Only the two margins differ from step 2, which moves the arrow to
                        // another spot along the bottom edge. A larger end margin places it
                        // further from the end side of the root.
                        lineLt.marginEnd = fragment.resources.getDimension(BaseR.dimen.dp_110).toInt()
                        lineLt.bottomToBottom = R.id.cl_guide_root
                        lineLt.endToEnd = R.id.cl_guide_root
                        lineLt.topToTop = ConstraintLayout.LayoutParams.UNSET
                        lineLt.bottomMargin = fragment.resources.getDimension(BaseR.dimen.dp_37).toInt()
                        line.layoutParams = lineLt

                        // Same re-anchoring of the text card as in step 2, placing it above the
                        // relocated arrow so the card follows the arrow wherever the margins put
                        // it.
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt

                        view.findViewById<TextView>(R.id.tv_guide_content).text =
                            fragment.getString(R.string.catchx_guide_learner_other)
                        view.findViewById<View>(R.id.tv_next).clickWithTrigger {
                            listener?.next()
                            controller.remove()
                        }

                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    }

            )
            .show()
    }


    /**
     * Setting guide, step 4: compass calibration.
     */
    @JvmStatic
    fun guideSettingStep4(
        fragment: Fragment,
        view: View,
        listener: OnGuideListener?
    ) {
        // Builds a two-page guide. Page 0 points at the given view and waits for a tap on the
        // compass entry. Page 1 plays a calibration animation and hands over to the listener on
        // Got it.
        NewbieGuide.with(fragment)
            .setLabel("CatchXBlackSetting_step4")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(view)
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                .setOnLayoutInflatedListener { view, controller ->
                    val line = view.findViewById<ImageView>(R.id.iv_line)
                    val lineLt = line.layoutParams as ConstraintLayout.LayoutParams
                    // On this page the arrow keeps the orientation and constraints declared by the
                    // layout. Only its top and end margins are changed.
                    lineLt.topMargin = fragment.resources.getDimension(BaseR.dimen.dp_90).toInt()
                    lineLt.marginEnd = fragment.resources.getDimension(BaseR.dimen.dp_75).toInt()
                    line.layoutParams = lineLt

                    view.findViewById<TextView>(R.id.tv_guide_content).text =
                        fragment.getString(R.string.catchx_guide_calibrate)

                    val tvNext = view.findViewById<View>(R.id.tv_next)
                    // Next is hidden, so the compass entry below is the only way forward from this
                    // page. Skip stays available.
                    tvNext.visibility = View.GONE

                    view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                        EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                        quitGuideSetting()
                        listener?.skip()
                        controller.remove()
                    }
                    val guideLottieView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                    // Posted to the arrow so that it runs after layout has given the arrow its
                    // position. Read straight away, x and y could still be zero before the first
                    // layout pass.
                    line.post {
                        guideLottieView.x = line.x
                        // The offset is a raw 80 px, not scaled for density. An arrow at y = 400
                        // puts the gesture animation at y = 320, and the same 80 px looks smaller
                        // on denser screens.
                        guideLottieView.y = line.y - 80
                    }

                    guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                    // Loops the tap gesture for as long as this page is on screen. Here it is
                    // started at once rather than from a composition-loaded listener as on later
                    // pages.
                    guideLottieView.repeatCount = ValueAnimator.INFINITE
                    guideLottieView.playAnimation()
                    // Tapping the compass entry moves to index 1, the calibration page, on the
                    // same controller. showPage indexes follow the order of the addGuidePage
                    // calls.
                    view.findViewById<View>(R.id.tv_guide_compass).clickWithTrigger {
                        controller.showPage(1)
                    }




                }
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        // The second page hides the arrow and the text card and shows the title
                        // and the larger Lottie view in their place.
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        view.findViewById<View>(R.id.tv_compassing_title).visibility = View.VISIBLE
                        view.findViewById<View>(R.id.lottie_compassing).visibility = View.VISIBLE

                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        // Chooses a localized animation by language code only, so regional
                        // variants match too. An app locale of fr_CA gives fr and loads the French
                        // file; es falls through to the default file.
                        when (LanguageUtils.getAppContextLanguage().language) {
                            Locale.FRANCE.language -> {
                                lottieView.setAnimation("anim/catchx_black_boat_water_calibration_fr.json")
                            }
                            Locale.GERMAN.language -> {
                                lottieView.setAnimation("anim/catchx_black_boat_water_calibration_de.json")
                            }
                            else -> {
                                lottieView.setAnimation("anim/catchx_black_boat_water_calibration.json")
                            }
                        }
                        // Lottie loads the bitmaps that the animation JSON refers to from this
                        // assets folder. Without it, animations that contain image layers cannot
                        // draw those layers.
                        lottieView.setImageAssetsFolder("images/")
                        lottieView.repeatCount = ValueAnimator.INFINITE
                        // Playback starts only once the composition has loaded, so playAnimation
                        // is never called on a view with nothing to play.
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()
                        }
                        val tvGotIt = view.findViewById<View>(R.id.tv_guide_got_it)
                        tvGotIt.visibility = View.VISIBLE
                        tvGotIt.clickWithTrigger {
                            // Got it removes the overlay first and then calls next, the reverse of
                            // the order Next uses in steps 1 to 3. The listener therefore runs
                            // with this overlay already gone.
                            controller.remove()
                            listener?.next()
                        }


                        // The calibration page keeps the same skip behaviour as page 0, so the
                        // user can leave the whole settings walkthrough from either page.
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            EventBus.getDefault().post(MsgToSend("guide_setting_skip"))
                            quitGuideSetting()
                            listener?.skip()
                            controller.remove()
                        }
                    }
            )
            .show()
    }

    /**
     * Setting guide, step 5: description of the buttons.
     */
    @JvmStatic
    fun guideSettingStep5(
        activity: Activity,
        listener: OnGuideListener?
    ) {
        // Last settings page. It is shown over the whole activity, with no highlighted view and a
        // button-description layout of its own. Its only exit is Got it.
        NewbieGuide.with(activity)
            .setLabel("CatchXBlackSetting_step5")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.catchx_black_layout_guide_setting_btn_desc_pro)
                .setOnLayoutInflatedListener { view, controller ->
                    view.findViewById<View>(R.id.tv_guide_got_it).clickWithTrigger {
                        // The normal completion point of the settings walkthrough. After it,
                        // guideNeedSetting returns false and step 1 will not run again until
                        // resetGuide.
                        controller.remove()
                        quitGuideSetting()
                    }
                }
            )
            .show()
    }

    /**
     * Marks the setting guide as finished.
     */
    private fun quitGuideSetting() {
        // Stores the flag before clearing isGuiding. Clearing isGuiding also lowers all three
        // step-2 markers through its setter.
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_SETTING, true)
        this.isGuiding = false
    }


    /**
     * Preference key: the nest (bait casting) guide has been completed.
     */
    const val CATCHX_PRO_GUIDE_NAST = "catchx_pro_guide_nast"

    /**
     * Entry to the cast walkthrough. It highlights the set-home button and waits for the user to
     * tap it; everything after that tap is shown by guideCastStep2.
     */
    @JvmStatic
    fun guideCastStep1(activity: Activity, mBinding: CatchxBlackProFragmentBoatControlBinding, onGuideCompletedListener: OnGuideCompletedListener) {
        if (SPUtils.getInstance().getBoolean(CATCHX_PRO_GUIDE_NAST, false)) return
        // Checks isGuiding and claims it in one statement, so a second call made while this
        // overlay is up returns instead of stacking another guide on top.
        if (this.isGuiding) return else this.isGuiding = true

        // The highlight listener is built before the guide is shown, but the controller only
        // exists once the page layout has been inflated, so it is handed across through this
        // mutable local. A tap that came before inflation would find it null, and the ?. call
        // would skip the removal.
        var controller1: Controller? = null
        // Highlight options for the set-home button
        val builder = HighlightOptions.Builder().setOnClickListener {  view1 ->
            mBinding.btnSetHome.performClick()
            // Remove current guide controller
            controller1?.remove()
            // Add GuideMoveMap view to flSettingContainer
            val guideMoveMap = GuideMoveMap(activity)
            // The GuideMoveMap is given the cast completion key, the same key this walkthrough
            // stores when it ends.
            guideMoveMap.setGuideType(CATCHX_PRO_GUIDE_NAST)
            // Index 0 inserts the view as the first child of flSettingContainer, so it is drawn
            // beneath any children already there.
            mBinding.flSettingContainer.addView(guideMoveMap, 0)
            // isGuiding stays true after this overlay is removed. This keeps every step 1 method
            // blocked while the user is between the two parts of the walkthrough.
            this.isGuidingInNastStep2 = true
        }.build()

        NewbieGuide.with(activity)
            .setLabel("CatchXBlacknast_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, builder,)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { viewGuide, controller ->
                        controller1 = controller
                        // Adjust the iv_line properties
                        val ivLine = viewGuide.findViewById<ImageView>(R.id.iv_line)
                        // Only the rotation and the top and end margins are changed here, so
                        // whatever constraints the layout declares for the arrow still apply.
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                        lineLt.topMargin = activity.resources.getDimension(BaseR.dimen.dp_140).toInt()
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = viewGuide.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_set_home_point)

                        // Adjust the cv_guide_content properties
                        val content = viewGuide.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        // Same move of the text card as in the settings steps: it sits above the
                        // arrow, its bottom tied to the arrow's top.
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt


                        // Adjust guideLottieView properties
                        val guideLottieView = viewGuide.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // The tap gesture is tilted 60 degrees. It is positioned from the live
                        // views of the underlying screen, not from views inside the overlay.
                        guideLottieView.rotation = 60f
                        // Posted so that the button and card positions are read after layout. Read
                        // earlier, they could still be zero.
                        mBinding.btnSetHome.post {
                            // Example: with cvStart at x = 600 and width 121, width / 2 is integer
                            // division giving 60, so the gesture sits at x = 540. Its y is the
                            // button's bottom edge, so y 200 plus height 48 gives 248.
                            guideLottieView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            guideLottieView.y = mBinding.btnSetHome.y + mBinding.btnSetHome.height
                        }
                        guideLottieView.visibility = View.VISIBLE
                        guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        // A repeat count of -1 equals ValueAnimator.INFINITE, so this gesture
                        // loops like the ones on the other pages.
                        guideLottieView.repeatCount = -1
                        guideLottieView.addLottieOnCompositionLoadedListener {
                            guideLottieView.playAnimation()
                        }

                        val tvNext = viewGuide.findViewById<View>(R.id.tv_next)
                        // With Next hidden, the only way forward is tapping the highlighted
                        // set-home button, which the HighlightOptions listener above handles.
                        tvNext.visibility = View.GONE


                        // Handle the skip button click
                        viewGuide.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            // Skip goes through quitGuideNast, which resets the nest state, stores
                            // completion and clears isGuiding. The caller is notified next, and
                            // the overlay is removed last.
                            quitGuideNast(mBinding)
                            onGuideCompletedListener.onCompleted()
                            controller.remove()
                        }
                    }
            )
            .show()
    }

    /**
     * Second part of the cast walkthrough: six pages chained by showPage, indexes 0 to 5. Page 0
     * asks for the home point again, 1 explains bait dropping, 2 waits for Start, and 3 plays the
     * first cast animation. Page 4 highlights the nest view and calls releaseNest on a timer, and
     * page 5 plays the last animation and offers Finish.
     */
    @JvmStatic
    fun guideCastStep2(
        activity: AppCompatActivity, mBinding: CatchxBlackProFragmentBoatControlBinding, onGuideCompletedListener: OnGuideCompletedListener? = null,
    ) {
        // Lowers the step-2 marker on entry. isGuiding is left as step 1 set it and is cleared
        // only by quitGuideNast.
        isGuidingInNastStep2 = false
        // The label is the same one step 1 uses. With alwaysShow(true), the library's count for
        // that label does not stop this guide from appearing.
        NewbieGuide.with(activity)
            .setLabel("CatchXBlacknast_step1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(mBinding.root)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { viewGuide, controller ->
                        // Adjust the iv_line properties
                        val ivLine = viewGuide.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                        lineLt.topMargin = activity.resources.getDimension(BaseR.dimen.dp_140).toInt()
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = viewGuide.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_retap_home_point)

                        // Adjust the cv_guide_content properties
                        val content = viewGuide.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt

                        // Adjust tvNext properties
                        val tvNext = viewGuide.findViewById<TextView>(R.id.tv_next)

                        // Next is relabelled with the Got it string. Pressing it moves to page 1
                        // and also clicks the real set-home button.
                        tvNext.text = activity.getString(R.string.catchx_guide_got_it)
                        tvNext.clickWithTrigger {
                            controller.showPage(1)
                            mBinding.btnSetHome.performClick()
                        }
                        // Handle the skip button click
                        viewGuide.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            // Skip also clicks set-home once before quitting. Either way out of
                            // page 0 therefore triggers that button one more time.
                            mBinding.btnSetHome.performClick()
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        // Page 1 reuses the title and the large animation view, here for the
                        // bait-dropping explanation.
                        view.findViewById<TextView>(R.id.tv_compassing_title).apply {
                            visibility = View.VISIBLE
                            setText(R.string.catchx_black_guide_manage_bait_dropping_task)
                        }
                        view.findViewById<View>(R.id.lottie_compassing).visibility = View.VISIBLE

                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        // Same choice by language code as the calibration page, picking among the
                        // French, German and default versions of this task animation.
                        when (LanguageUtils.getAppContextLanguage().language) {
                            Locale.FRANCE.language -> {
                                lottieView.setAnimation("anim/pro_gesture_task_route_cast_two_postion_fr.json")
                            }

                            Locale.GERMAN.language -> {
                                lottieView.setAnimation("anim/pro_gesture_task_route_cast_two_postion_de.json")
                            }

                            else -> {
                                lottieView.setAnimation("anim/pro_gesture_task_route_cast_two_postion.json")
                            }
                        }
                        lottieView.setImageAssetsFolder("images/")
                        lottieView.repeatCount = ValueAnimator.INFINITE
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()
                        }
                        val tvGotIt = view.findViewById<View>(R.id.tv_guide_got_it)
                        tvGotIt.visibility = View.VISIBLE
                        tvGotIt.clickWithTrigger {
                            // Got it moves on to page 2. From this page on, skipping does not
                            // click set-home again, unlike page 0.
                            controller.showPage(2)
                        }


                        // Skipping from page 1 ends the whole walkthrough through quitGuideNast,
                        // exactly as the later pages do.
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { viewGuide, controller ->
                        // Adjust the iv_line properties
                        val ivLine = viewGuide.findViewById<ImageView>(R.id.iv_line)
                        // The arrow is aimed at the bottom-end corner. With its top constraint
                        // cleared and its bottom pinned to the root, equal end and bottom margins
                        // hold it the same distance from both edges.
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                        lineLt.bottomMargin = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                        lineLt.topToTop = ConstraintLayout.LayoutParams.UNSET
                        lineLt.bottomToBottom = R.id.cl_guide_root
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = viewGuide.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_click_start)

                        // Adjust the cv_guide_content properties
                        val content = viewGuide.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt


                        // Adjust the lottie_compassing properties
                        val lottieView = viewGuide.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        // The cast animation is loaded with no repeat, but it is not started on
                        // this page, so it shows its first frame. Page 3 loads the same file and
                        // plays it.
                        lottieView.visibility = View.VISIBLE

                        lottieView.setAnimation("anim/catchx_black_gesture_task_route_cast_1.json")
                        lottieView.repeatCount = 0

                        // Adjust guideLottieView properties
                        val guideLottieView = viewGuide.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // The gesture is tilted 160 degrees and placed one card height above the
                        // Start card. With cvStart at x 800, y 900, width 160 and height 80, the
                        // gesture sits at x 720, y 820.
                        guideLottieView.rotation = 160f

                        mBinding.cvStart.post {
                            guideLottieView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            guideLottieView.y = mBinding.cvStart.y - mBinding.cvStart.height
                        }
                        guideLottieView.visibility = View.VISIBLE
                        guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        guideLottieView.repeatCount = -1
                        guideLottieView.addLottieOnCompositionLoadedListener {
                            guideLottieView.playAnimation()
                        }

                        // Adjust cv_start properties
                        val cvStart = viewGuide.findViewById<CardView>(R.id.cv_start)
                        // The overlay's own cv_start is made visible, and tapping it, rather than
                        // Next, moves on to page 3.
                        cvStart.visibility = View.VISIBLE
                        cvStart.clickWithTrigger {
                            controller.showPage(3)
                        }

                        // Hide tvNext
                        val tvNext = viewGuide.findViewById<View>(R.id.tv_next)
                        // Next is hidden, so the Start card is the only way forward from this
                        // page.
                        tvNext.visibility = View.GONE


                        // Handle the skip button click
                        viewGuide.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        // Page 3 has no buttons apart from skip. It plays the first cast animation
                        // once, with repeatCount 0.
                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieView.visibility = View.VISIBLE

                        lottieView.setAnimation("anim/catchx_black_gesture_task_route_cast_1.json")
                        lottieView.repeatCount = 0
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()

                        }

                        // The end callback of this animation is the only thing that moves on to
                        // page 4. The other callbacks are left empty.
                        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {

                            }

                            override fun onAnimationEnd(p0: Animator) {
                                controller.showPage(4)
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })

                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .addHighLight(mBinding.viewNest2State)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        // The arrow is turned a quarter turn and centred between the start and end
                        // of the root, shifted by its end margin. In a 1000 px root, a 100 px
                        // arrow with a 200 px end margin is centred in the left 800 px and starts
                        // at x 350.
                        ivLine.rotation = 90f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_195).toInt()
                        lineLt.bottomMargin = 0
                        lineLt.topToTop = ConstraintLayout.LayoutParams.UNSET
                        lineLt.startToStart = R.id.cl_guide_root
                        lineLt.endToEnd = R.id.cl_guide_root
                        lineLt.bottomToBottom = R.id.cl_guide_root
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_dropped_automatically)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        // The card's end link to the parent is dropped and the card is placed on
                        // the start side of the arrow. Its bottom is aligned with the arrow's
                        // bottom and raised by the bottom margin.
                        contentLt.endToEnd = ConstraintLayout.LayoutParams.UNSET
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.endToStart = R.id.iv_line
                        contentLt.bottomToBottom = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = 16.dp
                        content.layoutParams = contentLt


                        // Adjust the lottie_compassing properties
                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieView.visibility = View.VISIBLE

                        lottieView.setAnimation("anim/catchx_black_gesture_task_route_cast_1.json")
                        lottieView.repeatCount = 0
                        // Instead of playing, the cast animation jumps to its last frame once it
                        // has loaded, so this page shows the end state of page 3 as a still image.
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.progress = 1f
                        }

                        // Hide tvNext
                        val tvNext = view.findViewById<View>(R.id.tv_next)
                        tvNext.visibility = View.GONE

                        // Shared by the skip handler and the coroutine below. It is the only thing
                        // that stops the timed steps once the user has skipped.
                        var skipped = false
                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            skipped = true
                            quitGuideNast(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                        // Release the nest after a pause, then move on to the last page
                        activity.launch({
                            // Timeline after inflation: at 2 s releaseNest(0) runs on the
                            // highlighted view, and at 4 s page 5 is shown. A skip at 1 s stops
                            // both. A skip at 3 s comes after the release, so only the page change
                            // is held back, and quitGuideNast then resets the view.
                            delay(2000)
                            if (!skipped) mBinding.viewNest2State.releaseNest(0)
                            delay(2000)
                            if (!skipped) controller.showPage(5)
                        })
                    }
            )
                .addGuidePage(
                    GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                        .setOnLayoutInflatedListener { view, controller ->
                            view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                            view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                            val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                            lottieView.visibility = View.VISIBLE

                            // Page 5 plays the second cast animation once. The end of the
                            // animation, not a button, is what reveals the finish panel.
                            lottieView.setAnimation("anim/catchx_black_gesture_task_route_cast_2.json")
                            lottieView.repeatCount = 0
                            lottieView.addLottieOnCompositionLoadedListener {
                                lottieView.playAnimation()
                            }

                            lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(p0: Animator) {

                                }

                                // When the animation ends, skip is hidden and the finish panel
                                // appears 300 ms later, so the last frame stays visible briefly on
                                // its own.
                                override fun onAnimationEnd(p0: Animator) {
                                    view.findViewById<View>(R.id.tv_skip).visibility = View.GONE
                                    val finishLayout = view.findViewById<RelativeLayout>(R.id.rl_guide_finish)
                                    finishLayout.postDelayed({
                                        finishLayout.visibility = View.VISIBLE
                                    }, 300)
                                }

                                override fun onAnimationCancel(p0: Animator) {
                                }

                                override fun onAnimationRepeat(p0: Animator) {
                                }

                            })

                            // On this page, Finish and skip do the same work: mark the cast guide
                            // done, notify the caller, and remove the overlay.
                            view.findViewById<View>(R.id.tv_guide_finish).clickWithTrigger {
                                quitGuideNast(mBinding)
                                onGuideCompletedListener?.onCompleted()
                                controller.remove()
                            }

                            // Handle the skip button click
                            view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                                quitGuideNast(mBinding)
                                onGuideCompletedListener?.onCompleted()
                                controller.remove()
                            }

                        }
                )
                .show()
    }

    /**
     * The common exit of the cast walkthrough. It calls Define.resetNestStates and resets
     * viewNest2State before storing the flag. The shared nest state and the view are therefore
     * reset whether the user finished or skipped, including after releaseNest ran on page 4.
     */
    private fun quitGuideNast(mBinding: CatchxBlackProFragmentBoatControlBinding, ) {
        Define.resetNestStates()
        mBinding.viewNest2State.resetView()
        // Stored only after the resets, so the walkthrough is recorded as done only once both
        // reset calls have returned.
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_NAST, true)
        // Clearing isGuiding here also lowers isGuidingInNastStep2 and the other step-2 markers
        // through the setter.
        this.isGuiding = false
    }




    /**
     * Preference key: the multi-point guide has been completed.
     */
    const val CATCHX_PRO_GUIDE_MULTI = "catchx_pro_guide_multi"

    /**
     * Entry to the multi-point walkthrough. It is built the same way as guideCastStep1, but uses
     * the multi completion key and its own label.
     */
    @JvmStatic
    fun guideMultiStep1(activity: Activity, mBinding: CatchxBlackProFragmentBoatControlBinding, onGuideCompletedListener: OnGuideCompletedListener? = null) {
        if (SPUtils.getInstance().getBoolean(CATCHX_PRO_GUIDE_MULTI, false)) return
        if (this.isGuiding) return else this.isGuiding = true

        // Filled in when the page inflates so that the highlight tap, built before show, can
        // remove this overlay.
        var controller1: Controller? = null
        // Highlight options for the set-home button
        val builder = HighlightOptions.Builder().setOnClickListener {  view ->
            mBinding.btnSetHome.performClick()

            controller1?.remove()
            // Add GuideMoveMap view to flSettingContainer
            val guideMoveMap = GuideMoveMap(activity)
            // The inserted GuideMoveMap is given the multi key rather than the cast key.
            guideMoveMap.setGuideType(CATCHX_PRO_GUIDE_MULTI)
            mBinding.flSettingContainer.addView(guideMoveMap, 0)
            // Raising the marker is the last thing the highlight tap does. isGuiding stays held
            // for step 2.
            this.isGuidingInMultiStep2 = true
        }.build()

        NewbieGuide.with(activity)
            .setLabel("CatchXBlackMultiStep1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, builder,)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        controller1 = controller
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                        lineLt.topMargin = activity.resources.getDimension(BaseR.dimen.dp_140).toInt()
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_set_home_point)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt


                        // Adjust guideLottieView properties
                        val guideLottieView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        guideLottieView.rotation = 60f

                        mBinding.btnSetHome.post {
                            guideLottieView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            guideLottieView.y = mBinding.btnSetHome.y + mBinding.btnSetHome.height
                        }
                        guideLottieView.visibility = View.VISIBLE
                        guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        guideLottieView.repeatCount = -1
                        guideLottieView.addLottieOnCompositionLoadedListener {
                            guideLottieView.playAnimation()
                        }

                        val tvNext = view.findViewById<View>(R.id.tv_next)
                        tvNext.visibility = View.GONE


                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            // quitGuideMulti resets no nest state, unlike quitGuideNast. It only
                            // stores the multi flag and clears isGuiding.
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    }
            )
            .show()
    }

    /**
     * Second part of the multi walkthrough, in five pages: 0 asks for the home point again, 1
     * explains the scan task, 2 waits for Start, 3 plays the start animation once, and 4 is the
     * finish panel. The end of page 3's animation is the only link to page 4.
     */
    @JvmStatic
    fun guideMultiStep2(
        activity: Activity, mBinding: CatchxBlackProFragmentBoatControlBinding, onGuideCompletedListener: OnGuideCompletedListener? = null,
    ) {
        // Lowers the multi marker on entry. isGuiding stays true until quitGuideMulti.
        isGuidingInMultiStep2 = false
        NewbieGuide.with(activity)
            .setLabel("CatchXBlackMultiStep1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(mBinding.root)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                        lineLt.topMargin = activity.resources.getDimension(BaseR.dimen.dp_140).toInt()
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_retap_home_point)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt

                        // Adjust tvNext properties
                        val tvNext = view.findViewById<TextView>(R.id.tv_next)

                        tvNext.text = activity.getString(R.string.catchx_guide_got_it)
                        // As in the cast walkthrough, leaving page 0 by Got it or by skip clicks
                        // the real set-home button once more.
                        tvNext.clickWithTrigger {
                            controller.showPage(1)
                            mBinding.btnSetHome.performClick()
                        }
                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            mBinding.btnSetHome.performClick()
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_compassing_title).apply {
                            visibility = View.VISIBLE
                            setText(R.string.catchx_black_guide_manage_scan_task)
                        }
                        view.findViewById<View>(R.id.lottie_compassing).visibility = View.VISIBLE

                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        // Localized scan-task animations: the fr and de language codes pick their
                        // own files, and every other language uses the default one.
                        when (LanguageUtils.getAppContextLanguage().language) {
                            Locale.FRANCE.language -> {
                                lottieView.setAnimation("anim/catchx_black_gesture_task_route_multi_fr.json")
                            }

                            Locale.GERMAN.language -> {
                                lottieView.setAnimation("anim/catchx_black_gesture_task_route_multi_de.json")
                            }

                            else -> {
                                lottieView.setAnimation("anim/catchx_black_gesture_task_route_multi.json")
                            }
                        }


                        lottieView.setImageAssetsFolder("images/")
                        lottieView.repeatCount = ValueAnimator.INFINITE
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()
                        }
                        val tvGotIt = view.findViewById<View>(R.id.tv_guide_got_it)
                        tvGotIt.visibility = View.VISIBLE
                        tvGotIt.clickWithTrigger {
                            // Got it moves on to page 2, where the user has to tap Start to
                            // continue.
                            controller.showPage(2)
                        }


                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                        lineLt.bottomMargin = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                        lineLt.topToTop = ConstraintLayout.LayoutParams.UNSET
                        lineLt.bottomToBottom = R.id.cl_guide_root
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_click_start)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt


                        // Adjust the lottie_compassing properties
                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieView.visibility = View.VISIBLE

                        // The start animation is loaded but not played here, so it shows its
                        // opening frame until page 3 plays the same file.
                        lottieView.setAnimation("anim/catchx_black_gesture_task_route_multi_start.json")
                        lottieView.repeatCount = 0

                        // Adjust guideLottieView properties
                        val guideLottieView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // Same placement as on the cast page: 160 degrees, half a card width to
                        // the start side of cvStart and one card height above it.
                        guideLottieView.rotation = 160f

                        mBinding.cvStart.post {
                            guideLottieView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            guideLottieView.y = mBinding.cvStart.y - mBinding.cvStart.height
                        }
                        guideLottieView.visibility = View.VISIBLE
                        guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        guideLottieView.repeatCount = -1
                        guideLottieView.addLottieOnCompositionLoadedListener {
                            guideLottieView.playAnimation()
                        }

                        // Adjust cv_start properties
                        val cvStart = view.findViewById<CardView>(R.id.cv_start)
                        cvStart.visibility = View.VISIBLE
                        // Tapping the overlay's Start card moves on to page 3; there is no other
                        // way forward.
                        cvStart.clickWithTrigger {
                            controller.showPage(3)
                        }

                        // Hide tvNext
                        val tvNext = view.findViewById<View>(R.id.tv_next)
                        tvNext.visibility = View.GONE


                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieView.visibility = View.VISIBLE

                        // Page 3 plays the multi start animation once, and its end callback
                        // switches to the finish page.
                        lottieView.setAnimation("anim/catchx_black_gesture_task_route_multi_start.json")
                        lottieView.repeatCount = 0
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()

                        }

                        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {

                            }

                            override fun onAnimationEnd(p0: Animator) {
                                controller.showPage(4)
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })

                        // Skip during the animation ends the walkthrough straight away through
                        // quitGuideMulti.
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        // The finish page hides skip and shows the finish panel at once, whereas
                        // the cast finish waits for its animation to end.
                        view.findViewById<View>(R.id.tv_skip).visibility = View.GONE
                        view.findViewById<View>(R.id.rl_guide_finish).visibility = View.VISIBLE

                        // Sets the finish panel's description to the fixed-point string for this
                        // walkthrough.
                        view.findViewById<TextView>(R.id.tv_guide_finish_logodesc).setText(R.string.catchx_black_guide_fixed_point)

                        view.findViewById<View>(R.id.tv_guide_finish).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideMulti(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            )
            .show()
    }

    /**
     * Exit of the multi walkthrough. Clearing isGuiding lowers isGuidingInMultiStep2 through the
     * setter.
     */
    private fun quitGuideMulti(mBinding: CatchxBlackProFragmentBoatControlBinding) {
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_MULTI, true)
        this.isGuiding = false
    }



    /**
     * Preference key: the region guide has been completed.
     */
    const val CATCHX_PRO_GUIDE_REGION = "catchx_pro_guide_region"

    /**
     * Entry to the region walkthrough. It follows the same flow as the other task step 1 methods,
     * keyed to the region flag, and raises isGuidingInRegionStep2 on the highlight tap.
     */
    @JvmStatic
    fun guideRegionStep1(activity: Activity, mBinding: CatchxBlackProFragmentBoatControlBinding, onGuideCompletedListener: OnGuideCompletedListener? = null) {
        if (SPUtils.getInstance().getBoolean(CATCHX_PRO_GUIDE_REGION, false)) return
        if (this.isGuiding) return else this.isGuiding = true

        var controller1: Controller? = null
        // Highlight options for the set-home button
        val builder = HighlightOptions.Builder().setOnClickListener {  view ->
            mBinding.btnSetHome.performClick()

            controller1?.remove()
            // Add GuideMoveMap view to flSettingContainer
            val guideMoveMap = GuideMoveMap(activity)
            // The inserted GuideMoveMap is given the region key, matching the flag quitGuideRegion
            // stores.
            guideMoveMap.setGuideType(CATCHX_PRO_GUIDE_REGION)
            mBinding.flSettingContainer.addView(guideMoveMap, 0)
            // Raised last, after the overlay has been removed and the map view inserted. isGuiding
            // stays held for step 2.
            this.isGuidingInRegionStep2 = true
        }.build()

        NewbieGuide.with(activity)
            .setLabel("CatchXBlackRegionStep1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLightWithOptions(mBinding.btnSetHome, builder,)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        controller1 = controller
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                        lineLt.topMargin = activity.resources.getDimension(BaseR.dimen.dp_140).toInt()
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_set_home_point)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt


                        // Adjust guideLottieView properties
                        val guideLottieView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        guideLottieView.rotation = 60f

                        mBinding.btnSetHome.post {
                            guideLottieView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            guideLottieView.y = mBinding.btnSetHome.y + mBinding.btnSetHome.height
                        }
                        guideLottieView.visibility = View.VISIBLE
                        guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        guideLottieView.repeatCount = -1
                        guideLottieView.addLottieOnCompositionLoadedListener {
                            guideLottieView.playAnimation()
                        }

                        val tvNext = view.findViewById<View>(R.id.tv_next)
                        tvNext.visibility = View.GONE


                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    }
            )
            .show()
    }

    /**
     * Second part of the region walkthrough. It has five pages with the same order and links as
     * the multi walkthrough, uses region animations, and its finish page also hides the view-log
     * entry.
     */
    @JvmStatic
    fun guideRegionStep2(
        activity: Activity, mBinding: CatchxBlackProFragmentBoatControlBinding, onGuideCompletedListener: OnGuideCompletedListener? = null,
    ) {
        // Lowers the region marker on entry. isGuiding stays true until quitGuideRegion.
        isGuidingInRegionStep2 = false
        NewbieGuide.with(activity)
            .setLabel("CatchXBlackRegionStep1")
            .setShowCounts(1)
            .alwaysShow(true)
            .addGuidePage(
                GuidePage.newInstance()
                    .addHighLight(mBinding.root)
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_30).toInt()
                        lineLt.topMargin = activity.resources.getDimension(BaseR.dimen.dp_140).toInt()
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_retap_home_point)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt

                        // Adjust tvNext properties
                        val tvNext = view.findViewById<TextView>(R.id.tv_next)

                        tvNext.text = activity.getString(R.string.catchx_guide_got_it)
                        // Got it moves to page 1 and clicks the real set-home button. Skip below
                        // clicks it too, so either exit from page 0 presses it once more.
                        tvNext.clickWithTrigger {
                            controller.showPage(1)
                            mBinding.btnSetHome.performClick()
                        }
                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            mBinding.btnSetHome.performClick()
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }
                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_compassing_title).apply {
                            visibility = View.VISIBLE
                            setText(R.string.catchx_black_guide_manage_region_task)
                        }
                        view.findViewById<View>(R.id.lottie_compassing).visibility = View.VISIBLE

                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)

                        // Region animations chosen by language code: fr and de have their own
                        // files, and any other language gets the default.
                        when (LanguageUtils.getAppContextLanguage().language) {
                            Locale.FRANCE.language -> {
                                lottieView.setAnimation("anim/pro_gesture_task_route_region_fr.json")
                            }

                            Locale.GERMAN.language -> {
                                lottieView.setAnimation("anim/pro_gesture_task_route_region_de.json")
                            }

                            else -> {
                                lottieView.setAnimation("anim/pro_gesture_task_route_region.json")
                            }
                        }
                        // Image assets for the region animation come from the images folder, as
                        // for the other task explanation pages.
                        lottieView.setImageAssetsFolder("images/")
                        lottieView.repeatCount = ValueAnimator.INFINITE
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()
                        }
                        val tvGotIt = view.findViewById<View>(R.id.tv_guide_got_it)
                        tvGotIt.visibility = View.VISIBLE
                        tvGotIt.clickWithTrigger {
                            controller.showPage(2)
                        }


                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        // Adjust the iv_line properties
                        val ivLine = view.findViewById<ImageView>(R.id.iv_line)
                        ivLine.rotation = 180f
                        val lineLt = ivLine.layoutParams as ConstraintLayout.LayoutParams
                        lineLt.marginEnd = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                        lineLt.bottomMargin = activity.resources.getDimension(BaseR.dimen.dp_47).toInt()
                        lineLt.topToTop = ConstraintLayout.LayoutParams.UNSET
                        lineLt.bottomToBottom = R.id.cl_guide_root
                        ivLine.layoutParams = lineLt

                        // Set the guide content text
                        val tvGuideContent = view.findViewById<TextView>(R.id.tv_guide_content)
                        tvGuideContent.setText(R.string.catchx_guide_click_start)

                        // Adjust the cv_guide_content properties
                        val content = view.findViewById<CardView>(R.id.cv_guide_content)
                        val contentLt = content.layoutParams as ConstraintLayout.LayoutParams
                        contentLt.topToBottom = ConstraintLayout.LayoutParams.UNSET
                        contentLt.bottomToTop = R.id.iv_line
                        contentLt.topMargin = 0
                        contentLt.bottomMargin = -8.dp
                        content.layoutParams = contentLt


                        // Adjust the lottie_compassing properties
                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieView.visibility = View.VISIBLE
                        // The region start animation is also given the images folder, unlike the
                        // multi start animation on the matching page.
                        lottieView.setImageAssetsFolder("images/")

                        lottieView.setAnimation("anim/pro_gesture_task_route_region_start.json")
                        lottieView.repeatCount = 0

                        // Adjust guideLottieView properties
                        val guideLottieView = view.findViewById<LottieAnimationView>(R.id.guide_lottieAnimation)
                        // Placed relative to the underlying Start card after layout, one card
                        // height above it and half its width toward the start side.
                        guideLottieView.rotation = 160f

                        mBinding.cvStart.post {
                            guideLottieView.x = mBinding.cvStart.x - mBinding.cvStart.width / 2
                            guideLottieView.y = mBinding.cvStart.y - mBinding.cvStart.height
                        }
                        guideLottieView.visibility = View.VISIBLE
                        guideLottieView.setAnimation("anim/catchx_black_gesture_click_right.json")
                        guideLottieView.repeatCount = -1
                        guideLottieView.addLottieOnCompositionLoadedListener {
                            guideLottieView.playAnimation()
                        }

                        // Adjust cv_start properties
                        val cvStart = view.findViewById<CardView>(R.id.cv_start)
                        cvStart.visibility = View.VISIBLE
                        cvStart.clickWithTrigger {
                            // Tapping the Start card moves on to page 3, which plays the same
                            // region start animation once.
                            controller.showPage(3)
                        }

                        // Hide tvNext
                        val tvNext = view.findViewById<View>(R.id.tv_next)
                        tvNext.visibility = View.GONE


                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            ).addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE

                        val lottieView = view.findViewById<LottieAnimationView>(R.id.lottie_compassing)
                        lottieView.visibility = View.VISIBLE
                        lottieView.setImageAssetsFolder("images/")
                        // Loads the same region start animation as page 2, this time playing it
                        // once. Its end callback moves on to the finish page.
                        lottieView.setAnimation("anim/pro_gesture_task_route_region_start.json")
                        lottieView.repeatCount = 0
                        lottieView.addLottieOnCompositionLoadedListener {
                            lottieView.playAnimation()
                        }

                        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {

                            }

                            override fun onAnimationEnd(p0: Animator) {
                                controller.showPage(4)
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }

                        })

                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setEverywhereCancelable(false)
                    .setLayoutRes(R.layout.catchx_black_layout_guide_setting)
                    .setOnLayoutInflatedListener { view, controller ->
                        view.findViewById<View>(R.id.iv_line).visibility = View.GONE
                        view.findViewById<View>(R.id.cv_guide_content).visibility = View.GONE
                        view.findViewById<View>(R.id.tv_skip).visibility = View.GONE
                        // The region finish page hides tv_view_log as well as skip, then shows the
                        // finish panel with the region text.
                        view.findViewById<View>(R.id.tv_view_log).visibility = View.GONE

                        view.findViewById<View>(R.id.rl_guide_finish).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_guide_finish_logodesc).setText(R.string.catchx_black_guide_finish_region)
                        // Finish marks the region guide done, notifies the caller if one was
                        // given, and removes the overlay.
                        view.findViewById<View>(R.id.tv_guide_finish).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                        // Handle the skip button click
                        view.findViewById<View>(R.id.tv_skip).clickWithTrigger {
                            quitGuideRegion(mBinding)
                            onGuideCompletedListener?.onCompleted()
                            controller.remove()
                        }

                    }
            )
            .show()
    }

    /**
     * Exit of the region walkthrough. It stores the region flag and clears isGuiding, which also
     * lowers isGuidingInRegionStep2.
     */
    private fun quitGuideRegion(mBinding: CatchxBlackProFragmentBoatControlBinding, ) {
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_REGION, true)
        this.isGuiding = false
    }

    /**
     * Makes all four walkthroughs eligible to run again. isGuiding is cleared, which drops the
     * step-2 markers, and each completion flag is written false, so guideNeedSetting returns true
     * and every step 1 passes its preference check.
     */
    @JvmStatic
    fun resetGuide() {
        this.isGuiding = false
        // Writing false has the same effect for the readers in this object as removing the key,
        // because each of them reads with a default of false.
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_SETTING, false)
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_NAST, false)
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_MULTI, false)
        SPUtils.getInstance().put(CATCHX_PRO_GUIDE_REGION, false)
    }
}
