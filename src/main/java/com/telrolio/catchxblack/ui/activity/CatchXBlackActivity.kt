/*
 * Runs the main control screen for a boat linked over MAVLink TCP. onCreate creates
 * MavlinkTcpSocket and a CatchxHandler, and the boat's replies return through the
 * CatchxHandlerInterface methods at the end, which update the header, the mission and the buttons.
 * SharedViewModel is the state shared with the fragments: the mission buttons set missionStatus
 * through TaskModeSelectDialog, the observers in initLiveData react, and checkUIEnable recomputes
 * every button from Define.uavConnected, the current mission and its work state after almost every
 * event. To start, a slide confirm holds the boat and clears its old mission.
 * handlerWorkMissionUpload then writes the waypoints behind a progress dialog, handlerWorkSendWPOk
 * starts the mission or retries, and handlerWorkStart opens a track log that stop, success or
 * return closes.
 */
package com.telrolio.catchxblack.ui.activity

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Point
import com.mapbox.turf.TurfConstants.UNIT_METERS
import com.mapbox.turf.TurfMeasurement
import com.telrolio.base.arouterpath.DronePath
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackActivity
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.FlyConfig
import com.telrolio.catchxblack.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.catchxblack.catchxlin.enumState.WORKSTAT
import com.telrolio.catchxblack.catchxlin.mission.Cast2Mission
import com.telrolio.catchxblack.catchxlin.mission.FreeMission
import com.telrolio.catchxblack.databinding.CatchxBlackActivityCatchxBlackBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.domain.event.LocationEvent
import com.telrolio.catchxblack.event.ClickViewEvent
import com.telrolio.catchxblack.event.MessageDataEvent
import com.telrolio.catchxblack.event.PointEvent
import com.telrolio.catchxblack.guide.GuideCatchXBlack
import com.telrolio.catchxblack.guide.GuideMoveMap
import com.telrolio.catchxblack.guide.OnGuideCompletedListener
import com.telrolio.catchxblack.guide.OnGuideListener
import com.telrolio.catchxblack.ui.dialog.ReleaseHookDialog
import com.telrolio.catchxblack.ui.dialog.RunCatchxDlg
import com.telrolio.catchxblack.ui.dialog.TaskModeSelectDialog
import com.telrolio.catchxblack.ui.fragment.CatchXBlackMapFragment
import com.telrolio.catchxblack.ui.fragment.points.PointManageFragment
import com.telrolio.catchxblack.ui.fragment.setting.SettingCatchxBlackFragment
import com.telrolio.catchxblack.ui.handler.CatchxHandler
import com.telrolio.catchxblack.ui.handler.CatchxHandlerInterface
import com.telrolio.catchxblack.ui.viewmodel.PointViewModel
import com.telrolio.catchxblack.ui.viewmodel.SharedViewModel
import com.telrolio.catchxblack.utils.DoubleClickUtil
import com.telrolio.droneBase.utils.LocationUtil
import com.telrolio.catchxblack.widget.SlideToUnlock
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.droneBase.ui.dialog.SlideDialog
import com.telrolio.droneBase.utils.CommonUtil
import com.telrolio.mavlink.catchxMavlink.MavLinkModeConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import per.goweii.anylayer.AnyLayer
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Host of the CatchX Black screen (route /catchxblack/index). It owns the boat connection
 * (MavlinkTcpSocket over Wi-Fi TCP), takes the boat's messages through CatchxHandler, and holds
 * the control buttons of its layout; the map, the settings panel and the point screens are
 * fragments in flMapContainer, flSettingContainer and clPointContainer.
 */
@Route(path = DronePath.CATCHX_BLACK_PATH)
class CatchXBlackActivity : BaseBlackActivity<CatchxBlackActivityCatchxBlackBinding>(),
    CatchxHandlerInterface, CompoundButton.OnCheckedChangeListener {

    /**
     * Activity-scoped view model. The observers in initLiveData turn its LiveData into button
     * states, and mission.value is the current mission that checkUIEnable and the handler
     * callbacks read. A null value means no mission is chosen.
     */
    private val mShared: SharedViewModel by viewModels()
    private val mPointViewModel: PointViewModel by viewModels()

    private lateinit var mMapFragment: CatchXBlackMapFragment
    private lateinit var mSettingFragment: SettingCatchxBlackFragment
    private lateinit var mPointManageFragment: PointManageFragment

    /**
     * Also stored in Define.mavlinkTcpSocket, and most code here goes through that copy, so both
     * must be set before the link is used.
     */
    private var mMavlinkTcpSocket: MavlinkTcpSocket? = null
    private lateinit var mUiHandler: CatchxHandler

    /** The bouncing home marker shown while a home point is being picked. */
    private val mHomeSelectAnim by lazy { TranslateAnimation(0f, 0f, 0f, -20f) }

    /**
     * A single field for both mission buttons' mode dialogs, so only the most recently created one
     * is held. It is dismissed when a mission button is unchecked or the link drops.
     */
    private var mTaskDialog: BaseDialog? = null
    private var mRunCatchxDlg: RunCatchxDlg? = null
    private var mNoHomeDialog: BaseDialog? = null
    /**
     * Created once, on the first checked press while connected, and then reused. Its dismiss
     * listener unchecks the release button every time.
     */
    private var mReleaseHookDialog: ReleaseHookDialog? = null
    /**
     * Holds the most recent slide confirmation. It is closed on a boat stop or return, on
     * disconnect, and when mViewHideSlideDialog turns true.
     */
    private var mSlideViewDialog: BaseDialog? = null

    /** True until the first heartbeat after a (re)connect, so the connect work runs once. */
    private var isNeedPlaying = true
    /**
     * Upload retry budget: handlerWorkMissionUpload sets it to 4, and each failed upload result
     * decrements it. The value 10 marks a cancel (from the dialog button or a boat stop) and makes
     * the next result give up.
     */
    private var uploadcount = 0

    // Track log of the running mission (one LogFrame a second).
    private var mLogCreateTime = System.currentTimeMillis()
    /**
     * Empty while no log is being recorded. startDispose returns early when it is set, so one
     * mission writes only one log, and stopDispose empties it again.
     */
    private var mLogId = ""
    /**
     * The previous boat position, used for the distance of each one-second frame. It is reset in
     * onTaskMode so that the first frame of a newly chosen mission adds 0 m.
     */
    private var mLogBoatLastPoint: Point? = null
    private var mLogSaveDisposable: Disposable? = null
    private val mLogDf by lazy { SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()) }

    // Low-voltage return: five readings at or below the threshold, at least a second apart.
    private var batteryLowVoltageCount = 0
    private var batteryLowLastCheckTime = 0L

    private val mSendProgessDlg: ProgressDialog by lazy {
        ProgressDialog(this).apply {
            setTitle(null)
            setMessage(getString(R.string.catchx_task_uploading))
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            setProgressDrawable(
                ContextCompat.getDrawable(this@CatchXBlackActivity, R.drawable.catchx_load_msg_progress)
            )
            // Setting 10 makes handlerWorkSendWPOk neither start the mission nor retry once the
            // cancelled upload reports back.
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.catchx_cancel)) { _, _ ->
                uploadcount = 10
                Define.mavlinkTcpSocket?.cancelUpLoad()
                dismiss()
            }
        }
    }

    /** True while the current mission is working or paused. */
    private val missionIsWorking: Boolean
        get() = mShared.mission.value?.let {
            // With no mission this is false, so callers treat "no mission" the same as a mission
            // that is ready or closed.
            it.getWorkState() == MissionState.MISSION_WORKING || it.getWorkState() == MissionState.MISSION_PAUSE
        } ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything can post. The two @Subscribe methods run on the main thread,
        // and unregister happens in onDestroy.
        EventBus.getDefault().register(this)
        // Set before anything reads DroneParamManager (ip, port, battery threshold ...).
        DroneParamManager.mWorkDevice = "catchx_black"
        mBinding.click = ClickProxy()

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        lifecycle.addObserver(TTSUtils.getInstance())
        // Set before initMavlink opens the link.
        MavLinkModeConfig.setIsEncryption(DroneParamManager.mavlinkEncrypted)
        Define.resetNestStates()

        // initFragment must run first, because click handlers, observers and checkUIEnable reach
        // mPointManageFragment and mSettingFragment through lateinit fields. initMavlink comes
        // after initLiveData so that handler callbacks find the observers in place.
        initFragment()
        initView()
        initLiveData()
        initMavlink()
        // Puts the buttons into the state matching the current connection and mission before the
        // first handler message arrives.
        checkUIEnable()
    }

    private fun initMavlink() {
        // The handler is created and published in Define before the socket starts, so messages
        // from the link always have a target.
        mUiHandler = CatchxHandler(this)
        Define.getIns().uihandler = mUiHandler
        mMavlinkTcpSocket = MavlinkTcpSocket(this)
        Define.mavlinkTcpSocket = mMavlinkTcpSocket
        mMavlinkTcpSocket?.start()
    }

    private fun initFragment() {
        mMapFragment = CatchXBlackMapFragment.newInstance()
        mSettingFragment = SettingCatchxBlackFragment.newInstance()
        mPointManageFragment = PointManageFragment()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.fl_map_container, mMapFragment, "map")
            add(R.id.cl_point_container, mPointManageFragment, "point")
            add(R.id.fl_setting_container, mSettingFragment, "setting")
            // The settings panel starts hidden; showSettingView shows it and raises its container.
            hide(mSettingFragment)
            commit()
        }
    }

    private fun initView() {
        // One listener serves the six check buttons, and onCheckedChanged dispatches on the view
        // id.
        mBinding.btnMissionNast.setOnCheckedChangeListener(this)
        mBinding.btnMissionDetection.setOnCheckedChangeListener(this)
        mBinding.btnReleaseHook.setOnCheckedChangeListener(this)
        mBinding.btnSwitchLight.setOnCheckedChangeListener(this)
        mBinding.btnPoint.setOnCheckedChangeListener(this)
        mBinding.btnEditPoint.setOnCheckedChangeListener(this)
        // Unchecking the edit button runs onCheckedChanged, which closes edit mode through
        // setOpenEditPoint(false).
        mBinding.tvEditPointCancel.setOnClickListener { mBinding.btnEditPoint.isChecked = false }
        mBinding.tvEditPointDelete.setOnClickListener { mMapFragment.deletePoints() }
        // The header starts in the disconnected look until handlerConnect reports a heartbeat.
        showState(0)
    }

    private fun initLiveData() {
        mShared.canRun.observe(this) {
            mBinding.cvStart.isEnabled = it
            val cw = ContextCompat.getDrawable(
                this, if (it) R.mipmap.img_ship_big_boat else R.mipmap.img_ship_big_boat_1
            )
            if (cw != null) {
                if (it) cw.setTint(ContextCompat.getColor(this, R.color._00b5c2))
                // setCompoundDrawables does not size drawables itself, so the bounds must be set
                // here or the icon would not show.
                cw.setBounds(0, 0, cw.minimumWidth, cw.minimumHeight)
            }
            mBinding.btnStart.setCompoundDrawables(null, cw, null, null)
        }
        mShared.mViewHomeBtn.observe(this) { mBinding.btnSetHome.isEnabled = it }
        mShared.homeMode.observe(this) { mBinding.btnSetHome.setState(it) }
        mShared.mViewMissionCast.observe(this) { mBinding.btnMissionNast.isEnabled = it }
        mShared.mViewMissionDetection.observe(this) { mBinding.btnMissionDetection.isEnabled = it }
        mShared.mViewReleaseHook.observe(this) { mBinding.btnReleaseHook.isEnabled = it }
        mShared.mViewEditPoint.observe(this) { mBinding.btnEditPoint.isEnabled = it }
        mShared.mViewReset.observe(this) { enabled ->
            mBinding.viewNest2State.resetView()
            // The reset button is enabled only when connected, when the posted value is true, and
            // when either nests can be reset or a ready cast mission holds auto cast points.
            setResetEnable(Define.uavConnected && enabled && (Define.isCanResetNest() || checkCastMissionReset()))
        }
        mShared.mSetting.observe(this) { viewSettingEnable(it) }
        mShared.mSettingView.observe(this) { showSettingView() }
        mShared.missionStatus.observe(this) {
            // Status 0 comes from unchecking a mission button. It releases the mission and puts
            // the controls back to their no-mission defaults, while statuses 1 to 4 come from
            // onTaskMode.
            if (it == 0) {
                mShared.mission.value?.release()
                // Cleared here too: the map fragment's observer runs after this one and checkUIEnable reads it.
                mShared.mission.value = null
                mShared.setShowCircle(false)
                mShared.setCanRun(false)
                mShared.viewMissionCastEnable(true)
                mShared.homeEnable(false)
                mShared.setSetting(true)
                mShared.viewReleaseHookEnable(true)
                resetHome()
            }
            // Runs for every status, so choosing a mission also refreshes the buttons.
            checkUIEnable()
        }
        mShared.workMode.observe(this) {
            // handlerConnect sets workMode only when the boat's mode differs, so these branches
            // run once per mode change. Mode 11 is handled as the boat returning and 0 as stopped
            // by the boat; other modes change nothing here.
            when (it) {
                11 -> showView(5)
                0 -> showView(4)
            }
        }
        mShared.mViewHideSlideDialog.observe(this) {
            if (it && mSlideViewDialog?.isShowing == true) mSlideViewDialog?.dismiss()
        }
        mShared.homePosition.observe(this) { resetHome() }
        mShared.mOpenEditPoint.observe(this) {
            mBinding.clEditPoints.visibility = if (it) View.VISIBLE else View.GONE
        }
        mShared.mEditSelectPointCount.observe(this) {
            mBinding.tvEditPointCheckNum.text = it.toString()
        }
    }

    /**
     * Click targets of catchx_black_activity_catchx_black (bound through BR.click).
     */
    inner class ClickProxy {
        fun quit() {
            // The screen closes only through here, after any unsaved point edit has been
            // confirmed, because onKeyDown swallows the back key.
            checkPointEdit({ finish() })
        }

        fun showEkfInfo() {
            AnyLayer.dialog(this@CatchXBlackActivity)
                .contentView(R.layout.catchx_black_dialog_ekf_info)
                .backgroundDimDefault()
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .onClickToDismiss(R.id.close)
                .show()
        }

        fun showLog() {
            checkPointEdit({
                ARouter.getInstance().build(DronePath.DRONE_LOG)
                    .withInt("mMapType", SPCatchXBlackManager.getInstance().mapLayer)
                    .withInt("mDeviceType", 21)
                    .navigation()
            })
        }

        fun showSetting() {
            checkPointEdit({ mShared.showSettingView(true) })
        }

        fun toAddBoatMarker() {
            // Ignores a second tap that follows too quickly, so one press stores one point.
            if (DoubleClickUtil.isFastDoubleClick()) return
            // Nothing is stored until the boat has reported a position.
            val pos = Define.getIns().uavCatchx.pos ?: return
            val pointEntity = PointEntity()
            pointEntity.userId = UserManager.userId
            pointEntity.pointId = UUID.randomUUID().toString()
            // Rounded to six decimals, HALF_UP: a latitude of 22.5432105 is stored as 22.543211.
            pointEntity.latitude = BigDecimal.valueOf(pos.latitude()).setScale(6, RoundingMode.HALF_UP).toDouble()
            pointEntity.longitude = BigDecimal.valueOf(pos.longitude()).setScale(6, RoundingMode.HALF_UP).toDouble()
            pointEntity.type = 3
            TelrolioDatabase.getInstance(this@CatchXBlackActivity).pointEntityDao().insertPoint(pointEntity)
            mShared.setBoatMarkerPoint(true)
        }

        fun toLocation() {
            // LocationEvent is posted only after location services are on and both location
            // permissions are granted.
            initLocationPermission(onGranted = { EventBus.getDefault().post(LocationEvent()) })
        }

        fun toReturn() {
            if (!Define.uavConnected || Define.mavlinkTcpSocket == null) return
            showSlideDialog(
                getString(R.string.catchx_task_whether_to_return),
                getString(R.string.catchx_task_slide_to_start)
            ) { dialog ->
                dialog.dismiss()
                // With true, a successful return also sends handler message 700.
                underMissionRtl(true)
            }
        }

        fun clickStop() {
            if (!Define.uavConnected) return
            // Define.usestop is true while the boat is held by pauseOrContinue, so the dialog then
            // offers to continue instead of to stop.
            val msg = getString(
                if (Define.usestop) R.string.catchx_task_whether_to_continue else R.string.catchx_task_whether_to_stop
            )
            val hint = getString(
                if (Define.usestop) R.string.catchx_dialog_slide_to_continue else R.string.catchx_dialog_slide_to_stop
            )
            showSlideDialog(msg, hint) { dialog ->
                dialog.dismiss()
                pauseOrContinue()
            }
        }

        fun toSetHome() {
            setHome()
        }

        fun toStart() {
            if (!Define.uavConnected) return
            val mission = mShared.mission.value
            // The slide dialog opens even without a mission; finishing the slide then only shows
            // the failure toast.
            mission?.checkBeforeMissionUI()
            showValidation(slideToUnlockFor(mission))
        }

        fun resetNestHook() {
            isResetNestHook()
        }

        /** Swallows taps on the overlays (edit bar, long-press cover) so they don't reach the map. */
        fun emptyClick() {}
    }

    /**
     * Programmatic isChecked changes also arrive here, because CompoundButton reports every state
     * change. This includes checkUIEnable, onClose and onDenied, so each branch must work both for
     * taps and for such updates.
     */
    override fun onCheckedChanged(checkbox: CompoundButton, checked: Boolean) {
        when (checkbox.id) {
            R.id.btn_mission_nast -> {
                if (checked) {
                    // The mode dialog opens only once location is granted. Every failure path
                    // unchecks the button, and onCancel also explains why location is needed.
                    initLocationPermission(
                        onCancel = { showOnDeniedDialog() },
                        onGranted = {
                            mTaskDialog = TaskModeSelectDialog.Builder(this)
                                .setListener(object : TaskModeSelectDialog.OnListener {
                                    override fun onTaskMode(mode: Int) {
                                        mLogBoatLastPoint = null
                                        // 1 cast, 2 free (status 4)
                                        mShared.setMissionStatus(if (mode == 1) 1 else 4)
                                        if (mode == 1) {
                                            // Only the cast mode starts its guide here; detection
                                            // modes start theirs in the branch below.
                                            GuideCatchXBlack.guideCastStep1(this@CatchXBlackActivity, mBinding, guideCompleted)
                                        }
                                    }

                                    override fun onClose() {
                                        // Unchecking runs this method's else branch, which
                                        // dismisses the dialog and sets status 0.
                                        mBinding.btnMissionNast.isChecked = false
                                    }
                                })
                                .create()
                            mTaskDialog?.show()
                        },
                        onDenied = { mBinding.btnMissionNast.isChecked = false }
                    )
                } else {
                    mTaskDialog?.dismiss()
                    // Status 0 makes the missionStatus observer release and clear the mission.
                    mShared.setMissionStatus(0)
                }
            }

            R.id.btn_mission_detection -> {
                if (checked) {
                    initLocationPermission(
                        onCancel = { showOnDeniedDialog() },
                        onGranted = {
                            mTaskDialog = TaskModeSelectDialog.Builder(this)
                                .setScanTask()
                                .setListener(object : TaskModeSelectDialog.OnListener {
                                    override fun onTaskMode(mode: Int) {
                                        mLogBoatLastPoint = null
                                        // 1 multi-point (status 2), 2 region (status 3)
                                        if (mode == 1) {
                                            mShared.setMissionStatus(2)
                                            GuideCatchXBlack.guideMultiStep1(this@CatchXBlackActivity, mBinding, guideCompleted)
                                        } else {
                                            mShared.setMissionStatus(3)
                                            GuideCatchXBlack.guideRegionStep1(this@CatchXBlackActivity, mBinding, guideCompleted)
                                        }
                                    }

                                    override fun onClose() {
                                        mBinding.btnMissionDetection.isChecked = false
                                    }
                                })
                                .create()
                            mTaskDialog?.show()
                        },
                        onDenied = { mBinding.btnMissionDetection.isChecked = false }
                    )
                } else {
                    mTaskDialog?.dismiss()
                    mShared.setMissionStatus(0)
                }
            }

            R.id.btn_release_hook -> {
                // Only a checked press while connected opens the dialog; unchecking does nothing
                // here.
                if (Define.uavConnected && checked) {
                    if (mReleaseHookDialog == null) {
                        mReleaseHookDialog = ReleaseHookDialog(this).apply {
                            setCallback(object : ReleaseHookDialog.NestReleaseCallback {
                                override fun callback(nestsPos: List<Int>) {
                                    sendNestReleases(nestsPos)
                                }

                                override fun cancel() {}
                            })
                        }
                        // Registered together with the dialog's creation, so the listener is added
                        // once and every dismiss unchecks the button.
                        mReleaseHookDialog!!.addOnDismissListener {
                            mBinding.btnReleaseHook.isChecked = false
                        }
                    }
                    // The boat is held (LOITER) while releasing, except during a free mission.
                    if (!missionIsWorking || mShared.mission.value !is FreeMission) {
                        Define.SendCommand(176, 1f, 5f, 0f, 0f, null)
                    }
                    // Nest states are checked before showing, so the dialog opens with current
                    // values.
                    mReleaseHookDialog!!.checkNest()
                    mReleaseHookDialog!!.show()
                }
            }

            R.id.btn_switch_light -> {
                if (Define.uavConnected) {
                    // Sent on a new thread, as the nest releases are, with 1 when checked and 0
                    // when unchecked.
                    Thread { Define.SendCommand(181, 5f, if (checked) 1f else 0f, 0f, 0f, null) }.start()
                }
            }

            R.id.btn_point -> {
                if (checked) {
                    mBinding.btnEditPoint.visibility = View.VISIBLE
                    mShared.viewEditPointEnable(true)
                    mShared.setShowHistoryPoint(true)
                } else {
                    // Leaving point mode goes through checkPointEdit. Cancelling the leave dialog
                    // checks btnPoint again, which runs the checked branch once more.
                    checkPointEdit({
                        mBinding.btnEditPoint.visibility = View.GONE
                        mBinding.btnEditPoint.isChecked = false
                        mPointManageFragment.clearStack()
                        mShared.setShowHistoryPoint(false)
                    }, { mBinding.btnPoint.isChecked = true })
                }
            }

            R.id.btn_edit_point -> {
                checkPointEdit({
                    // Any toggle of edit mode first clears the map selection with an UNSELECT
                    // event built on a blank PointEntity.
                    mPointViewModel.pointEvent(PointEvent(PointEntity(), PointEvent.UNSELECT))
                    mPointManageFragment.clearStack()
                    mShared.setOpenEditPoint(checked)
                })
            }
        }
    }

    /**
     * Releases the chosen nests/hook one by one, 500 ms apart (181, relay n, on), then refreshes the
     * nest view through 606.
     */
    private fun sendNestReleases(nestsPos: List<Int>) {
        // Runs on its own thread because of the sleeps. Three nests take about 1.5 s before
        // message 606 is sent.
        Thread {
            nestsPos.forEach {
                Define.SendCommand(181, it.toFloat(), 1f, 0f, 0f, null)
                // The local nest state is marked as released right after each command is sent,
                // before the nest view refresh.
                Define.setNestStates(it, false)
                Thread.sleep(500)
            }
            Define.SendMainHanderMsg(606, 0, 0)
        }.start()
    }

    /**
     * Pause (LOITER) or continue (back to the mode saved before the pause), as the Pro and mini screens do: the
     * mission keeps working with its items, since MISSION_PAUSE drops them.
     */
    private fun pauseOrContinue() {
        if (!Define.usestop) {
            // The mode from before the hold is saved so that continuing can return to it.
            Define.pre_rover_mode = Define.getIns().rover_mode
            Define.SendCommand(176, 1f, 5f, 0f, 0f) {
                // The command callback is moved onto the UI thread, and Define.usestop flips only
                // when the boat accepted the command, so a failed command leaves the button as it
                // was.
                runOnUiThread {
                    if (it) {
                        Define.usestop = true
                        mBinding.btnStop.setState(true)
                        checkUIEnable()
                    } else {
                        toast(getString(R.string.catchx_command_execution_failed))
                    }
                }
            }
        } else {
            // Falls back to mode 10, which handlerConnect shows as AUTO, when no earlier mode was
            // saved (zero or less).
            val mode = if (Define.pre_rover_mode > 0) Define.pre_rover_mode else 10
            Define.SendCommand(176, 1f, mode.toFloat(), 0f, 0f) {
                runOnUiThread {
                    if (it) {
                        Define.usestop = false
                        mBinding.btnStop.setState(false)
                        checkUIEnable()
                    } else {
                        toast(getString(R.string.catchx_command_execution_failed))
                    }
                }
            }
        }
    }

    private val guideCompleted = object : OnGuideCompletedListener {
        override fun onCompleted() {
            EventBus.getDefault().post(MessageDataEvent(MessageDataEvent.SHOW_LEARN_DIALOG))
            // checkUIEnable returns early while GuideCatchXBlack.isGuiding, so this call after the
            // guide ends puts the buttons right.
            checkUIEnable()
        }
    }

    private fun showOnDeniedDialog() {
        MessageDialog.Builder(this)
            .setMessage(R.string.catchx_map_no_permission_cant_location)
            .setConfirm(R.string.catchx_guide_got_it)
            .setCancel("")
            .show()
    }

    /**
     * onDenied: GPS off, partial grant or refusal; onCancel: GPS dialog cancelled or a refusal that
     * can be asked again; onGranted: both location permissions granted.
     */
    private fun initLocationPermission(
        onCancel: () -> Unit = { },
        onGranted: () -> Unit = { },
        onDenied: () -> Unit = { }
    ) {
        if (!LocationUtil.isLocServiceEnable(this)) {
            // onDenied runs before the GPS dialog, so the caller's button is unchecked at once,
            // whatever the user chooses next.
            onDenied()
            MessageDialog.Builder(this)
                .setMessage(R.string.catchx_map_open_gps)
                .setConfirm(R.string.catchx_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1025)
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        onCancel.invoke()
                    }
                })
                .show()
            return
        }
        XXPermissions.with(this)
            .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // A partial grant counts as denial; onGranted needs both permissions.
                    if (all) onGranted.invoke() else onDenied.invoke()
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    onDenied.invoke()
                    // never is true for a refusal that can't be asked again, and that case opens
                    // the permission settings page instead of calling onCancel.
                    if (never) {
                        XXPermissions.startPermissionActivity(this@CatchXBlackActivity, permissions)
                    } else {
                        onCancel.invoke()
                    }
                }
            })
    }

    // ---- head bar ----

    /**
     * 0 disconnected, 1 connected, 3 AUTO, 4 stopped, 5 RTL, 7 LOITER, other: unknown mode.
     */
    private fun showState(state: Int) {
        // State 0 alone gets the left banner background; every connected state uses the right one.
        mBinding.llTop.background = ContextCompat.getDrawable(
            this, if (state == 0) R.drawable.catchx_banner_bg_left else R.drawable.catchx_banner_bg_right
        )
        when (state) {
            0 -> {
                mBinding.ivEkfInfo.visibility = View.GONE
                mBinding.tvShipState.text = getString(R.string.catchx_connection_fail)
                mBinding.tvSatellite.text = "N/A"
                mBinding.shipspeed.text = "N/A"
                mBinding.tvDistance.text = "N/A"
                // -1 takes the "N/A" path in showBattery and also resets the battery icon.
                showBattery(-1.0)
            }
            // State 1 keeps the previous state text; the mode text comes from the next showState
            // call in handlerConnect.
            1 -> {}
            3 -> mBinding.tvShipState.text = getString(R.string.catchx_connection_success_mode_auto)
            4 -> mBinding.tvShipState.text = getString(R.string.catchx_connection_success_mode_manual)
            5 -> mBinding.tvShipState.text = getString(R.string.catchx_connection_success_mode_rtl)
            7 -> mBinding.tvShipState.text = getString(R.string.catchx_connection_success_mode_stop)
            else -> mBinding.tvShipState.text = getString(R.string.catchx_connection_success_mode_unknown)
        }
    }

    private fun showWifiStatus(isConnect: Boolean) {
        if (isConnect) {
            mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_level_wifi)
            // The level drawable picks its image from wifiPower.
            mBinding.ivWifiState.setImageLevel(Define.getIns().wifiPower)
        } else {
            mBinding.ivWifiState.setImageResource(com.telrolio.droneBase.R.drawable.drone_base_ic_nav_wifi_0)
        }
    }

    private fun showBattery(v: Double) {
        val drawable = ContextCompat.getDrawable(this, CommonUtil.getBatteryDrawable(21, v))
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mBinding.tvBatteryPercent.setCompoundDrawables(drawable, null, null, null)
        if (v < 0) {
            mBinding.tvBatteryPercent.text = "N/A"
            return
        }
        // String.format uses the default locale, so some locales show a comma as the decimal mark.
        mBinding.tvBatteryPercent.text = String.format("%.2fV", v)
        if (v <= SPCatchXBlackManager.getInstance().lowVoltageElectricity) {
            val current = System.currentTimeMillis()
            // Readings less than a second after the last counted one are neither counted nor reset
            // the count. Low readings at 0, 1.5, 3, 4.5 and 6 s trigger on the fifth.
            if (current > batteryLowLastCheckTime + 1000) {
                batteryLowLastCheckTime = current
                if (++batteryLowVoltageCount >= 5) {
                    batteryLowVoltageCount = 0
                    // Nothing is sent while the boat already reports mode 11, the mode
                    // underMissionRtl asks for. The count was already cleared, so five more
                    // counted readings are needed to try again.
                    if (Define.getIns().uavCatchx.curmode != 11) {
                        underMissionRtl(false)
                        TTSUtils.getInstance().playVoice(this, "boat_battery_lowest", null)
                    }
                }
            }
        } else {
            // Any reading above the threshold restarts the count, so the five must come without a
            // break.
            batteryLowVoltageCount = 0
        }
    }

    private fun viewSettingEnable(enable: Boolean) {
        mBinding.imgSetting.isEnabled = enable
        // The setting icon is made non-clickable as well as disabled, and its image is swapped to
        // match.
        mBinding.imgSetting.isClickable = enable
        mBinding.imgSetting.setImageResource(
            if (enable) R.mipmap.catchx_setting_normal else R.mipmap.catchx_setting_disabled
        )
    }

    private fun viewQuitEnable(enable: Boolean) {
        FlyConfig.setLinBtnEnable(mBinding.ivQuit, enable)
    }

    private fun viewLogEnable(enable: Boolean) {
        mBinding.btnLog.isEnabled = enable
        mBinding.btnLog.alpha = if (enable) 1.0f else 0.5f
    }

    private fun setResetEnable(enable: Boolean) {
        mBinding.tvReset.alpha = if (enable) 1.0f else 0.5f
        mBinding.tvReset.isEnabled = enable
    }

    // ---- settings / points ----

    private fun showSettingView() {
        mBinding.flSettingContainer.bringToFront()
        if (mSettingFragment.isHidden) {
            supportFragmentManager.beginTransaction().show(mSettingFragment).commit()
        }
    }

    /**
     * Asks before leaving an unsaved point edit; checkBlock runs once the edit screen is gone.
     */
    private fun checkPointEdit(checkBlock: () -> Unit = { }, cancelBlock: () -> Unit = { }) {
        // The dialog is not cancelable, so exactly one of the two blocks runs. clearStack runs
        // before checkBlock, so the block sees the edit screen already closed.
        if (mPointManageFragment.needCheckQuitAddPoint()) {
            MessageDialog.Builder(this)
                .setTitle(getString(R.string.catchx_leave_confirm))
                .setMessage(getString(R.string.catchx_leave_content_not_save))
                .setConfirm(getString(R.string.catchx_leave))
                .setCancelable(false)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        mPointManageFragment.clearStack()
                        checkBlock()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        cancelBlock()
                    }
                })
                .show()
        } else {
            checkBlock()
        }
    }

    // ---- home point ----

    private fun distance(point1: Point?, point2: Point?): Double {
        if (point1 == null || point2 == null) return 0.0
        // The result is in metres, from Turf's great-circle distance.
        return TurfMeasurement.distance(point1, point2, UNIT_METERS)
    }

    /**
     * First press: show the target marker at the map centre and hold the boat (mode 5). Second
     * press: confirm, then send the map centre as home (179) and read it back (410).
     */
    private fun setHome() {
        if (!Define.uavConnected) return
        // The target marker's visibility is the picking-mode flag: if it is visible, this press is
        // the second one.
        if (mBinding.ivMappointtarget.visibility == View.VISIBLE) {
            if (Define.mavlinkTcpSocket == null) return
            // During a guide, the second press only ends picking; no home is sent.
            if (GuideCatchXBlack.isGuiding) {
                Define.getIns().workstat = WORKSTAT.WORK_READLY
                resetHome()
            } else {
                MessageDialog.Builder(this)
                    .setMessage(R.string.catchx_point_set_home)
                    .setCancelable(false)
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog) {
                            sendHomeCommand()
                        }

                        override fun onCancel(dialog: BaseDialog) {
                            resetHome()
                        }
                    })
                    .show()
            }
        } else {
            mShared.setShowHomePosition(false)
            mShared.setHomeMode(true)
            mShared.homeEnable(true)
            mBinding.ivMappointtarget.visibility = View.VISIBLE
            mBinding.ivHomeMarker.visibility = View.VISIBLE
            // The animation runs 700 ms each way, repeating and reversing without end, so the
            // marker bobs 20 px up and down until resetHome cancels it.
            mHomeSelectAnim.duration = 700
            mHomeSelectAnim.repeatCount = Animation.INFINITE
            mHomeSelectAnim.repeatMode = Animation.REVERSE
            mBinding.ivHomeMarker.animation = mHomeSelectAnim
            mHomeSelectAnim.start()
            Define.getIns().workstat = WORKSTAT.WORK_READLY
            // The mode is saved before the hold, as pauseOrContinue does.
            Define.pre_rover_mode = Define.getIns().rover_mode
            Define.SendCommand(176, 1f, 5f, 0f, 0f, null)
        }
    }

    private fun sendHomeCommand() {
        Define.getIns().uavCatchx.isCatchxFirst = false
        // Without a known map centre nothing is sent.
        val center = mShared.screenCenterPosition.value ?: return
        // The coordinates go over as Float, which keeps about seven significant digits; a
        // longitude such as 113.123456 is sent to within roughly a metre.
        Define.mavlinkTcpSocket?.setHome(center.latitude().toFloat(), center.longitude().toFloat()) { ok ->
            runOnUiThread {
                if (ok) {
                    mShared.setHomePosition(center)
                    // After a successful set, the home is read back from the boat.
                    Define.mavlinkTcpSocket?.getHome { }
                } else {
                    resetHome()
                    toast(getString(R.string.catchx_command_execution_failed))
                }
            }
        }
    }

    private fun resetHome() {
        // Ends picking mode: the marker is hidden, the bounce is stopped, and the saved home
        // position is shown again.
        mBinding.ivMappointtarget.visibility = View.INVISIBLE
        mBinding.ivHomeMarker.clearAnimation()
        mBinding.ivHomeMarker.visibility = View.INVISIBLE
        mHomeSelectAnim.cancel()
        mShared.setHomeMode(false)
        mShared.setShowHomePosition(true)
    }

    private fun createNoHomeDialog(): BaseDialog = MessageDialog.Builder(this)
        .setTitle(R.string.catchx_map_reminder)
        .setMessage(R.string.catchx_failed_obtain_home_point)
        .setCancel("")
        .create()

    private fun handlerConnectHome(state: Boolean) {
        // Skipped while the screen is finishing. The dialog is created on the first failure and
        // reused after that, and a later success closes it.
        if (isFinishing) return
        runOnUiThread {
            if (!state) {
                if (mNoHomeDialog == null) mNoHomeDialog = createNoHomeDialog()
                mNoHomeDialog?.show()
            } else if (mNoHomeDialog?.isShowing == true) {
                mNoHomeDialog?.dismiss()
            }
        }
    }

    // ---- nests ----

    private fun checkCastMissionReset(): Boolean {
        val mission = mShared.mission.value
        if (mission is Cast2Mission) {
            // A cast mission can be reset only while it is ready and holds auto cast points.
            return mission.getWorkState() == MissionState.MISSION_READLY && mission.hasAutoCastPoint()
        }
        return false
    }

    private fun isResetNestHook() {
        if (!Define.uavConnected) return
        if (Define.isCanResetNest() || checkCastMissionReset()) {
            showSlideDialog(
                getString(R.string.catchx_black_reset_space_cast),
                getString(R.string.catchx_dialog_slide_to_confirm)
            ) { dialog ->
                dialog.dismiss()
                val mission = mShared.mission.value
                // Pending auto cast points are cancelled before the nest states are reset, so the
                // mission doesn't keep expecting them.
                if (mission is Cast2Mission && mission.hasAutoCastPoint()) {
                    mission.cancelAllAutoCastPoint()
                }
                Define.resetNestStates()
                mBinding.viewNest2State.resetView()
                setResetEnable(false)
                toast(getString(R.string.catchx_reset_success))
            }
        }
    }

    // ---- dialogs ----

    private fun showSlideDialog(title: String, hint: String, onSlide: (BaseDialog) -> Unit) {
        // Each call builds a new dialog and replaces the reference without dismissing the previous
        // one.
        mSlideViewDialog = SlideDialog.Builder(this)
            .setTitle(title)
            .setSlideHint(hint)
            .setSlideListener(object : SlideDialog.OnSlideListener {
                override fun onSlideComplete(dialog: BaseDialog) {
                    onSlide(dialog)
                }
            })
            .create()
        mSlideViewDialog?.show()
    }

    private fun showValidation(slideToUnlock: SlideToUnlock) {
        val tag = "SlideFragmentValidation"
        // An attached instance found by tag is reused, so repeated presses don't stack copies. It
        // is shown only when not already visible.
        mRunCatchxDlg = supportFragmentManager.findFragmentByTag(tag) as RunCatchxDlg? ?: RunCatchxDlg()
        mRunCatchxDlg!!.setSlideToUnlock(slideToUnlock)
        mRunCatchxDlg!!.setTaskItems(
            this, true, 6,
            getString(R.string.catchx_task_whether_run),
            getString(R.string.catchx_task_slide_to_start)
        )
        if (!mRunCatchxDlg!!.isVisible) {
            mRunCatchxDlg!!.show(supportFragmentManager, tag)
        }
    }

    /**
     * Captures the mission as it was at the Start press, not at slide time.
     */
    private fun slideToUnlockFor(mission: BaseMissionInterface?): SlideToUnlock = object : SlideToUnlock {
        override fun onCancel() {}

        override fun onSlideComplete() {
            mRunCatchxDlg?.dismiss()
            if (mission == null) {
                toast(getString(R.string.catchx_task_execution_failed))
                return
            }
            // Hold the boat and clear its old mission before the new one is created and sent.
            if (mission.createMission()) {
                // The mission is created first. Only if that succeeds is the hold sent, and only
                // an accepted hold clears the old mission and sends message 300; a rejected hold
                // posts 503 with the mode-switch failure text.
                Define.SendCommand(176, 1f, 5f, 0f, 0f) { ok ->
                    if (ok) {
                        Define.mavlinkTcpSocket?.clearMission()
                        Define.SendMainHanderMsg(300, 0, 0)
                    } else {
                        Define.SendMainHanderMsg(503, 0, 0, getString(R.string.catchx_switch_mode_failed))
                    }
                }
            }
        }
    }

    private fun toast(message: String) {
        ToastUtils.show(message)
    }

    // ---- mission / UI state ----

    /**
     * Leaves the mission (if any) and sends the boat home: 176 mode 5, then 176 mode 11.
     */
    private fun underMissionRtl(needPlayVoice: Boolean) {
        Define.getIns().workstat = WORKSTAT.WORK_READLY
        // isPhoneRtl stays true for the two mode commands and is cleared on every outcome.
        Define.getIns().isPhoneRtl = true
        Define.SendCommand(176, 1f, 5f, 0f, 0f) { first ->
            if (first) {
                // Mode 11 is sent only after mode 5 was accepted.
                Define.SendCommand(176, 1f, 11f, 0f, 0f) { ok ->
                    Define.getIns().isPhoneRtl = false
                    runOnUiThread {
                        if (ok) {
                            mBinding.btnStop.isEnabled = true
                            mBinding.btnStop.setState(false)
                            if (needPlayVoice) Define.SendMainHanderMsg(700, 0, 0)
                            // missionIsWorking is read when the reply arrives, not when the return
                            // was asked for.
                            if (missionIsWorking) Define.SendMainHanderMsg(502, 0, 0)
                        } else {
                            toast(getString(R.string.catchx_command_execution_failed))
                        }
                    }
                }
            } else {
                Define.getIns().isPhoneRtl = false
                runOnUiThread { toast(getString(R.string.catchx_command_execution_failed)) }
            }
        }
    }

    /**
     * 0 disconnected, 1 connected, 4 stopped by the boat (mode 0), 5 returning (mode 11).
     */
    private fun showView(state: Int) {
        showState(state)
        when (state) {
            0 -> {
                viewSettingEnable(true)
                mShared.setCanRun(false)
            }
            4 -> {
                // A boat stop closes a working mission, cancels an upload in progress by setting
                // uploadcount to 10, and closes the slide and release dialogs.
                mSlideViewDialog?.dismiss()
                Define.usestop = false
                mBinding.btnStop.isEnabled = true
                mBinding.btnStop.setState(false)
                if (missionIsWorking) {
                    mShared.mission.value?.workStateChange(MissionState.MISSION_CLOSE)
                    Define.SendMainHanderMsg(502, 0, 0)
                    Define.getIns().workstat = WORKSTAT.WORK_READLY
                }
                if (mSendProgessDlg.isShowing) {
                    uploadcount = 10
                    Define.mavlinkTcpSocket?.cancelUpLoad()
                    mSendProgessDlg.dismiss()
                }
                mReleaseHookDialog?.dismiss()
            }
            5 -> {
                if (missionIsWorking) {
                    Define.usestop = false
                    Define.getIns().workstat = WORKSTAT.WORK_READLY
                    viewLogEnable(true)
                    viewQuitEnable(true)
                    // A working mission is told about the return, and its track log ends here.
                    mShared.mission.value?.rtl()
                    stopDispose()
                }
                mSlideViewDialog?.dismiss()
                Define.usestop = false
                mBinding.btnStop.isEnabled = true
                mBinding.btnStop.setState(false)
                mReleaseHookDialog?.dismiss()
                // The home-picking marker is cleared only when a mission exists.
                if (mShared.mission.value != null) resetHome()
            }
        }
        // Runs for every state, including 0 and 1, which change nothing else in the when block.
        checkUIEnable()
    }

    /**
     * Enables the buttons for the connection and the current mission and its state.
     */
    private fun checkUIEnable() {
        // Buttons stay as the running guide left them; guideCompleted calls this again when the
        // guide ends.
        if (GuideCatchXBlack.isGuiding) return
        if (Define.uavConnected) {
            mBinding.btnSwitchLight.isEnabled = true
            FlyConfig.setBtnEnable(mBinding.btnReturnHome, true)
            mBinding.btnStop.isEnabled = true
            mBinding.btnMarkPoint.isEnabled = true
            setResetEnable(Define.isCanResetNest() || checkCastMissionReset())
            val mission = mShared.mission.value
            if (mission != null) {
                mBinding.btnEditPoint.isEnabled = false
                viewSettingEnable(false)
                // Cast and free missions share the cast button, and any other mission type is
                // shown as detection.
                val isCast = mission is Cast2Mission || mission is FreeMission
                // These setters fire onCheckedChanged whenever they change the state.
                mBinding.btnMissionNast.isChecked = isCast
                mBinding.btnMissionDetection.isChecked = !isCast
                mBinding.btnMissionNast.isEnabled = isCast
                mBinding.btnMissionDetection.isEnabled = !isCast
                mBinding.btnReleaseHook.isEnabled = false
                when (mission.getWorkState()) {
                    MissionState.MISSION_READLY -> {
                        viewQuitEnable(true)
                        // A ready mission's own checkUI decides the rest of its buttons.
                        mission.checkUI()
                    }
                    MissionState.MISSION_WORKING -> {
                        setResetEnable(false)
                        mBinding.btnMissionNast.isEnabled = false
                        mBinding.btnMissionDetection.isEnabled = false
                        viewQuitEnable(false)
                        mBinding.btnSetHome.isEnabled = false
                        mShared.setCanRun(false)
                    }
                    MissionState.MISSION_PAUSE -> {
                        setResetEnable(false)
                        mBinding.btnMissionNast.isEnabled = false
                        mBinding.btnMissionDetection.isEnabled = false
                        viewQuitEnable(false)
                        mission.checkUI()
                        // Nests may be released by hand while a free mission is paused.
                        mBinding.btnReleaseHook.isEnabled = mission is FreeMission
                    }
                    else -> {}
                }
            } else {
                viewQuitEnable(true)
                viewSettingEnable(true)
                mBinding.btnMissionNast.isEnabled = true
                mBinding.btnMissionDetection.isEnabled = true
                mBinding.btnReleaseHook.isEnabled = true
                // Home can't be set without a mission, and nothing can be run.
                mBinding.btnSetHome.isEnabled = false
                mShared.setCanRun(false)
                mBinding.btnEditPoint.isEnabled = true
            }
        } else {
            // On disconnect every boat control is turned off and every open dialog is closed.
            viewQuitEnable(true)
            mBinding.btnMissionNast.isEnabled = false
            mBinding.btnMissionDetection.isEnabled = false
            mBinding.btnReleaseHook.isEnabled = false
            mBinding.btnSwitchLight.isEnabled = false
            mBinding.btnMarkPoint.isEnabled = false
            setResetEnable(false)
            FlyConfig.setBtnEnable(mBinding.btnReturnHome, false)
            mBinding.btnStop.isEnabled = false
            mBinding.btnSetHome.isEnabled = false
            mBinding.btnSetHome.setState(false)
            resetHome()
            mShared.setCanRun(false)
            mReleaseHookDialog?.takeIf { it.isShowing }?.dismiss()
            mSlideViewDialog?.takeIf { it.isShowing }?.dismiss()
            if (mTaskDialog?.isShowing == true) {
                mBinding.btnMissionNast.isChecked = false
                mBinding.btnMissionDetection.isChecked = false
                mTaskDialog?.dismiss()
            }
            if (mRunCatchxDlg?.isVisible == true) mRunCatchxDlg?.dismiss()
            if (mSendProgessDlg.isShowing) {
                // An upload cut by the disconnect ends as a failure, with the same message 111 as
                // handlerWorkFailed.
                mSendProgessDlg.cancel()
                toast(getString(R.string.catchx_task_upload_failed))
                Define.SendMainHanderMsg(111, 1, 0)
            }
            val mission = mShared.mission.value
            if (mission != null) {
                mission.checkUI()
                mBinding.btnEditPoint.isEnabled = false
                viewSettingEnable(false)
            } else {
                mBinding.btnEditPoint.isEnabled = true
                viewSettingEnable(true)
            }
        }
    }

    // ---- track log ----

    private fun startDispose() {
        if (mLogId.isNotEmpty()) return
        mLogId = UUID.randomUUID().toString()
        mLogCreateTime = System.currentTimeMillis()
        var total = 0f
        val db = TelrolioDatabase.getInstance(this)
        // interval first emits after one second, on RxJava's computation scheduler. observeOn
        // moves each frame, and the database writes in it, to the main thread.
        Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    mLogSaveDisposable = d
                    // onSubscribe runs during subscribe, so the log header is written at once. Its
                    // home falls back to the boat's position when no home is known.
                    val home = mShared.homePosition.value ?: Define.getIns().uavCatchx.pos
                    val logEntity = LogEntity()
                    logEntity.logId = mLogId
                    logEntity.ownerId = UserManager.userId
                    logEntity.bindId = logEntity.ownerId
                    logEntity.city = ""
                    logEntity.title = getString(com.telrolio.droneBase.R.string.dbase_log_name) +
                            "_" + mLogDf.format(Date())
                    logEntity.homeLatitude = home.latitude()
                    logEntity.homeLongitude = home.longitude()
                    logEntity.distance = 0.0
                    logEntity.type = 0
                    logEntity.deviceType = 21
                    logEntity.createTime = mLogCreateTime
                    logEntity.updateTime = mLogCreateTime
                    db.logEntityDao().insertLogEntity(logEntity)
                }

                override fun onNext(pass: Long) {
                    // A tick without boat data writes nothing, but the timer keeps running.
                    val uav = mShared.uavCatchx.value ?: return
                    val logFrame = LogFrame()
                    logFrame.logId = mLogId
                    logFrame.latitude = uav.pos.latitude()
                    logFrame.longitude = uav.pos.longitude()
                    // -1 records that the link was down at that second.
                    logFrame.fcMode = if (Define.uavConnected) uav.curmode else -1
                    logFrame.fcVoltage = uav.voltage2.toFloat()
                    logFrame.electric = uav.battery.toFloat()
                    logFrame.vSpeed = uav.speed
                    mShared.homePosition.value?.let {
                        logFrame.homeLongitude = it.longitude()
                        logFrame.homeLatitude = it.latitude()
                    }
                    val last = mLogBoatLastPoint
                    // Each frame stores the distance since the previous frame, and total
                    // accumulates it: frames of 1.2 m and 1.5 m make 2.7 m.
                    val distance = if (last != null) TurfMeasurement.distance(uav.pos, last, UNIT_METERS).toFloat() else 0f
                    logFrame.distance = distance
                    logFrame.direction = uav.yaw.toDouble()
                    db.logFrameDao().insertLogFrame(logFrame)
                    total += distance
                    db.logEntityDao().updateLogDistance(mLogId, total)
                    // End time is stored in whole seconds since creation: 125,400 ms gives 125.
                    db.logEntityDao().updateLogEndTime(mLogId, ((System.currentTimeMillis() - mLogCreateTime) / 1000).toInt())
                    mLogBoatLastPoint = uav.pos
                }

                override fun onError(e: Throwable) {
                    db.logEntityDao().updateLogEndTime(mLogId, ((System.currentTimeMillis() - mLogCreateTime) / 1000).toInt())
                }

                override fun onComplete() {}
            })
    }

    private fun stopDispose() {
        // Only an active subscription is ended. The final end time is written and mLogId emptied,
        // so the next startDispose opens a new log.
        mLogSaveDisposable?.let {
            it.dispose()
            if (mLogId.isNotEmpty()) {
                TelrolioDatabase.getInstance(this).logEntityDao()
                    .updateLogEndTime(mLogId, ((System.currentTimeMillis() - mLogCreateTime) / 1000).toInt())
                mLogId = ""
            }
        }
        mLogSaveDisposable = null
    }

    // ---- CatchxHandlerInterface ----

    override fun getCatchxHandlerContext() = this

    override fun handlerConnect(msg: Message) {
        // arg1 1 is a heartbeat from a connected boat, and arg2 carries the boat's mode.
        if (msg.arg1 == 1) {
            showWifiStatus(true)
            // Settings stay locked while a mission is working across a reconnect.
            if (missionIsWorking) mShared.setSetting(false)
            if (isNeedPlaying) {
                isNeedPlaying = false
                resetHome()
                // The home is fetched only when no mission is working; a missing home opens the
                // no-home dialog.
                if (!missionIsWorking) Define.mavlinkTcpSocket?.getHome { handlerConnectHome(it) }
                showView(1)
                TTSUtils.getInstance().playVoice(this, "boat_connected", null)
                UserManager.setConnectDevice("catchx_black")
                if (Define.getIns().uiCompassHandler != null) {
                    Define.SendCommpassHanderMsg(603, 0, 0, null)
                }
                Define.mavlinkTcpSocket?.getUavVersion()
                mSettingFragment.shipConnect(true)
                GuideCatchXBlack.guideSettingStep1(this, mBinding.imgSetting, object : OnGuideListener {
                    override fun next() {
                        mBinding.imgSetting.performClick()
                        mSettingFragment.guideSetting()
                    }

                    override fun skip() {}
                })
            }
            // Runs on every heartbeat, not only on the first one after connecting.
            mShared.mission.value?.reconnectMission()
            if (msg.arg2 != mShared.workMode.value) mShared.setWorkMode(msg.arg2)
            showState(
                when (msg.arg2) {
                    // Boat modes are mapped to showState keys, and any other mode gives -1, the
                    // unknown text.
                    0 -> 4
                    5 -> 7
                    10 -> 3
                    11 -> 5
                    else -> -1
                }
            )
        } else {
            Define.uavConnected = false
            Define.mavlinkTcpSocket?.timerMavlink = null
            showWifiStatus(false)
            // The disconnect voice plays only if a connect had been handled, so repeated failures
            // before a first heartbeat stay silent.
            if (!isNeedPlaying) {
                TTSUtils.getInstance().playVoice(this, "boat_disconnected", null)
            }
            if (Define.getIns().uiCompassHandler != null) {
                Define.SendCommpassHanderMsg(601, 0, 0, null)
            }
            mSettingFragment.shipConnect(false)
            // The next heartbeat then runs the connect work again.
            isNeedPlaying = true
            showView(0)
        }
    }

    override fun handlerWorkStart() {
        toast(getString(R.string.catchx_toast_mission_executed))
        mShared.mission.value?.workStateChange(MissionState.MISSION_WORKING)
        mBinding.btnStop.setState(false)
        mBinding.btnStop.isEnabled = true
        viewQuitEnable(false)
        viewLogEnable(false)
        // The upload progress dialog closes once the mission has started.
        mSendProgessDlg.cancel()
        startDispose()
        checkUIEnable()
    }

    override fun handlerSetFail(error: String) {
        toast(error)
    }

    override fun handlerHomePosition(homePoint: Point) {
        mShared.setHomePosition(homePoint)
    }

    override fun handlerBoatSatelliteSpeed(satellite: Int, speed: String) {
        mBinding.tvSatellite.text = satellite.toString()
        mBinding.shipspeed.text = speed
    }

    override fun handlerBoatBattery(battery: Double) {
        showBattery(battery)
    }

    override fun handlerRefreshEkf(ekfVar: Float) {
        mBinding.ivEkfInfo.visibility = View.VISIBLE
        mBinding.ivEkfInfo.setImageResource(
            when {
                // Values below 0.5 show green, 0.5 to 0.8 inclusive yellow, and above 0.8 red; so
                // 0.8 is yellow and 0.81 red.
                ekfVar < 0.5f -> R.drawable.catchx_ekf_round_green
                ekfVar <= 0.8f -> R.drawable.catchx_ekf_round_yellow
                else -> R.drawable.catchx_ekf_round_red
            }
        )
    }

    override fun handlerBoatPosition() {
        mShared.setUavCatchx(Define.getIns().uavCatchx)
        val home = mShared.homePosition.value
        val distanceHome = if (home != null) distance(Define.getIns().uavCatchx.pos, home) else 0.0
        // Always two decimals, for example 3.14159 shows as "3.14m"; without a home the text is
        // "0.00m".
        mBinding.tvDistance.text = "${DecimalFormat("0.00").format(distanceHome)}m"
    }

    override fun handlerWorkFailed(error: String?) {
        mSendProgessDlg.cancel()
        Define.SendMainHanderMsg(111, 1, 0)
        // A null or empty error falls back to the generic failure text.
        toast(if (StringUtils.isEmpty(error)) getString(R.string.catchx_task_execution_failed) else error!!)
    }

    override fun handlerSetHomeEnable(arg1: Int) {
        // 1 allows a run and locks home; 3 only locks home and leaves canRun as it was; any other
        // value blocks running and unlocks home.
        when (arg1) {
            1 -> {
                mShared.setCanRun(true)
                mBinding.btnSetHome.isEnabled = false
            }
            3 -> mBinding.btnSetHome.isEnabled = false
            else -> {
                mShared.setCanRun(false)
                mBinding.btnSetHome.isEnabled = true
            }
        }
    }

    override fun handlerWorkStop() {
        // Without a mission, only the log is ended and the buttons are freed.
        mShared.mission.value?.let {
            it.workStateChange(MissionState.MISSION_CLOSE)
            Define.mavlinkTcpSocket?.clearMission()
        }
        stopDispose()
        viewQuitEnable(true)
        viewLogEnable(true)
        checkUIEnable()
    }

    /**
     * Upload result: 0 ok → start the mission; otherwise retry the whole upload (up to 4 times).
     */
    override fun handlerWorkSendWPOk(state: Int) {
        val mission = mShared.mission.value ?: return
        if (state == 0) {
            // After a cancel (10), a successful result no longer starts the mission.
            if (uploadcount < 10) {
                mission.startMission()
            } else {
                if (mSendProgessDlg.isShowing) mSendProgessDlg.dismiss()
                toast(getString(R.string.catchx_task_upload_failed))
            }
            return
        }
        // The short-circuit keeps 10 unchanged. From 4, failures step to 3, 2 and 1 and retry each
        // time; the fourth failure reaches 0 and gives up.
        if (uploadcount < 10 && --uploadcount > 0) {
            if (mSendProgessDlg.isShowing) mSendProgessDlg.cancel()
            mSendProgessDlg.max = mission.getMissionSize()
            mSendProgessDlg.show()
            mSendProgessDlg.progress = 1
            // The whole list is rewritten after a one-second delay posted on the root view.
            mBinding.root.postDelayed({ Define.mavlinkTcpSocket?.startWirteWp(mission.getMissionList()) }, 1000)
        } else {
            if (mSendProgessDlg.isShowing) mSendProgessDlg.cancel()
            toast(getString(R.string.catchx_task_upload_failed))
        }
    }

    override fun handlerWorkReachWP(seq: Int) {
        val mission = mShared.mission.value ?: return
        // Reach reports count only while working; Define.perseq keeps the last reported sequence.
        if (mission.getWorkState() == MissionState.MISSION_WORKING) {
            mission.reachedWP(seq)
            Define.perseq = seq
        }
    }

    override fun handlerWorkMissionSuccess() {
        toast(getString(R.string.catchx_task_finish))
        TTSUtils.getInstance().playVoice(this, "boat_mission_complete", null)
        // The hold is sent without waiting for a reply.
        Define.SendCommand(176, 1f, 5f, 0f, 0f, null)
        Define.usestop = false
        Define.getIns().workstat = WORKSTAT.WORK_READLY
        mShared.mission.value?.let {
            it.workStateChange(MissionState.MISSION_CLOSE)
            Define.mavlinkTcpSocket?.clearMission()
        }
        stopDispose()
        viewQuitEnable(true)
        viewLogEnable(true)
        checkUIEnable()
    }

    override fun handlerWorkMissionUpload() {
        val mission = mShared.mission.value
        if (mission == null) {
            Define.SendMainHanderMsg(503, 0, 0, getString(R.string.catchx_switch_mode_failed))
            return
        }
        if (mSendProgessDlg.isShowing) mSendProgessDlg.cancel()
        mSendProgessDlg.max = mission.getMissionSize()
        mSendProgessDlg.show()
        mSendProgessDlg.progress = 1
        Define.mavlinkTcpSocket?.startWirteWp(mission.getMissionList())
        // Set after the write is started, and it overwrites a cancel value of 10 left from an
        // earlier upload.
        uploadcount = 4
    }

    override fun handlerWorkMissionUploadProgress(progress: Int) {
        // progress + 1 continues the count from the initial 1 set when the dialog opened.
        mSendProgessDlg.progress = progress + 1
    }

    override fun handlerStateNest() {
        mShared.viewReset(true)
    }

    override fun handlerBoatReturn() {
        resetHome()
    }

    override fun handlerExt(message: Message) {}

    // ---- events ----

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setClickViewEvent(event: ClickViewEvent) {
        mBinding.viewEmpty.visibility = if (event.show) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgToSend: MsgToSend) {
        // Any guide skip acts as a press of the set-home button.
        when (msgToSend.content) {
            "HomePage" -> GuideCatchXBlack.guideSettingStep5(this, null)
            "guide_nast_skip", "guide_multi_skip", "guide_region_skip" -> mBinding.btnSetHome.performClick()
            "guide_nast_next" -> {
                // The move-map overlay is removed before the next guide step is drawn.
                removeGuideMoveMap()
                GuideCatchXBlack.guideCastStep2(this, mBinding, guideCompleted)
            }
            "guide_multi_next" -> {
                removeGuideMoveMap()
                GuideCatchXBlack.guideMultiStep2(this, mBinding, guideCompleted)
            }
            "guide_region_next" -> {
                removeGuideMoveMap()
                GuideCatchXBlack.guideRegionStep2(this, mBinding, guideCompleted)
            }
        }
    }

    private fun removeGuideMoveMap() {
        // Only the first child of the settings container is checked.
        if (mBinding.flSettingContainer.getChildAt(0) is GuideMoveMap) {
            mBinding.flSettingContainer.removeViewAt(0)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back never closes this screen; the quit button does.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends the log timer without writing an end time. Define.release runs only when
        // a link was created.
        mLogSaveDisposable?.dispose()
        if (Define.mavlinkTcpSocket != null) Define.release()
        EventBus.getDefault().unregister(this)
    }
}
