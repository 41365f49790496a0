/*
 * Runs the main control screen for a connected catchx_mini boat. It turns MAVLink callbacks into
 * status-bar updates, button states, sounds and dialogs, and it turns button taps into commands on
 * Define.mavlinkTcpSocket. initCreate registers with EventBus and then with Define's UI handler,
 * and onDestroyView undoes both, so callbacks reach the binding only while the view exists.
 * checkUIEnable is where enabled states are recomputed from the connection flag, the mission and
 * return flags on the shared UavCatchx, and the shared missionType; most callbacks end by calling
 * it. Setting home takes two taps: the first enters a pick mode with an animated marker, and the
 * second confirms through a dialog, while tryGuide moves the first-run guide forward each time an
 * event reports that an overlay has closed.
 */
package com.telrolio.catchxfast.ui.fragment

import android.app.ProgressDialog
import android.content.Intent
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.VibrateUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.mapbox.geojson.Point
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.DoubleClickUtil
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.base.BaseFastFragment
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.FlyConfig
import com.telrolio.catchxfast.catchxlin.bean.UavCatchx
import com.telrolio.catchxfast.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener
import com.telrolio.catchxfast.catchxlin.mission.MissionChangeReasonType
import com.telrolio.catchxfast.databinding.FastFragmentControlBinding
import com.telrolio.catchxfast.domain.bean.MsgToSend
import com.telrolio.catchxfast.event.MessageDataEvent
import com.telrolio.catchxfast.ext.toMissionItems
import com.telrolio.catchxfast.ext.isInvalid
import com.telrolio.catchxfast.ext.distance
import com.telrolio.catchxfast.guide.GuideCatchxMini
import com.telrolio.catchxfast.guide.OnGuideListener
import com.telrolio.catchxfast.ui.activity.CatchtxFastActivity
import com.telrolio.catchxfast.ui.dialog.RegionHintDialog
import com.telrolio.catchxfast.ui.dialog.SlideViewDialog
import com.telrolio.catchxfast.ui.dialog.TaskModeSelectDialog
import com.telrolio.catchxfast.ui.handler.MavlinkMessageListener
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.droneBase.utils.LocationUtil
import com.telrolio.catchxfast.utils.MapUtils
import com.telrolio.catchxfast.utils.MiniSoundsUtils
import com.telrolio.catchxfast.widget.ControlHeadView
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.fragment.PointContainerFragment
import com.telrolio.droneBase.ui.fragment.PointEditEvent
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ControlFragment : BaseFastFragment<FastFragmentControlBinding>() {
    /**
     * Mission-upload progress dialog. handlerWorkMissionUploadProgress shows and updates it. It is
     * built lazily, so requireContext is first called after the fragment is attached.
     */
    private val sendmissProgessdlg: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle(null)
            setIcon(null)
            setMessage(resources.getString(R.string.catchx_task_uploading))
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            // The back key can close this dialog without calling cancelUpload. Only the negative
            // button below both stops the transfer and resets the bar.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setProgressDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.catchx_load_msg_progress)
            )
            setButton(ProgressDialog.BUTTON_NEGATIVE, resources.getString(R.string.catchx_cancel)) { _, _ ->
                this.progress = 0
                Define.mavlinkTcpSocket.cancelUpload()
                dismiss()
            }
        }
    }

    /**
     * Built once on first access. initView adds it to cl_point_container, and checkPointEdit asks
     * it whether an unsaved point edit is open.
     */
    val mPointManageFragment: PointContainerFragment by lazy { createPointManageFragment(true) }
    /**
     * Activity-scoped view models, so the map fragment and other fragments of the same activity
     * see the same missionType, positions and home-mode flags.
     */
    val mShared: SharedViewModel by activityViewModels()
    val mPointViewModel: PointViewModel by activityViewModels()

    /**
     * A single animation instance. setHome configures and starts it on the home marker, and
     * resetHome cancels it.
     */
    private val mHomeSelectAnim: TranslateAnimation by lazy { createHomeSelectAnim() }
    /**
     * Each dialog is kept in a field so that a later state change (disconnect, mission start, mode
     * change) can dismiss it.
     */
    private var mRegionWarmDialog: BaseDialog? = null
    private var mSlideViewDialog: BaseDialog? = null
    var mHomeDialog: BaseDialog? = null
    private var mSetHomeDialog: BaseDialog? = null
    private var mTaskDialog: BaseDialog? = null

    private var mSaveLogDisposable: Disposable? = null

    /**
     * Set the first time the far-location hint is shown. After that, checkLocationHint returns
     * early for the rest of this fragment instance.
     */
    private var isCloseLocationHint = false

    private var createTime: Long = 0
    private var logId = ""
    private val df = SimpleDateFormat("yyMMdd_HHmm")

    /**
     * The order matters. Views and listeners are set up before the LiveData observer can touch
     * mBinding, and the MAVLink listener is registered last so its callbacks find the view already
     * wired.
     */
    override fun initCreate() {
        // 事件注册
        EventBus.getDefault().register(this)
        initView()
        initLiveData()
        registerMavlink()
    }

    private fun initLiveData() {
        // missionType 2 or 3 shows the start button. Type 3 also shows the region hint while
        // showRegionHintCount is at most 0. Each dismissal adds 1 to the count, so after the first
        // dismissal the count is 1 and the hint no longer opens. The dialog is built once and
        // reused.
        mShared.missionType.observe(this) {
            when (it) {
                2 -> {
                    mBinding.btnStart.visibility = View.VISIBLE
                }
                3 -> {
                    if (DroneParamManager.showRegionHintCount <= 0) {
                        if (mRegionWarmDialog == null) {
                            mRegionWarmDialog =
                                RegionHintDialog.Builder(requireContext())
                                    .addOnDismissListener {
                                        DroneParamManager.showRegionHintCount = DroneParamManager.showRegionHintCount + 1
                                    }
                                    .create()
                        }
                        mRegionWarmDialog?.show()
                    }
                    mBinding.btnStart.visibility = View.VISIBLE
                }
                else -> {
                    // If the detection toggle was checked, unchecking it here fires the
                    // checked-change listener set in initView, which closes the task dialog and
                    // plays the quit sound for the old type.
                    mBinding.btnStart.visibility = View.GONE
                    mBinding.btnMissionDetection.isChecked = false
                    mRegionWarmDialog?.dismiss()
                }
            }
            // This runs after every type change, so the start button image and the settings enable
            // state follow the new type.
            checkUIEnable()
        }
    }

    /**
     * Guide steps and the permission banner are driven by string messages on the main thread.
     * "guide_sethome_skip" and the end of set-home step 2 both leave home-pick mode before the
     * guide continues. "noLocationPermission" shows the banner only when the message type is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun msgToSendEvent(msgToSend: MsgToSend) {
        if (msgToSend.getContent() == "guide_setting_home_desc") {
            GuideCatchxMini.guideSettingStep5(this, object : OnGuideListener {
                override fun onCompleted() {
                    tryGuide()
                }

                override fun next() {}
            })
        } else if (msgToSend.getContent() == "guide_setting_skip") {
            tryGuide()
        } else if (msgToSend.getContent() == "guide_sethome_skip") {
            resetHome()
            tryGuide()
        } else if (msgToSend.getContent() == "guide_set_home_next") {
            mBinding.flGuideContainer.removeAllViews()
            GuideCatchxMini.guideSetHomeStep2(this, mBinding, object : OnGuideListener {
                override fun onCompleted() {
                    resetHome()
                    tryGuide()
                }
            })
        } else if (msgToSend.getContent() == "noLocationPermission") {
            mBinding.llNoPermission.setVisibility(if (msgToSend.getType() == 0) View.VISIBLE else View.GONE)
        }
    }

    /**
     * When the point editor closes (show is false), tryGuide runs 300 ms later. tryGuide itself
     * returns early while editPointFragment or settingFragment is not hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPointEvent(event: PointEditEvent) {
        if (!event.show) {
            launch({
                delay(300)
                tryGuide()
            })
        }
    }

    /**
     * Event 3 continues the guide after the same 300 ms delay. Event 5 only refreshes the Wi-Fi
     * indicator in the head view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessageEvent(event: MessageDataEvent) {
        if (event.event == 3) {
            launch({
                delay(300)
                tryGuide()
            })
        } else if (event.event == 5) {
            mBinding.controlHeadView.showWifi()
        }
    }

    /**
     * Undoes what initCreate registered, so neither MAVLink callbacks nor EventBus posts reach the
     * binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("TAG", "onDestroyView: ")
        if (mavlinkMessageListener != null) {
            Define.getIns().uihandler.unRegisterMavLinkMessage(mavlinkMessageListener!!)
        }
        mavlinkMessageListener = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Applies the current connection state to the buttons before the first callback arrives. The
     * listener must still be non-null here, which holds until onDestroyView clears it.
     */
    private fun registerMavlink() {
        checkUIEnable()
        Define.getIns().uihandler.registerMavlinkMessage(mavlinkMessageListener!!)
    }

    /**
     * Unchecks the release-hook button and closes the set-home and slide dialogs. It is called
     * when the boat stops, returns or starts a mission, so no confirmation opened under the old
     * state stays on screen.
     */
    private fun hideControlDialog() {
        mBinding.btnReleaseHook.setChecked(false)
        mSetHomeDialog?.dismiss()
        mSlideViewDialog?.dismiss()
    }

    /**
     * Receives every boat callback from Define's UI handler. Each method updates views directly,
     * so it relies on the binding being alive while it is registered.
     */
    private var mavlinkMessageListener: MavlinkMessageListener? = object : MavlinkMessageListener {
        override fun handlerConnect(isConnect: Boolean) {
            Log.d("control-->", "handlerConnect: $isConnect")
            // On connect, this records the device, requests remote system data, the home point
            // (whose reply goes to connectHomeListener) and the version, then plays a sound and
            // resumes the guide. On disconnect, it closes the slide dialog, cancels any upload,
            // hides the progress dialog and leaves home-pick mode.
            if (isConnect) {
                UserManager.setConnectDevice("catchx_mini")
                Define.mavlinkTcpSocket.getRemoteSysData(null)
                Define.mavlinkTcpSocket.getHome(connectHomeListener())
                Define.mavlinkTcpSocket.getUavVersion()
                MiniSoundsUtils.playConnected(requireContext())
                tryGuide()
            } else {
                mSlideViewDialog?.dismiss()
                Define.mavlinkTcpSocket.cancelUpload()
                sendmissProgessdlg.dismiss()
                MiniSoundsUtils.playDisConnected(requireContext())
                resetHome()
            }
            checkUIEnable()

            // 更新顶部控制条
            mBinding.controlHeadView.boatConnect(isConnect)

        }

        // Each heartbeat refreshes the head view and reruns checkUIEnable. Enabled states
        // therefore catch up with mission and return flags that change on the UavCatchx without a
        // dedicated callback.
        override fun handlerHeartbeat(msg: Message?) {
            mBinding.controlHeadView.showState()
            mBinding.controlHeadView.showWifiStatus(catchx.isConnect)
            checkUIEnable()
        }

        override fun handlerBoatMode(mode: Int) {
            // Mode 0 (stop) clears the stop button's state, leaves home-pick mode and closes the
            // control dialogs. Mode 11 (return) only leaves home-pick mode. Any other mode changes
            // nothing here.
            when (mode) {
                0 -> {// 停止
                    Log.d("wu", "onCompleted mode: false")
                    mBinding.btnStop.setState(false)
                    resetHome()
                    hideControlDialog()
                }
                11 -> {// 返航
                    resetHome()
                }
            }
        }

        override fun handlerRefreshEkf(ekfVar: Float) {
            mBinding.controlHeadView.showEkf(ekfVar)
        }

        override fun handlerBoatSatelliteSpeed(satellite: Int, speed: String) {
            mBinding.controlHeadView.showBoatSatelliteSpeed(satellite, speed)
        }

        override fun handlerBoatBattery(battery: Double) {
            mBinding.controlHeadView.showBattery(battery)
        }

        // A low-battery report plays the alarm and sends mode 11, the same mode that
        // handlerBoatMode handles as return.
        override fun handlerBoatLowBattery(battery: Double) {
            MiniSoundsUtils.playBatteryLowest(requireContext())
            Define.mavlinkTcpSocket.setMode(11, null)
        }

        // When a new home arrives, the screen leaves pick mode and checks whether the user's
        // location is far from home or boat.
        override fun handlerHomePosition(homePoint: Point) {
            super.handlerHomePosition(homePoint)
            resetHome()
            checkLocationHint()
        }

        // Each boat position update refreshes the distance shown and re-runs the far-location
        // check. That check shows its hint at most once.
        override fun handlerBoatPosition() {
            mBinding.controlHeadView.showDistance(catchx.boatDistance())
            checkLocationHint()
        }

        // When getNestStates(0) is true, the full icon is shown and reset is disabled at half
        // alpha. isResetNestHook also does nothing in that state, so a reset is only offered while
        // getNestStates(0) is false.
        override fun handlerStateNest() {
            if (catchx.getNestStates(0)) {
                mBinding.tvStateNest.setImageResource(R.drawable.catchx_ic_nest_full)
                mBinding.tvReset.setAlpha(0.5f)
                mBinding.tvReset.setEnabled(false)
            } else {
                mBinding.tvStateNest.setImageResource(R.drawable.catchx_ic_nest_empty)
                mBinding.tvReset.setAlpha(1f)
                mBinding.tvReset.setEnabled(true)
            }
        }

        // total 0 closes the dialog. Otherwise max is set before progress, so a ProgressBar that
        // clamps to its current max does not cut the value. For example, 3 of 10 sets max 10 and
        // progress 3. The isShowing check shows the dialog only on the first callback.
        override fun handlerWorkMissionUploadProgress(progress: Int, total: Int) {
            Log.d("wwww", "handlerWorkMissionUploadProgress: ${progress}   ${total}")
            if (total == 0) {
                sendmissProgessdlg.progress = 0
                sendmissProgessdlg.dismiss()
            } else {
                sendmissProgessdlg.max = total
                sendmissProgessdlg.progress = progress
                if (!sendmissProgessdlg.isShowing) {
                    sendmissProgessdlg.show()
                }
            }
        }

        override fun handlerBoatReturn() {
            resetHome()
            hideControlDialog()
        }

        override fun handlerBoatStartRtl() {
            hideControlDialog()
        }

        // A mission start locks quit, log, settings and set-home, and closes open dialogs.
        // handlerWorkMissionSuccess unlocks them again, and checkUIEnable also recomputes them on
        // the next heartbeat.
        override fun handlerBoatStartMission() {
            mBinding.controlHeadView.viewQuitEnable(false)
            mBinding.controlHeadView.viewLogEnable(false)
            mBinding.controlHeadView.viewSettingEnable(false)
            mBinding.btnSetHome.setEnabled(false)
            resetHome()
            hideControlDialog()
        }

        override fun handlerWorkMissionSuccess() {
            mBinding.controlHeadView.viewQuitEnable(true)
            mBinding.controlHeadView.viewLogEnable(true)
            mBinding.controlHeadView.viewSettingEnable(true)
            mBinding.btnSetHome.setEnabled(true)

            // Once the mission succeeds, the release-hook guide step runs with its own completion
            // listener.
            GuideCatchxMini.guideReleaseHook(this@ControlFragment, mBinding, missionSuccessGuideListener())
        }

        // Every mission change clears the stop button. For types 2 and 3, the start button hides
        // when the reason is START and shows for any other reason.
        override fun handlerMissionChange(type: MissionChangeReasonType) {
            mBinding.btnStop.setState(false)
            if (mShared.missionType.value == 2 || mShared.missionType.value == 3) {
                mBinding.btnStart.visibility = if (type == MissionChangeReasonType.START) View.GONE
                else View.VISIBLE
            }
        }

        // Runs the mark button's click handler, so a mark raised from the boat goes through
        // toMarkPoint just like a tap.
        override fun handlerBoatMarkerPoint() {
            mBinding.btnMarkPoint.callOnClick() // 点击标记点
        }
    }

    /**
     * Leaves home-pick mode. It can be called repeatedly. clearAnimation plus invalidate stops the
     * marker from keeping its animated frame, and the shared flags tell the map to leave home mode
     * and show the home marker again.
     */
    internal fun resetHome() {
        mBinding.btnSetHome.setState(false)
        mHomeSelectAnim.cancel()
        // 更改设置HOME状态
        mBinding.ivMappointtarget.visibility = View.INVISIBLE
        mBinding.ivHomeMarker.visibility = View.INVISIBLE

        mBinding.ivHomeMarker.clearAnimation()
        mBinding.ivHomeMarker.invalidate()

        mShared.isHomeMode = false
        mShared.showHomePosition = true
        mSetHomeDialog?.dismiss()
    }

    /**
     * This handles both taps. If the crosshair is hidden, it enters pick mode; if the crosshair is
     * visible, it asks for confirmation. isFar compares the map centre with circlePosition. For
     * example, with safeDistance 500 and a distance of 800, isFar is true and is passed to
     * SetHomeDialogListener.
     */
    private fun setHome() {
        if (!catchx.isConnect) {
            return
        }
        if (mBinding.ivMappointtarget.visibility == View.VISIBLE) {
            var isFar = MapUtils.distance(
                mShared.screenCenterPosition.value,
                mShared.circlePosition
            ) > DroneParamManager.safeDistance
            // With a non-zero safeDistanceMode and no valid home yet, the distance test is ignored
            // and isFar becomes false.
            if (DroneParamManager.safeDistanceMode != 0) {
                if (catchx.homePoint.isInvalid()) {
                    isFar = false
                }
            }

            if (Define.mavlinkTcpSocket == null) {
                return
            }
            // 这里分2种状态进行区分，一种是引导模式，一种是非引导模式
            if (GuideCatchxMini.isGuiding//引导模式了
            ) {
                resetHome()
                return
            }
            // Any earlier set-home dialog is closed before a new one replaces the field, so only
            // one is ever showing.
            if (mSetHomeDialog != null) {
                if (mSetHomeDialog?.isShowing == true) {
                    mSetHomeDialog?.dismiss()
                }
            }
            mSetHomeDialog = MessageDialog.Builder(requireContext())
                .setMessage(R.string.mini_point_set_home)
                .setCancelable(false)
                .setListener(setHomeListener(isFar))
                .create()
            mSetHomeDialog?.show()
        } else {
            // Entering pick mode hides the home marker on the map and flags home mode in the
            // shared model. The marker bounces 700 ms each way, reversing with no end until
            // resetHome cancels it. Then mode 5 is sent to the boat.
            mShared.showHomePosition = false
            mShared.isHomeMode = true

            mShared.homeEnable(true)
            mBinding.btnSetHome.setState(true)
            // 更改设置HOME状态
            mBinding.ivMappointtarget.visibility = View.VISIBLE
            mBinding.ivHomeMarker.visibility = View.VISIBLE
            mHomeSelectAnim.apply {
                duration = 700
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
                mBinding.ivHomeMarker.setAnimation(this)
                start()
            }
            Define.mavlinkTcpSocket.setMode(5, null)
        }
    }

    /**
     * This swaps only the start button's image. The button's visibility stays under checkUIEnable
     * and the missionType observer.
     */
    fun onMissionStartEnable(enable: Boolean) {
        mBinding.btnStart.setImageResource(
            if (enable) R.drawable.mini_start_task_enable else R.drawable.mini_start_task_disenable
        )
    }

    /**
     * Sends the map centre as the new home. The centre must be non-null, or the !! throws. The
     * conversion to Float keeps steps of about 0.0000076 degrees for values between 64 and 128, so
     * the last decimals of the longitude are lost.
     */
    internal fun sendHomeCommand() {
        val center: Point? = mShared.screenCenterPosition.value
        Define.mavlinkTcpSocket.setHome(
            center!!.latitude().toFloat(),
            center.longitude().toFloat(),
            null
        )
    }

    /**
     * Quietly returns on a fast double tap or when there is no boat position. Otherwise it stores
     * a type 3 point with a fresh UUID for the current user, then flags the shared model, plays a
     * sound and vibrates for 30 ms.
     */
    fun toMarkPoint() {
        if (com.telrolio.catchxfast.utils.DoubleClickUtil.isFastDoubleClick()) return
        if (catchx.boatPoint == null) return
        val pointEntity = PointEntity()
        pointEntity.userId = UserManager.getUserId()
        pointEntity.pointId = UUID.randomUUID().toString()
        var b: BigDecimal = BigDecimal.valueOf(Define.getIns().uavCatchx.boatPoint.latitude())
        // Coordinates are rounded to 6 decimals, half up. For example, 22.5431235 becomes
        // 22.543124. The longitude below is rounded the same way.
        b = b.setScale(6, RoundingMode.HALF_UP)
        pointEntity.latitude = (b.toDouble())
        b = BigDecimal.valueOf(Define.getIns().uavCatchx.boatPoint.longitude())
        b = b.setScale(6, BigDecimal.ROUND_HALF_UP)
        pointEntity.longitude =(b.toDouble())
        pointEntity.type = 3
        TelrolioDatabase.getInstance(requireContext()).pointEntityDao()
            .insertPoint(pointEntity)

        mShared.setBoatMarkerPoint(true)

        MiniSoundsUtils.playMarkerPoint(requireContext())
        VibrateUtils.vibrate(30)
    }

    /**
     * Recomputes every enable state from scratch. For example, when connected and a mission is
     * running, edit point, log, settings, set-home, quit and detection are all off. When connected
     * and only returning home, quit and detection stay on.
     */
    private fun checkUIEnable() {
        val isConnect = Define.getIns().uavCatchx.isConnect
        if (isConnect) {
            mBinding.btnReleaseHook.setEnabled(true)
            mBinding.btnSwitchLight.setEnabled(true)
            mBinding.btnMarkPoint.setEnabled(true)
            FlyConfig.setBtnEnable(mBinding.btnReturnHome as Button, true)
            mBinding.btnStop.setEnabled(true)

            if (catchx.isMissionWorking || catchx.isBoatRtl) {
                mBinding.btnEditPoint.setEnabled(false)
                if (catchx.isMissionWorking) {
                    mBinding.controlHeadView.viewQuitEnable(false)
                    mBinding.btnMissionDetection.setEnabled(false)
                } else {
                    mBinding.controlHeadView.viewQuitEnable(true)
                    mBinding.btnMissionDetection.setEnabled(true)
                }
                mBinding.controlHeadView.viewLogEnable(false)
                mBinding.controlHeadView.viewSettingEnable(false)
                mBinding.btnSetHome.setEnabled(false)
            } else {
                mBinding.btnEditPoint.setEnabled(true)
                mBinding.btnMissionDetection.setEnabled(true)
                mBinding.controlHeadView.viewQuitEnable(true)
                mBinding.controlHeadView.viewLogEnable(true)
                mBinding.controlHeadView.viewSettingEnable(true)
                mBinding.btnSetHome.setEnabled(true)

                // When connected and idle, types 2 and 3 turn settings off again right after the
                // enable above. The start button is made visible with an image that depends on the
                // map fragment's canStartMission.
                if (mShared.missionType.value == 2 ||
                    mShared.missionType.value == 3
                ) {
                    mBinding.controlHeadView.viewSettingEnable(false)
                    mBinding.btnStart.visibility = View.VISIBLE

                    // 开始按钮状态
                    mBinding.btnStart.setImageResource(
                        if (catchxActivity?.mapFragment?.canStartMission() == true)
                            R.drawable.mini_start_task_enable
                        else R.drawable.mini_start_task_disenable
                    )
                } else {
                    mBinding.btnStart.visibility = View.GONE
                }
            }
        } else {
            // When disconnected, the boat controls are off but quit stays on, and the start image
            // always shows as disabled. Edit, log and settings still follow the mission and return
            // flags.
            mBinding.btnReleaseHook.setEnabled(false)
            mBinding.btnSwitchLight.setEnabled(false)
            mBinding.btnMarkPoint.setEnabled(false)
            mBinding.btnMissionDetection.setEnabled(false)
            FlyConfig.setBtnEnable(mBinding.btnReturnHome as Button, false)
            mBinding.btnStop.setEnabled(false)
            mBinding.btnSetHome.setEnabled(false)
            mBinding.controlHeadView.viewQuitEnable(true)
            // 开始按钮状态
            mBinding.btnStart.setImageResource(R.drawable.mini_start_task_disenable)

            if (catchx.isMissionWorking || catchx.isBoatRtl) {
                mBinding.btnEditPoint.setEnabled(false)
                mBinding.controlHeadView.viewLogEnable(false)
                mBinding.controlHeadView.viewSettingEnable(false)
            } else {
                mBinding.btnEditPoint.setEnabled(true)
                mBinding.controlHeadView.viewLogEnable(true)
                mBinding.controlHeadView.viewSettingEnable(true)
                if (mShared.missionType.value == 2 ||
                    mShared.missionType.value == 3
                ) {
                    mBinding.controlHeadView.viewSettingEnable(false)
                    mBinding.btnStart.visibility = View.VISIBLE
                } else {
                    mBinding.btnStart.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Does nothing while the nest reads full. Otherwise a slide confirmation resets the nest
     * states on the UavCatchx, posts message 606 to the main handler and shows a toast.
     */
    private fun isResetNestHook() {
        if (catchx.getNestStates(0)) {
            return
        }
        showSlideDialog(
            getString(R.string.catchx_reset_space_cast),
            getString(R.string.mini_dialog_slide_to_confirm),
            object : SlideViewDialog.OnSlideListener {
                override fun onSlideComplete(dialog: BaseDialog) {
                    catchx.resetNestStates()
                    Define.SendMainHanderMsg(606, 0, 0, null)
                    toast(getString(R.string.catchx_reset_success))
                }

                override fun onCancel() {
                }
            })
    }


    /**
     * The previous slide dialog is closed and dropped first, so at most one is open. Each call
     * builds a new dialog bound to the given listener.
     */
    private fun showSlideDialog(title: String, hint: String, listener: SlideViewDialog.OnSlideListener) {
        mSlideViewDialog?.dismiss()
        mSlideViewDialog = null
        mSlideViewDialog = SlideViewDialog.Builder(requireContext())
            .setTitle(title)
            .setSlideHint(hint)
            .setSlideListener(listener)
            .create()
        mSlideViewDialog?.show()
    }

    /**
     * Starts a mission built from the home point by toMissionItems(true). Upload progress is
     * forwarded as message 310 with the counts. Completion and error both send 310 with zeros;
     * completion also re-enables the stop button, plays the returning sound and sends 700.
     */
    internal fun underMissionRtl() {
        Define.mavlinkTcpSocket.startMission(
            1f, catchx.homePoint
                .toMissionItems(true),
            object : MavlinkTcpSocket.OnMissionListener {
                override fun onComplete() {
                    Log.d("rtl", "onComplete: ")
                    mBinding.btnStop.setEnabled(true)
                    mBinding.btnStop.setState(false)
                    Define.SendMainHanderMsg(
                        310,
                        0, 0
                    )
                    MiniSoundsUtils.playReturning(requireContext())
                    Define.SendMainHanderMsg(700, 0, 0)
                }

                override fun onProgress(pro: Int, total: Int) {
                    Log.d("rtl", "onProgress: ")
                    Define.SendMainHanderMsg(310, pro, total)
                }

                override fun onError(error: String) {
                    Log.d("rtl", "onError: ")
                    Define.SendMainHanderMsg(310, 0, 0)
                    toast(error)
                }
            })
    }

    /**
     * The empty view gets a click handler that does nothing, so while showEmptyClick shows it, it
     * consumes taps meant for controls underneath. The point container fragment is added here
     * once.
     */
    private fun initView() {
        mBinding.viewEmpty.clickWithTrigger { }
        childFragmentManager.beginTransaction().run {
            add(R.id.cl_point_container, mPointManageFragment, "point")
            commit()
        }
        // Quit and settings go through checkPointEdit, so an unsaved point edit is confirmed
        // before either action runs. Log has no action.
        mBinding.controlHeadView.onHeadControlListener = object :
            ControlHeadView.OnHeadControlListener {
            override fun onQuit() {
                checkPointEdit(quitCheckBlock())
            }

            override fun onSetting() {
                checkPointEdit(settingCheckBlock())
            }

            override fun onLog() {

            }
        }

        // Each tap advances the release-hook guide. The slide dialog opens only when the tap left
        // the button checked, and hideControlDialog unchecks the button again.
        mBinding.btnReleaseHook.clickWithTrigger {
            GuideCatchxMini.guideDoneReleaseHooper(mBinding)
            if (mBinding.btnReleaseHook.isChecked) {
                showSlideDialog(
                    getString(R.string.catchx_release_hook_title),
                    getString(R.string.mini_dialog_slide_to_cast),
                    releaseHookSlideListener()
                )
            }
        }
        mBinding.tvReset.clickWithTrigger { isResetNestHook() }
        mBinding.btnSwitchLight.clickWithTrigger {
            Define.mavlinkTcpSocket.switchLight(
                mBinding.btnSwitchLight.isChecked,
                switchLightListener()
            )
        }
        mBinding.btnMarkPoint.clickWithTrigger { toMarkPoint() }
        // Checking opens the task mode dialog. Unchecking closes it, plays the quit sound for type
        // 2 or 3, and sets the status to 1 unless it already is 1.
        mBinding.btnMissionDetection.setOnCheckedChangeListener { _, isCheck ->
            if (isCheck) {
                mTaskDialog = TaskModeSelectDialog.Builder(requireContext())
                    .setScanTask()
                    .setListener(taskModeListener())
                    .create()
                    mTaskDialog?.show()
            } else {
                mTaskDialog?.dismiss()
                when (mShared.missionType.value) {
                    2 -> MiniSoundsUtils.quitMissionMultiQuit(requireContext())
                    3 -> MiniSoundsUtils.quitMissionRegionQuit(requireContext())
                }
                if(mShared.missionType.value != 1){
                    mShared.setMissionStatus(1)
                }
            }
        }
        // On a fast double tap the checked flag is flipped back, which undoes the toggle. Checking
        // shows the edit button and history points. Unchecking goes through checkPointEdit with
        // separate confirm and cancel blocks.
        mBinding.btnPoint.setOnClickListener {
            if (DoubleClickUtil.isFastDoubleClick()){
                mBinding.btnPoint.setChecked(!mBinding.btnPoint.isChecked)
                return@setOnClickListener
            }
            if (mBinding.btnPoint.isChecked) {
                mBinding.btnEditPoint.visibility = View.VISIBLE
                mShared.viewEditPointEnable(true)
                mShared.setShowHistoryPoint(true)
            } else {
                checkPointEdit(pointEditCheckBlock(), pointEditCancelBlock())
            }
        }
        mBinding.btnEditPoint.clickWithTrigger {
            checkPointEdit(editPointCheckBlock(),editPointCancelBlock())
        }

        // circlePosition must be non-null here. For example, with safeDistance 500 and the home
        // 700 away, a reminder dialog appears and no return is offered. At 300 away, the slide
        // confirmation opens instead.
        mBinding.btnReturnHome.clickWithTrigger {
            val homePoint = Define.getIns().uavCatchx.homePoint
            val failed = MapUtils.distance(
                homePoint,
                mShared.circlePosition!!
            ) > DroneParamManager.safeDistance

            if (failed) {
                MessageDialog.Builder(requireContext())
                    .setTitle(R.string.catchx_task_kind_reminder)
                    .setMessage(R.string.mini_failed_obtain_the_home_point)
                    .setCancel("")
                    .show()
                return@clickWithTrigger
            }
            showSlideDialog(
                getString(R.string.mini_task_whether_to_return),
                getString(R.string.mini_task_slide_to_start),
                returnHomeSlideListener()
            )
        }

        // Title and hint depend on btnStop.isSelect: they ask to continue when it is selected and
        // to stop otherwise. Both cases use the same listener.
        mBinding.btnStop.clickWithTrigger {
            showSlideDialog(
                getString(if (mBinding.btnStop.isSelect) R.string.mini_task_whether_to_continue else R.string.mini_task_whether_to_stop),
                getString(if (mBinding.btnStop.isSelect) R.string.mini_dialog_slide_to_continue else R.string.mini_dialog_slide_to_stop),
                stopSlideListener()
            )
        }

        mBinding.btnSetHome.clickWithTrigger { setHome() }

        mBinding.btnLocation.clickWithTrigger {
            mBinding.llLocationHint.setVisibility(View.GONE)
            mBinding.lottieGuideLocation.cancelAnimation()
            catchxActivity?.mapFragment?.moveCenter()
        }

        // If the system location service is off, its settings screen opens with request code 1025,
        // which onActivityResult checks. Otherwise XXPermissions opens the app's permission page
        // for both location permissions.
        mBinding.tvOpenPermission.clickWithTrigger {
            if (!LocationUtil.isLocServiceEnable(requireContext())) {// 系统的定位服务还没打开，先打开这个
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 1025)
            } else {
                XXPermissions.startPermissionActivity(
                    this@ControlFragment,
                    Permission.ACCESS_COARSE_LOCATION,
                    Permission.ACCESS_FINE_LOCATION
                )
            }
        }

        mBinding.btnA.clickWithTrigger { btnAClickListener() }
        mBinding.btnB.clickWithTrigger { btnBClickListener() }
        mBinding.btnRemoteRequest.clickWithTrigger { remoteRequestClickListener() }

        mBinding.btnStart.clickWithTrigger { catchxActivity?.mapFragment?.toStartMission() }

    }

    /**
     * Only request 1025 counts, and only when the location service is now on and both permissions
     * are granted. Then the banner hides and the map turns on its location component.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1025 && LocationUtil.isLocServiceEnable(requireContext())
            && XXPermissions.isGranted(
                requireContext(),
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
        ) {
            mBinding.llNoPermission.setVisibility(View.GONE)
            catchxActivity?.mapFragment?.enableLocationComponent()
        }
    }

    /**
     * Runs only when safeDistanceMode is 0, only until the hint has been shown once, and only with
     * a valid circlePosition. For example, with safeDistance 500, the home at 200 and the boat at
     * 650, the location counts as far, so the hint and its animation start.
     */
    private fun checkLocationHint() {
        if (DroneParamManager.safeDistanceMode != 0) {
            return
        }
        if (isCloseLocationHint) {
            return
        }
        if (mShared.circlePosition == null) {
            return
        }
        if (mShared.circlePosition!!.isInvalid()) {
            return
        }
        var isFar = false
        if (!catchx.homePoint.isInvalid()) {
            if (catchx.homePoint.distance(mShared.circlePosition!!) > DroneParamManager.safeDistance) {
                isFar = true
            }
        }
        if (!catchx.boatPoint.isInvalid()) {
            if (catchx.boatPoint.distance(mShared.circlePosition!!) > DroneParamManager.safeDistance) {
                isFar = true
            }
        }
        if (isFar) {
            isCloseLocationHint = true
            mBinding.llLocationHint.setVisibility(View.VISIBLE)
            mBinding.lottieGuideLocation.playAnimation()
        }
    }

    /**
     * Toggles the click-absorbing empty view that initView set up.
     */
    fun showEmptyClick(show: Boolean) {
        mBinding.viewEmpty.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * With an unsaved point edit, a non-cancelable dialog asks first. Leaving removes the editor
     * and then runs checkBlock; cancelling runs only cancelBlock. Without unsaved edits, the
     * editor is removed and checkBlock runs at once. Both blocks default to doing nothing.
     */
    fun checkPointEdit(checkBlock: () -> Unit = {}, cancelBlock: () -> Unit = {}) {
        if (mPointManageFragment.needCheckQuitAddPoint()) {
            MessageDialog.Builder(mActivity)
                .setTitle(getString(R.string.catchx_leave_confirm))
                .setMessage(getString(R.string.catchx_leave_content_not_save))
                .setConfirm(getString(R.string.catchx_leave))
                .setCancelable(false)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        mPointManageFragment.removeEditFragment()
                        checkBlock.invoke()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        cancelBlock.invoke()
                    }
                })
                .show()
        } else {
            mPointManageFragment.removeEditFragment()
            checkBlock.invoke()
        }
    }

    /**
     * Null when the host is another activity, and callers use ?. so their map calls are then
     * skipped.
     */
    val catchxActivity: CatchtxFastActivity?
        get() = if (mActivity is CatchtxFastActivity) mActivity as CatchtxFastActivity else null

    /**
     * Read from the Define singleton on every access rather than cached in the fragment.
     */
    val catchx: UavCatchx
        get() = Define.getIns().uavCatchx

    /**
     * Continues the first-run guide only while connected, hosted by CatchtxFastActivity, and with
     * the settings and point-edit fragments hidden. Step -1 stops. For steps 1 to 3, each guide's
     * completion calls tryGuide again, so the steps chain one after another.
     */
    private fun tryGuide() {
        if (!catchx.isConnect) {
            return
        }
        if (catchxActivity == null) {
            return
        }
        if (!catchxActivity!!.settingFragment.isHidden) {
            return
        }
        if (!catchxActivity!!.editPointFragment.isHidden) {
            return
        }

        if (GuideCatchxMini.guideGuideStep() == -1) {
            return
        }
        when (GuideCatchxMini.guideGuideStep()) {
            1 -> {
                // 引导设置按钮
                GuideCatchxMini.guideSettingStep1(
                    this,
                    mBinding.controlHeadView.findViewById(R.id.imgSetting),
                    object : OnGuideListener {
                        override fun onCompleted() {
                            tryGuide()
                        }

                        override fun next() {}
                    })
            }
            2 -> {// 引导设置home点位
                GuideCatchxMini.guideSetHome1(
                    this@ControlFragment,
                    mBinding,
                    object : OnGuideListener {
                        override fun onCompleted() {
                            tryGuide()
                        }

                        override fun next() {}
                    })
            }
            3 -> {
                // 在地图中长按创建一个点
                GuideCatchxMini.guideCreateMissionPoint(
                    this,
                    mBinding.root,
                    createMissionPointGuideListener()
                )
            }
        }
    }

    // Glue to the handler objects split out of this fragment (ControlFragment*.kt beside it).
    private fun quitCheckBlock(): () -> Unit = ControlFragmentInitView2OnQuitAction(this)
    private fun settingCheckBlock(): () -> Unit = ControlFragmentInitView2OnSettingAction(this)
    private fun releaseHookSlideListener(): SlideViewDialog.OnSlideListener =
        ControlFragmentInitView3SlideListener(this)
    private fun switchLightListener(): SendMavlinkListener = ControlFragmentInitView5MavlinkListener()
    private fun taskModeListener(): TaskModeSelectDialog.OnListener = ControlFragmentInitView7TaskModeListener(this)
    private fun pointEditCheckBlock(): () -> Unit = ControlFragmentInitView8Action1(this)
    private fun pointEditCancelBlock(): () -> Unit = ControlFragmentInitView8Action2(this)
    private fun editPointCheckBlock(): () -> Unit = ControlFragmentInitView9Action1(this)
    private fun editPointCancelBlock(): () -> Unit = ControlFragmentInitView9NoOp2
    private fun returnHomeSlideListener(): SlideViewDialog.OnSlideListener =
        ControlFragmentInitView10SlideListener(this)
    private fun stopSlideListener(): SlideViewDialog.OnSlideListener = ControlFragmentInitView11SlideListener(this)
    private fun btnAClickListener() = ControlFragmentInitView15Click(mBinding.btnA)
    private fun btnBClickListener() = ControlFragmentInitView16Click(mBinding.btnB)
    private fun remoteRequestClickListener() = ControlFragmentInitView17Click(mBinding.btnRemoteRequest)
    /**
     * Handles the reply to the getHome request sent when the connection opens.
     */
    private fun connectHomeListener(): SendMavlinkListener = ControlHomeConnectListener(this)
    private fun createHomeSelectAnim(): TranslateAnimation = ControlFragmentHomeSelectAnim()
    private fun createPointManageFragment(@Suppress("UNUSED_PARAMETER") child: Boolean): PointContainerFragment =
        ControlFragmentMPointManageFragmentFactory()
    /**
     * isFar is boxed in a Ref.BooleanRef, so the listener gets the value setHome computed when the
     * dialog was built.
     */
    private fun setHomeListener(isFar: Boolean): MessageDialog.OnListener =
        SetHomeDialogListener(Ref.BooleanRef().apply { element = isFar }, this)
    private fun missionSuccessGuideListener(): OnGuideListener = WorkMissionGuideListener()
    private fun createMissionPointGuideListener(): OnGuideListener = TryGuideListener()

    /**
     * Builds the fragment with no arguments. Setup happens in initCreate.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ControlFragment = ControlFragment()
    }
}
