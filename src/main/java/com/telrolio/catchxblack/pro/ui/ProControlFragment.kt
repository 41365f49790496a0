/*
 * Runs the boat control screen. It turns button presses and toggle changes into commands sent
 * through Define, and it turns CatchxHandlerInterface callbacks from the boat link into view
 * state, toasts and voice prompts. State is shared with the map and mission code through the
 * activity-scoped ProSharedViewModel: the current mission, home position, work mode and many
 * enable flags are LiveData that this class both sets and observes. checkUIEnable recomputes
 * button enablement from the connection flag and from the mission's type and work state. Starting
 * a mission is a chain of steps: waypoint upload with a progress dialog and a retry budget, then
 * startMission, then handlerWorkStart, which opens a once-per-second track log in TelrolioDatabase
 * that runs until stopDispose.
 */
package com.telrolio.catchxblack.pro.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.turf.TurfConstants.UNIT_METERS
import com.mapbox.turf.TurfMeasurement
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.SPCatchXBlackManager
import com.telrolio.base.manager.UserManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.FlyConfig
import com.telrolio.catchxblack.catchxlin.enumState.WORKSTAT
import com.telrolio.catchxblack.databinding.CatchxBlackProFragmentBoatControlBinding
import com.telrolio.catchxblack.domain.bean.MsgToSend
import com.telrolio.catchxblack.event.ClickViewEvent
import com.telrolio.catchxblack.event.MessageDataEvent
import com.telrolio.catchxblack.event.SonarRecordEvent
import com.telrolio.catchxblack.guide.GuideMoveMap
import com.telrolio.catchxblack.pro.dialog.ProTaskModeSelectDialog
import com.telrolio.catchxblack.pro.mission.ProCast2Mission
import com.telrolio.catchxblack.pro.mission.ProFreeMission
import com.telrolio.catchxblack.pro.mission.ProMappingMission
import com.telrolio.catchxblack.pro.mission.ProMultiMission
import com.telrolio.catchxblack.pro.mission.ProRegionMission
import com.telrolio.catchxblack.pro.toLatLng
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.catchxblack.ui.dialog.ReleaseHookDialog
import com.telrolio.catchxblack.ui.dialog.RunCatchxDlg
import com.telrolio.catchxblack.ui.handler.CatchxHandler
import com.telrolio.catchxblack.ui.handler.CatchxHandlerInterface
import com.telrolio.catchxblack.utils.DoubleClickUtil
import com.telrolio.droneBase.utils.LocationUtil
import com.telrolio.catchxblack.widget.ControlHeadView
import com.telrolio.catchxblack.widget.SlideToUnlock
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.database.entity.LogFrame
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.mission.BaseMissionInterface
import com.telrolio.droneBase.mission.MissionState
import com.telrolio.droneBase.mission.MissionState.MISSION_PAUSE
import com.telrolio.droneBase.mission.MissionState.MISSION_READLY
import com.telrolio.droneBase.mission.MissionState.MISSION_WORKING
import com.telrolio.droneBase.ui.dialog.SlideDialog
import com.telrolio.droneBase.ui.fragment.PointContainerFragment
import com.telrolio.droneBase.ui.fragment.PointEvent
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import com.telrolio.droneBase.widget.VerticalColorsSeekBar
import com.telrolio.sonarx.ui.SonarXViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import per.goweii.anylayer.AnyLayer

/**
 * Listens to every toggle in the binding through one onCheckedChanged dispatch on view id. It also
 * implements CatchxHandlerInterface, so the CatchxHandler built below can call back into it for
 * link, home, mission and telemetry events.
 */
class ProControlFragment :
    BaseBlackFragment<CatchxBlackProFragmentBoatControlBinding>(),
    CompoundButton.OnCheckedChangeListener,
    CatchxHandlerInterface {

    /**
     * Opened only from the cancel path of initLocationPermission in the two mission toggles. It
     * tells the user that location cannot be used without the permission, and it offers a single
     * confirm button.
     */
    private fun showOnDeniedDialog(){
        MessageDialog.Builder(requireContext())
            .setMessage(R.string.catchx_map_no_permission_cant_location)
            .setConfirm(R.string.catchx_guide_got_it)
            .setCancel("")
            .show()
    }

    /**
     * 动画
     */
    internal val mHomeSelectAnim by lazy { TranslateAnimation(0f, 0f, 0f, -20f) }

    /**
     * Holds the mode-select dialog opened by either mission toggle. Unchecking that toggle or
     * losing the connection can then dismiss whichever one is showing.
     */
    private var mTaskDialog: BaseDialog? = null

    /**
     * Holds the start-confirmation dialog fragment. showValidation first looks it up by tag so
     * that an instance already in childFragmentManager is reused. On disconnect, checkUIEnable
     * dismisses it if it is visible.
     */
    private var mRunCatchxDlg: RunCatchxDlg? = null

    /**
     * Created on the first failed home fetch in handlerConnectHome and reused afterwards. A later
     * successful fetch dismisses it.
     */
    private var mNoHomeDialog: BaseDialog? = null

    /**
     * 铁钩释放
     */
    private var mReleaseHookDialog: ReleaseHookDialog? = null

    /**
     * Scoped to the activity, so the map and mission code see the same LiveData this screen writes
     * to.
     */
    internal val mShared by activityViewModels<ProSharedViewModel>()

    /**
     * 点位管理
     */
    private val mPointViewModel by activityViewModels<PointViewModel>()
    private val mSonarXViewModel by activityViewModels<SonarXViewModel>()
    /**
     * Remembers whether the sonar toggle was on when a type 1 point event hid it. A type 2 event
     * puts the toggle back to this value.
     */
    private var mIsLastShowSonarFlag = false


    companion object {
        @JvmStatic
        fun newInstance() :ProControlFragment =
            ProControlFragment().apply {
                // The bundle carries no arguments, so every instance starts from the same
                // defaults.
                arguments = Bundle().apply {

                }
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The @Subscribe methods at the end of the class receive events only between this call and
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        // Registers this fragment's handler in Define so CatchxHandler messages reach the handler
        // methods below; done here, before the activity starts the boat socket.
        Define.getIns().uihandler = uihandler
        arguments?.let {

        }
    }

    /**
     * Property initializers run during construction, so this handler already exists when onCreate
     * hands it to Define.
     */
    private val uihandler: CatchxHandler =
        CatchxHandler(this)

    /**
     * Opens a track log only when mLogId is empty, so a second call while logging does nothing. It
     * resets the running distance and the last position first, which makes the first frame of a
     * new log record zero distance. Observable.interval emits its first tick one second after
     * subscribe, and each tick is handled on the main thread.
     */
    fun startDispose() {
        Log.d("saveLog", "startDispose: ")
        if (mLogId.isEmpty()) {
            mLogId = UUID.randomUUID().toString()
            mLogDistance = 0f
            mLogBoatLastLatLng = null

            mLogCreateTime = System.currentTimeMillis()
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Long> {
                // onSubscribe runs synchronously inside subscribe, so the LogEntity header row is
                // inserted before any LogFrame that references mLogId. homePosition must already
                // hold a value here, because startPoint is dereferenced with !!.
                override fun onSubscribe(d: Disposable) {
                    mLogSaveDisposable = d
                    //记录起始点
                    val startPoint = mShared.homePosition.value
                    //在这里插入一条空的轨迹log
                    val logEntity = LogEntity()
                    logEntity.logId = mLogId
                    logEntity.ownerId =
                        UserManager.getUserId()
                    logEntity.bindId = logEntity.ownerId
                    logEntity.city = ""
                    // The title is the localized log name, then "_", then the current time
                    // formatted by mLogDf as fourteen digits running from year down to second.
                    logEntity.title = (getString(com.telrolio.droneBase.R.string.dbase_log_name)
                            + "_" + mLogDf.format(Date()))
                    logEntity.homeLatitude = startPoint!!.latitude
                    logEntity.homeLongitude = startPoint.longitude
                    logEntity.distance = 0.0
                    logEntity.type = 0
                    logEntity.deviceType = 22
                    logEntity.createTime = mLogCreateTime
                    logEntity.updateTime = mLogCreateTime
                    logEntity.let {
                        TelrolioDatabase.getInstance(requireContext()).logEntityDao()
                            .insertLogEntity(it)
                    }
                }

                // A tick is skipped entirely while no uavCatchx value has been published, so the
                // frame, the distance total and mLogBoatLastLatLng all stay unchanged for that
                // second. fcMode is written as -1 whenever the link flag says the boat is
                // disconnected.
                override fun onNext(pass: Long) {
                    val uavCatchX = mShared.uavCatchx.value?:return
                    val logFrame = LogFrame()
                    logFrame.logId = mLogId
                    logFrame.latitude = uavCatchX.pos.latitude()
                    logFrame.longitude = uavCatchX.pos.longitude()
                    logFrame.fcMode =if (Define.uavConnected) uavCatchX.curmode else -1
                    logFrame.fcVoltage = uavCatchX.voltage2.toFloat() // 电压
                    logFrame.electric = uavCatchX.battery.toFloat()
                    logFrame.vSpeed = uavCatchX.speed
                    if (mShared.homePosition.value != null){
                        logFrame.homeLongitude = mShared.homePosition.value!!.longitude
                        logFrame.homeLatitude = mShared.homePosition.value!!.latitude
                    }
                    // The segment length is zero on the first frame, because the last position is
                    // null, and afterwards it is the Turf distance in meters from the previous
                    // tick's position. For example, if the boat moved 3.2 m since the last tick,
                    // this frame stores 3.2 and the log total grows by 3.2.
                    var distance = 0F
                    if ( mLogBoatLastLatLng != null){
                        distance = TurfMeasurement.distance(uavCatchX.pos,
                            mLogBoatLastLatLng!!, UNIT_METERS).toFloat()
                    }

                    logFrame.distance = distance
                    logFrame.direction = uavCatchX.yaw.toDouble()
                    Log.d("log", "onNext: 插入logframe")
                    TelrolioDatabase.getInstance(requireContext()).logFrameDao()
                        .insertLogFrame(logFrame)
                    // The log's distance is the running total of the segments.
                    mLogDistance += distance
                    TelrolioDatabase.getInstance(requireContext()).logEntityDao()
                        .updateLogDistance(mLogId,mLogDistance)
                    // The end time is stored as whole seconds since mLogCreateTime. Integer
                    // division truncates, so 65,400 ms elapsed is stored as 65.
                    val nowTime = ((System.currentTimeMillis() - mLogCreateTime)/1000).toInt()
                    TelrolioDatabase.getInstance(requireContext()).logEntityDao()
                        .updateLogEndTime(mLogId,nowTime)
                    // Updated only after the frame and totals are written, so the next tick
                    // measures its segment from this position.
                    mLogBoatLastLatLng = uavCatchX.pos
                }

                // Both terminal callbacks only write the elapsed seconds. Disposing does not call
                // onComplete, which is why stopDispose writes the end time itself.
                override fun onError(throwable: Throwable) {
                   val nowTime = ((System.currentTimeMillis() - mLogCreateTime)/1000).toInt()
                    TelrolioDatabase.getInstance(requireContext()).logEntityDao()
                        .updateLogEndTime(mLogId,nowTime)
                }

                override fun onComplete() {
                    val res = ((System.currentTimeMillis() - mLogCreateTime)/1000).toInt()
                    TelrolioDatabase.getInstance(requireContext()).logEntityDao()
                        .updateLogEndTime(mLogId,res)
                }
            })


        }
    }

    /**
     * Disposes the ticker and writes the final elapsed seconds, then clears mLogId so the next
     * startDispose opens a new log. When no subscription was ever made, nothing happens. When
     * mLogId is already empty, the dispose repeats but no end time is written.
     */
    private fun stopDispose(){
        Log.d("saveLog", "stopDispose: ")
        mLogSaveDisposable?.let { disposable ->
            disposable.dispose()
            //在这里停止轨迹记录
            if (mLogId.isNotEmpty()) {
                val res = ((System.currentTimeMillis() - mLogCreateTime)/1000).toInt()
                TelrolioDatabase.getInstance(requireContext()).logEntityDao()
                    .updateLogEndTime(mLogId,res)
                mLogId=""
            }
        }

    }


    /**
     * 计时器启动时间
     */
    private var mLogCreateTime = System.currentTimeMillis()
    /**
     * An empty string means no track log is running. startDispose and stopDispose use it as that
     * flag, and every frame and distance update is keyed by it.
     */
    private var mLogId = ""
    /**
     * The position from the previous logged tick. Null means the next frame records zero distance.
     * The free-mode toggle also clears it when its dialog opens.
     */
    private var mLogBoatLastLatLng : Point? = null
    private var mLogDistance = 0f
    private var mLogSaveDisposable: Disposable? = null
    /**
     * Formats the timestamp part of each log title, using the device default locale.
     */
    private val mLogDf by lazy { SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()) }



    /**
     * 切换状态（航行、锚定、返航等）
     */
    private var mLastCatchxState = 0 //默认是停用状态
    /**
     * Set in handlerConnect when the settings guide is due but the small sonar view is hidden. The
     * mShowSmallSonar observer consumes it and starts the guide once that view appears.
     */
    private var needBack2GuideSetting = false

    /**
     * Retry budget for the waypoint upload. handlerWorkMissionUpload sets it to 4, and each failed
     * upload report lowers it by one. 10 marks a cancelled upload, so a late success report shows
     * a failure toast instead of starting the mission. Example: 4, then failures leave 3, 2 and 1
     * with a retry each time, and the fourth failure reaches 0 and gives up, for four attempts in
     * total.
     */
    private var uploadcount = 0
    /**
     * Records which slide dialog is open: 1 for stop or continue, 2 for return home, 3 for nest
     * reset. The dialog's dismiss listener sets it back to 0.
     */
    private var mSlideType = 0
    /**
     * Built lazily on first use and reused for every upload. Its horizontal bar counts waypoints
     * sent against the mission size. It can be cancelled with back but not by touching outside.
     */
    private val mSendProgessDlg: ProgressDialog by lazy {
        ProgressDialog(mActivity)
            .apply {
                setTitle(null)
                setIcon(null)
                setMessage(resources.getString(R.string.catchx_task_uploading))
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCancelable(true)
                setCanceledOnTouchOutside(false)
                setProgressDrawable(
                    ContextCompat.getDrawable(
                        mActivity,
                        R.drawable.catchx_load_msg_progress
                    )
                )
            }
            .apply {
                // Setting uploadcount to 10 before cancelling the socket upload means any upload
                // report that still arrives ends in a failure toast rather than in startMission.
                setButton(DialogInterface.BUTTON_NEGATIVE,resources.getString(R.string.catchx_cancel)) { _: DialogInterface, _: Int ->
                    uploadcount = 10
                    Define.mavlinkTcpSocket.cancelUpLoad()
                    mSendProgessDlg.dismiss()
                }
            }
    }

    /**
     * Adds the point container fragment and wires all listeners. btnSwitchSonar gets its listener
     * before the persisted sonar flag is applied at the end, so restoring that flag also fires
     * onCheckedChanged.
     */
    private fun initView() {
        childFragmentManager.beginTransaction().apply {
            add(R.id.cl_point_container, mPointManageFragment, "point")
            commit()
        }

        mBinding.btnReleaseHook.setOnCheckedChangeListener(this)

        mBinding.btnMissionNast.setOnCheckedChangeListener(this)
        mBinding.btnMissionDetection.setOnCheckedChangeListener(this)
        mBinding.btnSwitchLight.setOnCheckedChangeListener(this)
        mBinding.btnPoint.setOnCheckedChangeListener(this)
        mBinding.btnEditPoint.setOnCheckedChangeListener(this)
        mBinding.btnSwitchSonar.setOnCheckedChangeListener(this)
        mBinding.btnMapping.setOnCheckedChangeListener(this)
        // Quit, log and settings all go through checkPointEdit, so an unsaved point edit is
        // confirmed or cancelled before the screen changes.
        mBinding.controlHeadView.onHeadControlListener = object : ControlHeadView.OnHeadControlListener{
            override fun onQuit() {
                checkPointEdit({
                    mActivity.finish()
                })
            }

            override fun onShowEkf() {
                AnyLayer.dialog(mActivity)
                    .contentView(R.layout.catchx_black_dialog_ekf_info)
                    .backgroundDimDefault()
                    .cancelableOnTouchOutside(true)
                    .cancelableOnClickKeyBack(true)
                    .onClickToDismiss(R.id.close)
                    .show()
            }


            override fun onLog() {
                checkPointEdit({
                    LogUtils.dTag("ControlHead", "onLog")
                    ProControlFragmentInitView1OnLog1()()
                })
            }

            override fun onSetting() {
                checkPointEdit({
                    mShared.setSetting(true)
                    ProControlFragmentInitView1OnSetting1(this@ProControlFragment)()
                })
            }

            // Uses the same two-command sequence as the mission return, without the voice prompt.
            override fun onLowBatteryReturn() {
                underMissionRtl(false)
            }

        }

        //标记
        mBinding.btnMarkPoint.clickWithTrigger {
            // Ignores fast double taps, and ignores taps when the boat has no position yet, so no
            // point is stored without coordinates.
            if (DoubleClickUtil.isFastDoubleClick()) return@clickWithTrigger
            if(Define.getIns().uavCatchx.pos == null) return@clickWithTrigger

            val pointEntity = PointEntity()
            pointEntity.userId = UserManager.getUserId()
            //随机生成一个UUID，保证数据库pointID的唯一性
            pointEntity.pointId = UUID.randomUUID().toString()
            //精确到6位小数
            val latD = BigDecimal.valueOf(Define.getIns().uavCatchx.pos.latitude())
                .setScale(6, RoundingMode.HALF_UP)
            pointEntity.latitude = latD.toDouble()
            val lonD = BigDecimal.valueOf(Define.getIns().uavCatchx.pos.longitude())
                .setScale(6, RoundingMode.HALF_UP)
            pointEntity.longitude = lonD.toDouble()
            pointEntity.type = 3
            TelrolioDatabase.getInstance(requireContext())
                .pointEntityDao()
                .insertPoint(pointEntity)
            // Signals observers of the shared model that a new point row was stored.
            mShared.setBoatMarkerPoint(true)
        }

        //地图定位
        mBinding.btnLocation.clickWithTrigger {
            // The map is located only after location services are on and both location permissions
            // are granted.
            initLocationPermission(onGranted = {
                LogUtils.dTag("location", "granted")
                ProControlFragmentInitView3Inner1()
            })
        }

        //返航
        mBinding.btnReturnHome.clickWithTrigger {
            // Acts only with a live link and an existing socket. The slide dialog is type 2, and
            // the listener sends the return command once the slide completes.
            if (Define.uavConnected && Define.mavlinkTcpSocket != null) {
                val returnHomeMsg = getString(R.string.catchx_task_whether_to_return)
                val returnHomeSlideHint = getString(R.string.catchx_task_slide_to_start)
                showSlideDialog(
                    2,
                    returnHomeMsg,
                    returnHomeSlideHint,
                    ProControlFragmentInitView4Inner1(this)
                )
            }

        }

        //暂停
        mBinding.btnStop.clickWithTrigger {
            // Define.usestop selects the wording. While the boat is already stopped, the same
            // button offers to continue.
            val msg = getString(
                if (Define.usestop) R.string.catchx_task_whether_to_continue
                else R.string.catchx_task_whether_to_stop
            )
            val slideHint = getString(
                if (Define.usestop) R.string.catchx_dialog_slide_to_continue
                else R.string.catchx_dialog_slide_to_stop
            )
            showSlideDialog(1,msg,slideHint,ProControlFragmentInitView5Inner1(this))
        }

        //设置原点
        mBinding.btnSetHome.clickWithTrigger {
            setHome()
        }

        //重置巢状态
        mBinding.tvReset.clickWithTrigger {
            isResetNestHook()
        }

        //启动
        mBinding.cvStart.clickWithTrigger {
            // The mission's pre-start check runs first. The confirmation is shown even when no
            // mission is set, and the slide callback receives the mission captured at this press.
            if (!Define.uavConnected) return@clickWithTrigger
            val mission = mShared.mission.value
            mission?.checkBeforeMissionUI()
            showValidation(slideToUnlockFor(mission))
        }

        mBinding.seekBarSonar.setOnStateChangeListener(object : VerticalColorsSeekBar.OnStateChangeListener{
            // Each progress change queries sonar records for the month under the bar.
            override fun onProgressChange(progress: Float, month: Int) {
                //vm传一下月份
                mShared.setQuerySonarRecord(
                    SonarRecordEvent(month)
                )
            }
        })

        // Restores the persisted choice. Because the listener is already attached, this also calls
        // showSonarView(true).
        if (DroneParamManager.mProShowSonarView){
            mBinding.btnSwitchSonar.isChecked = true
        }

    }

    /**
     * Takes three callbacks. With location services off, onDenied runs at once and a dialog offers
     * the system location settings, where cancelling calls onCancel. With services on, both
     * location permissions are requested: a full grant calls onGranted and a partial grant calls
     * onDenied. A denial calls onDenied, then opens the app's permission page if the denial is
     * permanent, or calls onCancel otherwise.
     */
    private fun initLocationPermission(
        onCancel: () -> Unit = { },
        onGranted: () -> Unit = { },
        onDenied: () -> Unit = { }
    ){
        if (!LocationUtil.isLocServiceEnable(requireContext())){
            onDenied()
            MessageDialog.Builder(requireContext())
                .setMessage(R.string.catchx_map_open_gps)
                .setConfirm(R.string.catchx_go_setting)
                .setListener(object : MessageDialog.OnListener{
                    override fun onConfirm(dialog: BaseDialog) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, 1025)
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        onCancel.invoke()
                    }
                })
                .show()
            return
        }
        XXPermissions.with(this@ProControlFragment)
            .permission(
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        onGranted.invoke()
                    } else {
                        onDenied.invoke()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    onDenied.invoke()
                    if (never) {
                        XXPermissions.startPermissionActivity(this@ProControlFragment, permissions)
                    } else {
                        onCancel.invoke()
                    }
                }
            })
    }

    override fun onCheckedChanged(checkbox: CompoundButton, checked: Boolean) {
        when(checkbox.id){
            R.id.btn_mission_nast ->{
                if (checked){
                    // The lambdas fill the parameters in order: onCancel, onGranted, onDenied. If
                    // onDenied unchecks the toggle, this method runs again with checked false,
                    // which dismisses any task dialog and sets mission status 0.
                    initLocationPermission(
                        {
                           showOnDeniedDialog()
                        },
                        {
                            mLogBoatLastLatLng = null
                            mTaskDialog = ProTaskModeSelectDialog.Builder(requireContext())
                                .setListener(NastTaskModeListener(this))
                                .create()
                            mTaskDialog!!.show()
                        },
                        {
                            //拒绝
                            mBinding.btnMissionNast.isChecked = false
                        }
                    )
                }else{
                    // Status 0 makes the missionStatus observer release and clear the mission and
                    // restore the idle enablement.
                    mTaskDialog?.dismiss()
                    mShared.setMissionStatus(0)
                }
            }

            R.id.btn_mission_detection ->{
                if (checked){
                    initLocationPermission(
                        {
                            showOnDeniedDialog()
                        },
                        {
                            //施测
                            mTaskDialog =ProTaskModeSelectDialog.Builder(requireContext())
                                .setScanTask()
                                .setListener(DetectionTaskModeListener(this))
                                .create()
                            mTaskDialog!!.show()
                        },
                        {
                            //拒绝
                            mBinding.btnMissionDetection.isChecked = false
                        }
                    )
                }else{
                    mTaskDialog?.dismiss()
                    mShared.setMissionStatus(0)
                }
            }

            R.id.btn_release_hook ->{
                // The hook dialog is built once and reused. Its dismiss listener unchecks the
                // toggle, which re-enters here with checked false and does nothing for this id.
                if (Define.uavConnected && checked) {
                    if (mReleaseHookDialog == null) {
                        //全新的释放钩弹窗
                        mReleaseHookDialog = ReleaseHookDialog(requireContext()).apply {
                            setCallback(object : ReleaseHookDialog.NestReleaseCallback {
                                override fun callback(nestsPos: List<Int>) {
                                    launch({ LogUtils.dTag("releaseHook", nestsPos.toString()); nestCallback(nestsPos) })
                                }

                                override fun cancel() {

                                }
                            })
                        }
                        mReleaseHookDialog!!.addOnDismissListener {
                            mBinding.btnReleaseHook.isChecked = false
                        }
                    }
                    // Command 176 is sent unless a free mission is working or paused, so a paused
                    // free mission keeps its mode while the hook is released.
                    if (!missionIsWorking ||
                        mShared.mission.value !is ProFreeMission) {
                        Define.SendCommand(176, 1f, 5f, 0f, 0f, null)
                    }

                    // The nest check runs before showing, so the dialog opens with current nest
                    // data.
                    mReleaseHookDialog!!.checkNest()
                    mReleaseHookDialog!!.show()

                }
            }

            R.id.btn_switch_light -> {
                if (Define.uavConnected) {
                    // The light command is sent from a new thread instead of the main thread.
                    val sendCommond = Runnable {
                        switchLightCommand(checked)
                    }
                    Thread(sendCommond).start()
                }
            }

            R.id.btn_switch_sonar -> {
                // Persisted in DroneParamManager so that initView restores the sonar view next
                // time.
                DroneParamManager.mProShowSonarView = checked
                mShared.showSonarView(checked)
            }

            // Hiding points goes through checkPointEdit. If the user cancels, the toggle is
            // checked again, which re-enters this branch with checked true and shows the points
            // again.
            R.id.btn_point -> {
                if (checked){
                    mBinding.btnEditPoint.visibility = View.VISIBLE
                    mShared.viewEditPointEnable(true)
                    mShared.setShowHistoryPoint(true)
                }else{
                    checkPointEdit({
                        mBinding.btnEditPoint.visibility = View.GONE
                        mPointManageFragment.clearStack()
                        //隐藏所有历史点
                        mShared.setShowHistoryPoint(false)
                    },{
                        //取消的时候，就是true
                        mBinding.btnPoint.isChecked = true
                    })
                }
            }

            // Posts a type 2 point event with an empty entity, which the point observer also uses
            // to restore the sonar toggle, and then sets the edit flag to the new checked state.
            R.id.btn_edit_point -> {
                checkPointEdit({
                    mPointViewModel.pointEvent(PointEvent(PointEntity(), 2))
                    mPointManageFragment.clearStack()
                    mShared.setOpenEditPoint(checked)
                })
            }

            // Turning mapping on resets the month bar and queries that month. Turning it off hides
            // the bar and depth scale and sends the same month with the flag false.
            R.id.btn_mapping -> {
                if (checked) {
                    mBinding.seekBarSonar.visibility = View.VISIBLE
                    mBinding.seekBarSonar.resetBar()
                    mShared.setQuerySonarRecord(
                        SonarRecordEvent(
                            //月份
                            mBinding.seekBarSonar.getMonth()
                            )
                    )
                } else {
                    mBinding.scaleLayout.visibility = View.GONE
                    mBinding.seekBarSonar.visibility = View.GONE
                    mShared.setQuerySonarRecord(
                        SonarRecordEvent(
                            //月份
                            mBinding.seekBarSonar.getMonth(),
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * True only while the current mission is WORKING or PAUSE. It is false when there is no
     * mission and in every other state.
     */
    val missionIsWorking: Boolean
        get() {
            return if (mShared.mission.value!=null &&
                (mShared.mission.value!!.getWorkState()== MissionState.MISSION_WORKING||
                mShared.mission.value!!.getWorkState()== MissionState.MISSION_PAUSE)){
                true
            }else{
                false
            }
        }


    /**
     * The order matters: nest states are reset, then views and listeners are wired, then observers
     * are bound, and checkUIEnable runs last to set the first enablement from the current link and
     * mission.
     */
    override fun initCreate() {
        lifecycle.addObserver(TTSUtils.getInstance())

        Define.resetNestStates()

        initView()
        intiLivedata()

        checkUIEnable()
    }

    /**
     * Both branches send command 181. Only the third argument differs, 1f when switching on and 0f
     * when switching off.
     */
    private fun switchLightCommand(switch: Boolean){
        if (switch) {
            Define.SendCommand(181, 5f, 1f, 0f, 0f, null)
        } else {
            Define.SendCommand(181, 5f, 0f, 0f, 0f, null)

        }
    }


    /**
     * All observers use this class as lifecycle owner. Several of them change shared LiveData in
     * turn, so one value change can trigger others.
     */
    private fun intiLivedata(){

        // Enabling run turns on the start card and tints the boat icon. Any other value, including
        // null, disables the card and uses the plain icon.
        mShared.canRun.observe(this) {
            if (it == true) {
                mBinding.cvStart.isEnabled = true
                val cw =
                    resources.getDrawable(R.mipmap.img_ship_big_boat)
                cw.setTint(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color._00b5c2
                    )
                )
                cw.setBounds(0,0,cw.minimumWidth,cw.minimumHeight)
                mBinding.btnStart.setCompoundDrawables(null,cw,null,null)
            } else {
                val cw =
                    resources.getDrawable(R.mipmap.img_ship_big_boat_1)
                cw.setBounds(0,0,cw.minimumWidth,cw.minimumHeight)
                mBinding.cvStart.isEnabled = false
                mBinding.btnStart.setCompoundDrawables(null,cw,null,null)
            }
        }

        //设置原点按钮
        mShared.mViewHomeBtn.observe(this){
            mBinding.btnSetHome.isEnabled = it
        }

        mShared.homeMode.observe(this){
            mBinding.btnSetHome.setState(it == true)
        }

        //是否可以模式 自由模式
        mShared.mViewMissionCast.observe(this){
            mBinding.btnMissionNast.isEnabled = it
        }


        //是否可以 区域模式
        mShared.mViewMissionDetection.observe(this){
            mBinding.btnMissionDetection.isEnabled = it
        }

        //映射
        mShared.mViewMapping.observe(this){
            // The toggle is unchecked before it is disabled, so its off branch runs and hides the
            // month bar and depth scale.
            if(!it){
                mBinding.btnMapping.setChecked(false)
            }
            //不能映射的时候就同步转为false
            mBinding.btnMapping.isEnabled = it
        }

        //是否可以重置
        mShared.mViewReset.observe(this){ enabled->
            mBinding.viewNest2State.resetView()
            if(Define.uavConnected && enabled){
                if (Define.isCanResetNest() || checkCastMissionReset()) {
                    mBinding.tvReset.alpha = 1.0f
                    mBinding.tvReset.isEnabled = true
                }else{
                    mBinding.tvReset.alpha = 0.5f
                    mBinding.tvReset.isEnabled = false
                }
            }else{
                mBinding.tvReset.alpha = 0.5f
                mBinding.tvReset.isEnabled = false
            }
        }

        //是否可以释放巢
        mShared.mViewReleaseHook.observe(this){
            mBinding.btnReleaseHook.isEnabled = it
        }

        //编辑点
        mShared.mViewEditPoint.observe(this){
            mBinding.btnEditPoint.isEnabled = it
        }

        //任务状态
        mShared.missionStatus.observe(this){
            // Status 0 tears down the selection: the mission is released before the reference is
            // cleared, flags are restored, home picking ends, and checkUIEnable recomputes the
            // idle state. Status 1 only recomputes.
            when(it){
                0 ->{
                    mShared.mission.value?.release()
                    mShared.setShowCircle(false)
                    mShared.setCanRun(false)
                    mShared.viewMissionCastEnable(true)
                    mShared.homeEnable(false)
                    mShared.setSetting(true)
                    mShared.viewReleaseHookEnable(true)
                    resetHome()
                    mShared.mission.value = null
                    checkUIEnable()
                }
                1 ->{
                    checkUIEnable()
                }
            }
        }

        mShared.mSetting.observe(this){
            mBinding.controlHeadView.viewSettingEnable(it)
        }

        //工作模式
        mShared.workMode.observe(this){
            // Work mode 11 maps to showView(5) and 0 maps to showView(4). Other modes change
            // nothing here.
            when(it){
                11 -> {
                    showView(5)
                }

                0 -> {
                    showView(4)
                }
            }
        }

        mShared.mViewHideSlideDialog.observe(this){
            if (it){
                if (mSlideViewDialog!=null && mSlideViewDialog!!.isShowing){
                    mSlideViewDialog!!.dismiss()
                }
            }
        }


        //当home被修改时
        mShared.homePosition.observe(this){
            resetHome()
        }

        mSonarXViewModel.mCountSonarRecordsByRegion.observe(this){
            Log.d("TAG", "订阅setDataMonth: observe$it")
            mBinding.seekBarSonar.setDataMonth(it)
        }

        mSonarXViewModel.mSonarRecordsByMonths.observe(this){
            val data = it
            Log.d("SonarRecord", "查询到的数据: ${GsonUtils.toJson(data)}")
            // The deepest record is rounded up to a multiple of five, and the scale shows that
            // value and its half. For example, 23 becomes 25 with a mid value of 12.5, while 25
            // stays 25.
            if (data.isNullOrEmpty()) {
                mBinding.scaleLayout.visibility = View.GONE
            } else {
                mBinding.scaleLayout.visibility = View.VISIBLE
                val maxDeep =
                    data.maxOf {
                        it.maxDeep
                    }.let {
                        //五的倍数处理
                        val remainder = it % 5
                        if (remainder != 0) {
                            it - remainder + 5
                        } else {
                            it
                        }
                    }


                val midDeep = (maxDeep / 2.0).toFloat()
                mBinding.tvSoanrMidDeep.text = "$midDeep"
                mBinding.tvSoanrMaxDeep.text = "$maxDeep"
            }

        }

        //点位管理事件
        mPointViewModel.mPointEvent.observe(this){ event ->
            when(event.type){
                // Type 1 turns sonar off and remembers its previous state. Type 2 puts it back
                // only if it differs, which avoids a redundant listener call.
                1 ->{
                    mIsLastShowSonarFlag = mBinding.btnSwitchSonar.isChecked
                    mBinding.btnSwitchSonar.isChecked = false
                }
                2 ->{
                    if (mIsLastShowSonarFlag != mBinding.btnSwitchSonar.isChecked){

                        mBinding.btnSwitchSonar.isChecked = mIsLastShowSonarFlag
                    }
                }
            }
        }

        mSonarXViewModel.mShowSmallSonar.observe(this){
            // Consumes the deferred guide request once the small sonar shows, then opens settings
            // and posts MessageDataEvent(2) when the user moves on.
            if (it && needBack2GuideSetting){
                needBack2GuideSetting = false
                val setting = mBinding.controlHeadView.findViewById<View>(R.id.imgSetting)
                GuideCatchXPro.guideSettingStep1(
                    this@ProControlFragment,
                    setting,
                    object :OnGuideListener{
                        override fun next() {
                            setting.performClick()
                            EventBus.getDefault().post(MessageDataEvent(2))
                        }
                    }
                )
            }
        }

    }

    /**
     * Applies a head state and its side effects. 0 unlocks settings and blocks run. 4 clears the
     * stop flag, closes a working mission, cancels an upload and closes the hook dialog. 5 sends a
     * working mission home and ends its log. Every state then recomputes enablement and is stored
     * in mLastCatchxState.
     */
    private fun showView(state: Int) {

        LogUtils.dTag("showView", state.toString())
        mBinding.controlHeadView.showState(state)
        when (state) {

            0 -> {
                //解锁设置
                mBinding.controlHeadView.viewSettingEnable(true)
                mShared.setCanRun(false)
            }

            4 -> {
                //是否暂停
                val isStop = Define.usestop

                if (mSlideViewDialog != null) {
                    mSlideViewDialog!!.dismiss()
                }
                Define.usestop = false
                mBinding.btnStop.isEnabled = true
                mBinding.btnStop.setState(false)

                // A working or paused mission is closed here, and main handler message 502 is
                // sent.
                if (missionIsWorking) {
                    mShared.mission.value?.workStateChange(MissionState.MISSION_CLOSE)
                    Define.SendMainHanderMsg(502,0,0)
                    Define.getIns().workstat = WORKSTAT.WORK_READLY
                    mBinding.btnStop.setState(false)

                }

                //取消上传进程
                if (mSendProgessDlg.isShowing) {
                    uploadcount = 10
                    Define.mavlinkTcpSocket.cancelUpLoad()
                    mSendProgessDlg.dismiss()
                }

                if (mReleaseHookDialog != null && mReleaseHookDialog!!.isShowing) {
                    mReleaseHookDialog!!.dismiss()
                }
            }

            5 -> {

                if (missionIsWorking) {
                    Define.usestop = false
                    Define.getIns().workstat = WORKSTAT.WORK_READLY
                    mBinding.controlHeadView.viewLogEnable(true)
                    mBinding.controlHeadView.viewQuitEnable(true)
                    // Only a working or paused mission is sent home, and its track log stops at
                    // the same time.
                    mShared.mission.value!!.rtl()
                    stopDispose()
                }
                mSlideViewDialog?.dismiss()
                Define.usestop = false
                mBinding.btnStop.isEnabled = true
                mBinding.btnStop.setState(false)

                //关闭释放钩
                mReleaseHookDialog?.dismiss()

                if (mShared.mission.value != null) {
                    resetHome()
                }
            }
        }
        checkUIEnable()
        mLastCatchxState = state
    }

    /*
    * 发送实际的home点
    * */
    internal fun sendHomeCommand(){
        Define.getIns().uavCatchx.isCatchxFirst = false
        mShared.screenCenterPosition.value?.run {
            Define.mavlinkTcpSocket.setHome(
                this.latitude.toFloat(),
                this.longitude.toFloat()
            ){p0->
                sendHomeCommandResult(this,p0)
            }

        }?:return
    }

    /**
     * On success, the home is stored locally and then fetched again from the boat. The
     * homePosition observer then ends picking mode. A failure changes nothing.
     */
    private fun sendHomeCommandResult(lng: LatLng,isSuccess: Boolean){
        Define.getIns().uavCatchx.isCatchxFirst = false
        if (isSuccess) {
            mShared.setHomePosition(lng)
            Define.mavlinkTcpSocket.getHome { }
        }
    }


    /**
     * Leaves home picking mode: the target and marker are hidden, the bobbing stops, and the
     * stored home is shown again.
     */
    internal fun resetHome(){
        mBinding.ivMappointtarget.visibility = View.INVISIBLE
        mBinding.ivHomeMarker.visibility = View.INVISIBLE
        mHomeSelectAnim.cancel()
        mShared.setHomeMode(false)
        mShared.setShowHomePosition(true)
    }

    /**
     * Returns early while a guide is running. The guide completion callbacks call it again
     * afterwards. With a link, common controls are enabled and the mission type and state narrow
     * the rest. Without a link, everything is disabled and open dialogs are closed.
     */
    internal fun checkUIEnable(){
        if (GuideCatchXPro.isGuiding) return
        if (Define.uavConnected){
            //开关灯
            mBinding.btnSwitchLight.isEnabled = true

            //返航
            FlyConfig.setBtnEnable(mBinding.btnReturnHome,true)

            //暂停
            mBinding.btnStop.isEnabled = true

            //标记事件
            mBinding.btnMarkPoint.isEnabled = true

            mShared.viewViewMappingEnable(true)

            //重置巢的状态改变
            if (Define.isCanResetNest() || checkCastMissionReset()) {
                mBinding.tvReset.alpha = 1.0f
            } else {
                mBinding.tvReset.alpha = 0.5f
            }

            val mission =
                mShared.mission.value
            if (mission != null){
                //编辑点位禁止
                mBinding.btnEditPoint.isEnabled = false
                // setChecked notifies the listener only when the state changes, so these calls
                // stay quiet when the toggles already match the mission.
                if (mission is ProCast2Mission) {
                    mBinding.btnMissionNast.isEnabled = true

                    mBinding.btnMissionDetection.isChecked = false
                    mBinding.btnMissionNast.isChecked = true

                    mBinding.btnMissionDetection.isEnabled = false
                    mBinding.btnReleaseHook.isEnabled = false

                    mBinding.controlHeadView.viewSettingEnable(false)
                    if (mission.getWorkState() != MISSION_READLY) {
                        mBinding.tvReset.alpha = 0.5f
                    }


                    when(mission.getWorkState()){
                        MISSION_READLY -> {
                            mBinding.controlHeadView.viewQuitEnable(true)
                            mission.checkUi()
                        }

                        MISSION_WORKING->{
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mBinding.btnSetHome.isEnabled = false
                            mShared.setCanRun(false)
                            mShared.viewViewMappingEnable(false)
                        }

                        MISSION_PAUSE ->{
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mission.checkUi()
                        }

                        else -> {}
                    }
                }else if (mission is ProFreeMission){
                        // A paused free mission re-enables the hook toggle. This matches the hook
                        // branch, which skips the mode command for a working or paused free
                        // mission.
                        if (mission.getWorkState() != MISSION_READLY) {
                        mBinding.tvReset.alpha = 0.5f
                    }
                    mBinding.btnMissionNast.isEnabled = true
                    mBinding.btnMissionDetection.isEnabled = false
                    mBinding.btnMissionDetection.isChecked = false
                    mBinding.btnMissionNast.isChecked = true

                    mBinding.btnReleaseHook.isEnabled = false
                    mBinding.controlHeadView.viewSettingEnable(false)

                    when(mission.getWorkState()){
                        MISSION_READLY -> {
                            mBinding.controlHeadView.viewQuitEnable(true)
                            mission.checkUI()
                        }

                        MISSION_WORKING->{
                            mBinding.tvReset.alpha = 0.5f
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mBinding.btnSetHome.isEnabled = false
                            mShared.setCanRun(false)
                            mShared.viewViewMappingEnable(false)
                        }

                        MISSION_PAUSE ->{
                            mBinding.tvReset.alpha = 0.5f
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mission.checkUI()
                            mBinding.btnReleaseHook.isEnabled = true
                            mShared.viewViewMappingEnable(false)
                        }

                        else -> {}
                    }

                }
                else if (mission is ProMultiMission) {
                    mBinding.btnMissionNast.isEnabled = false
                    mBinding.btnMissionDetection.isEnabled = true

                    mBinding.btnMissionNast.isChecked = false
                    mBinding.btnMissionDetection.isChecked = true
                    mBinding.controlHeadView.viewSettingEnable(false)


                    when(mission.getWorkState()){
                        MISSION_READLY -> {
                            mBinding.controlHeadView.viewQuitEnable(true)
                            mission.checkUI()
                        }

                        MISSION_WORKING->{
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.btnMissionDetection.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mBinding.btnSetHome.isEnabled = false
                            mShared.setCanRun(false)
                            mShared.viewViewMappingEnable(false)
                        }

                        else -> {}
                    }


                }else if (mission is ProRegionMission){

                    mBinding.btnMissionNast.isEnabled = false
                    mBinding.btnMissionDetection.isEnabled = true

                    mBinding.btnMissionNast.isChecked = false
                    mBinding.btnMissionDetection.isChecked = true
                    mBinding.controlHeadView.viewSettingEnable(false)


                    when(mission.getWorkState()){
                        MISSION_READLY -> {
                            mBinding.controlHeadView.viewQuitEnable(true)
                            mission.checkUI()
                        }

                        MISSION_WORKING->{
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.btnMissionDetection.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mBinding.btnSetHome.isEnabled = false
                            mShared.setCanRun(false)
                            mShared.viewViewMappingEnable(false)
                        }

                        else -> {}
                    }
                }else if(mission is ProMappingMission){
                    mBinding.btnMissionNast.isEnabled = false
                    mBinding.btnMissionDetection.isEnabled = true

                    mBinding.btnMissionNast.isChecked = false
                    mBinding.btnMissionDetection.isChecked = true
                    mBinding.controlHeadView.viewSettingEnable(false)


                    when(mission.getWorkState()){
                        MISSION_READLY -> {
                            mBinding.controlHeadView.viewQuitEnable(true)
                            mission.checkUI()
                        }

                        MISSION_WORKING->{
                            mBinding.btnMissionNast.isEnabled = false
                            mBinding.btnMissionDetection.isEnabled = false
                            mBinding.controlHeadView.viewQuitEnable(false)
                            mBinding.btnSetHome.isEnabled = false
                            mShared.setCanRun(false)
                            mShared.viewViewMappingEnable(false)
                        }

                        else -> {}
                    }
                }
            }else{
                // With no mission, every mission and point control is available. Set home stays
                // off until a mission enables it through handlerSetHomeEnable.
                mBinding.controlHeadView.viewQuitEnable(true)
                mBinding.controlHeadView.viewSettingEnable(true)
                //这个没启动的时候
                mBinding.btnMissionNast.isEnabled = true
                mBinding.btnMissionDetection.isEnabled = true
                mBinding.btnReleaseHook.isEnabled = true
                mBinding.btnSetHome.isEnabled = false
                mShared.setCanRun(false)
                //点位
                mBinding.btnEditPoint.isEnabled = true
            }
        }else{
            mBinding.controlHeadView.viewQuitEnable(true)
            mBinding.btnMissionNast.isEnabled = false
            mBinding.btnMissionDetection.isEnabled = false
            mBinding.btnReleaseHook.isEnabled = false
            mBinding.btnSwitchLight.isEnabled = false
            mBinding.btnMarkPoint.isEnabled = false
            mBinding.tvReset.alpha = 0.5f
            FlyConfig.setBtnEnable(mBinding.btnReturnHome,false)
            mBinding.btnStop.isEnabled = false
            mBinding.btnSetHome.isEnabled = false
            mBinding.btnSetHome.setState(false)
            mHomeSelectAnim.cancel()
            mBinding.ivMappointtarget.visibility = View.INVISIBLE
            mBinding.ivHomeMarker.clearAnimation()
            mBinding.ivHomeMarker.invalidate()
            mBinding.ivHomeMarker.visibility = View.INVISIBLE
            mShared.setHomeMode(false)
            mShared.setShowHomePosition(true)
            mShared.setCanRun(false)
            // The mapping view stays allowed while disconnected, as long as no mission is working
            // or paused.
            mShared.viewViewMappingEnable(!missionIsWorking)

                if (mReleaseHookDialog != null && mReleaseHookDialog!!.isShowing) {
                    mReleaseHookDialog!!.dismiss()
                }
                if (mSlideViewDialog != null && mSlideViewDialog!!.isShowing) {
                    mSlideViewDialog!!.dismiss()
                }
                // Unchecking a toggle that was checked fires onCheckedChanged(false), which also
                // sets mission status 0.
                if (mTaskDialog != null && mTaskDialog!!.isShowing) {
                    mBinding.btnMissionNast.isChecked = false
                    mBinding.btnMissionDetection.isChecked = false
                    mTaskDialog!!.dismiss()
                }
                if (mRunCatchxDlg!=null &&
                    mRunCatchxDlg!!.isVisible){
                    mRunCatchxDlg!!.dismiss()
                }
                // An upload cut off by the lost link is cancelled and reported as failed, and main
                // handler message 111 is sent.
                if (mSendProgessDlg.isShowing) {
                    mSendProgessDlg.cancel()
                    val showstr = (getString(R.string.catchx_task_upload_failed))
                    toast(showstr)
                    Define.SendMainHanderMsg(111, 1, 0)
                }

                if (mShared.mission.value!=null){
                    mShared.mission.value!!.checkUI()
                    mBinding.btnEditPoint.isEnabled = false
                    mBinding.controlHeadView.viewSettingEnable(false)
                }else{
                    mBinding.btnEditPoint.isEnabled = true
                    mBinding.controlHeadView.viewSettingEnable(true)
                }
        }
    }

   /**
    * Offers the reset only when the nests can be reset or a ready cast mission holds auto cast
    * points. Kotlin's or evaluates both checks. When the slide completes, any auto cast points are
    * cancelled before the nest states are reset.
    */
   private fun isResetNestHook(){
       if (!Define.uavConnected) return

       if (Define.isCanResetNest() or checkCastMissionReset()) {
           val resetTitle = getString(R.string.catchx_black_reset_space_cast)
           val slideHint = getString(R.string.catchx_dialog_slide_to_confirm)
           showSlideDialog(3,resetTitle,slideHint,object :SlideDialog.OnSlideListener{
               override fun onSlideComplete(dialog: BaseDialog) {
                   //如果有自动映射选点则全部取消
                   if (mShared.mission.value!=null  && mShared.mission.value is ProCast2Mission){
                       if ((mShared.mission.value!! as ProCast2Mission).hasAutoCastPoint()){
                           (mShared.mission.value!! as ProCast2Mission).cancelAllAutoCastPoint()
                       }
                   }
                   resetNestHook()
                   toast(getString(R.string.catchx_reset_success))
               }
           })
       }
    }

    /**
     * Clears nest state in Define and in the nest view, and dims the reset text until the next
     * reset flag update.
     */
    private fun resetNestHook(){
        Define.resetNestStates()
        mBinding.viewNest2State.resetView()
        mBinding.tvReset.alpha = 0.5f
    }

    fun toast(message :String) {
        ToastUtils.show(message)
    }

    fun distance(point1: LatLng?, point2: LatLng?): Double {
        if (point1 != null && point2 != null) {
            var dis = 0.0
            val decimalSymbols = DecimalFormatSymbols(Locale.ROOT)
            decimalSymbols.decimalSeparator = '.'
            val decimalFormat = DecimalFormat("#.##", decimalSymbols)
            val s = decimalFormat.format(point1.distanceTo(point2))
            dis = s.toDouble()
            return dis
        }
        return 0.0
    }

    /**
     * The first press enters picking mode. The second press, while the target is visible, asks for
     * confirmation, passing whether the screen center lies farther than safeDistance from the
     * circle center. During a guide it just leaves picking mode. Nothing happens without a link,
     * or without a socket on the second press.
     */
    private fun setHome(){
        if (!Define.uavConnected) return

        if (mBinding.ivMappointtarget.visibility == View.VISIBLE) {
            //原点校正
            val over = distance(mShared.screenCenterPosition.value,
                mShared.getCirclePosition()) > SPCatchXBlackManager.getInstance().safeDistance
            if (Define.mavlinkTcpSocket != null){
                //避免在引导界面时修改了原点
                if (GuideCatchXPro.isGuiding) {
                    Define.getIns().workstat = WORKSTAT.WORK_READLY
                    mHomeSelectAnim.cancel()
                    mBinding.ivMappointtarget.visibility = View.INVISIBLE
                    mBinding.ivHomeMarker.clearAnimation()
                    mBinding.ivHomeMarker.invalidate()
                    mBinding.ivHomeMarker.visibility = View.INVISIBLE
                    mShared.setHomeMode(false)
                    mShared.setShowHomePosition(true)
                } else {
                    MessageDialog.Builder(requireContext())
                        .setMessage(R.string.catchx_point_set_home)
                        .setCancelable(false)
                        .setListener(SetHomeListener(over, this))
                        .show()
                }
            }

        }else{
            mShared.setShowHomePosition(false)
            mShared.setHomeMode(true)
            mShared.homeEnable(true)
            mBinding.ivMappointtarget.visibility = View.VISIBLE
            mBinding.ivHomeMarker.visibility = View.VISIBLE
            // The marker moves up by 20 pixels over 700 ms and back, repeating until resetHome or
            // a disconnect cancels it.
            mHomeSelectAnim.duration = 700  //设置动画持续时间
            mHomeSelectAnim.repeatCount = Animation.INFINITE                  //不断重复
            mHomeSelectAnim.repeatMode = Animation.REVERSE
            mBinding.ivHomeMarker.animation =
                mHomeSelectAnim                          //加入动画
            mHomeSelectAnim.start()
            Define.getIns().workstat = WORKSTAT.WORK_READLY
            // The current rover mode is saved in Define before command 176 is sent.
            Define.pre_rover_mode = Define.getIns().rover_mode
            Define.SendCommand(176, 1f, 5f, 0f, 0f, null)
        }
    }

    /**
     * True only when the mission is a cast mission in READLY that holds auto cast points. Any
     * other mission, or none, gives false.
     */
    private fun checkCastMissionReset():Boolean{
        if (mShared.mission.value!=null
            && mShared.mission.value is ProCast2Mission){
            val mission = mShared.mission.value!! as ProCast2Mission
            if (mission.getWorkState() != MISSION_READLY){
                return false
            }
            if (mission.hasAutoCastPoint()){
                return true
            }
        }
        return false
    }

    /**
     * Reuses a dialog already registered under the tag, refreshes its slide callback and texts,
     * and shows it only when it is not visible, so repeated taps do not stack copies.
     */
    private fun showValidation(slideToUnlock: SlideToUnlock) {
        val runCatchxTag = "SlideFragmentValidation"
        mRunCatchxDlg = childFragmentManager.findFragmentByTag(runCatchxTag) as RunCatchxDlg?
        if (mRunCatchxDlg == null){
            mRunCatchxDlg = RunCatchxDlg()
        }

        mRunCatchxDlg!!.setSlideToUnlock(slideToUnlock)
        mRunCatchxDlg!!.setTaskItems(requireContext(),true,6,
            resources.getString(R.string.catchx_task_whether_run),
            resources.getString(R.string.catchx_task_slide_to_start)
        )

        if (mRunCatchxDlg!!.isVisible.not()){
            mRunCatchxDlg!!.show(childFragmentManager, runCatchxTag)
        }
    }

    private var mSlideViewDialog: BaseDialog? = null

    /**
     * Each call builds a new dialog and overwrites mSlideViewDialog, so only the latest one can be
     * dismissed through that field.
     */
    private fun showSlideDialog(type: Int,title:String,hint:String,listener: SlideDialog.OnSlideListener) {
        mSlideType = type
        val builder =SlideDialog.Builder(requireContext())
        mSlideViewDialog = builder
            .setTitle(title)
            .setSlideHint(hint)
            .setSlideListener(listener)
            .addOnDismissListener {
                mSlideType = 0
            }
            .create()
        mSlideViewDialog!!.show()
    }


    /**
     * Runs checkBlock directly when no point addition needs confirming. Otherwise the user must
     * confirm leaving, which removes the edit fragment before checkBlock, or cancel, which runs
     * cancelBlock. In both non-cancel paths the edit fragment is removed first.
     */
    fun checkPointEdit(
        checkBlock: () -> Unit = { },
        cancelBlock : () -> Unit = { }
    ) {
        if (mPointManageFragment.needCheckQuitAddPoint()) {
            MessageDialog.Builder(mActivity)
                .setTitle(getString(R.string.catchx_leave_confirm))
                .setMessage(getString(R.string.catchx_leave_content_not_save))
                .setConfirm(getString(R.string.catchx_leave))
                .setCancelable(false)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        mPointManageFragment.removeEditFragment()
                        checkBlock()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                        cancelBlock()
                    }
                })
                .show()
        } else {
            mPointManageFragment.removeEditFragment()
            checkBlock()
        }
    }

    /**
     * Sends two commands in a chain, and the second is sent only after the first reports success.
     * isPhoneRtl stays true for the whole sequence and is cleared on every outcome. On success the
     * stop button resets, a voice message is optional, and message 502 is sent for a working
     * mission.
     */
    internal fun underMissionRtl(needPlayVoice :Boolean){
        Define.getIns().workstat = WORKSTAT.WORK_READLY
        Define.getIns().isPhoneRtl = true
        Define.SendCommand(176,1f, 5f, 0f, 0f){
            //判断成功
            if (it) {
                Define.SendCommand(176, 1f, 11f, 0f, 0f) {
                    Define.getIns().isPhoneRtl = false
                    if (it){
                        mBinding.btnStop.isEnabled = true
                        mBinding.btnStop.setState(false)
                        if (needPlayVoice) {
                            Define.SendMainHanderMsg(700, 0, 0)
                        }
                        if (missionIsWorking) {
                            Define.SendMainHanderMsg(502, 0, 0)
                        }
                    }else{
                        val showstr = resources.getString(R.string.catchx_command_execution_failed)
                        toast(showstr)
                    }
                }
            } else {
                Define.getIns().isPhoneRtl  = false
                val showstr = getString(R.string.catchx_command_execution_failed)
                toast(showstr)
            }
        }
    }



    override fun handlerRefreshEkf(ekfVar: Float) {
        mBinding.controlHeadView.showEkf(ekfVar)
    }

    override fun handlerBoatReturn() {
        resetHome()
    }

    override fun handlerStateNest() {
        mShared.viewReset(true)
    }

    /**
     * Publishes the latest boat state and shows its distance to home, or 0 when no home is known.
     */
    override fun handlerBoatPosition() {
        mShared.setUavCatchx(
            Define.getIns().uavCatchx
        )
        var distanceHome = 0.0
        if (mShared.homePosition.value != null) {

            distanceHome = distance(Define.getIns().uavCatchx.pos.toLatLng(), mShared.homePosition.value!!)

        }
        mBinding.controlHeadView.showDistance(distanceHome)

    }

    override fun handlerBoatSatelliteSpeed(satellite: Int, speed: String) {
        mBinding.controlHeadView.showBoatSatelliteSpeed(satellite,speed)
    }

    override fun handlerBoatBattery(battery: Double) {
        mBinding.controlHeadView.showBattery(battery)
    }

    override fun handlerHomePosition(homePoint: Point) {
            mShared.setHomePosition(homePoint.toLatLng())
    }

    override fun getCatchxHandlerContext() = mActivity

    /**
     * arg1 == 1 means connected, and arg2 carries the work mode. The one-time steps guarded by
     * isNeedPlaying run once after startup and once after each disconnect: the home fetch,
     * showView(1), the voice prompt, the version request and the settings guide.
     */
    override fun handlerConnect(msg: Message) {
        if (msg==null) return

        if (msg.arg1 == 1) {
            //成功连接
            /*1.UI更变*/
            mBinding.controlHeadView.showWifiStatus(true)
            if (missionIsWorking) {
                mShared.setSetting(false)
            }

            /*2.TTS播报*/
            if (isNeedPlaying) {
                isNeedPlaying = false
                resetHome()
                /*3.获取原点*/
                if (!missionIsWorking)
                    // The home is fetched only when no mission is working or paused, and its
                    // result is handled in handlerConnectHome.
                    Define.mavlinkTcpSocket.getHome { handlerConnectHome(it) }
                showView(1)
                TTSUtils.getInstance().playVoice(mActivity,"boat_connected",null)
                UserManager.setConnectDevice("catchx_pro")
                if (Define.getIns().uiCompassHandler != null) {
                    Define.SendCommpassHanderMsg(603, 0, 0, null)
                }
                Define.mavlinkTcpSocket.getUavVersion()

                val setting = mBinding.controlHeadView.findViewById<View>(R.id.imgSetting)
                if (GuideCatchXPro.guideNeedSetting()){
                    if (mSonarXViewModel.mShowSmallSonar.value == false){
                        needBack2GuideSetting = true
                    }else{
                        //只有小雷达显示的时候才可以退回
                        GuideCatchXPro.guideSettingStep1(
                            this@ProControlFragment,
                            setting,
                            object : OnGuideListener {
                                override fun next() {
                                    setting.performClick()
                                    EventBus.getDefault().post(MessageDataEvent(2))
                                }
                            }
                        )
                    }

                }


            }

            /*5.获取任务*/
            val mission = mShared.mission.value
            // A mission kept across the drop is told the link is back before the work mode is
            // applied.
            mission?.reconnectMission()
            if (mShared.workMode.value!=null){
                // LiveData notifies observers even for an equal value, so the mode is set only
                // when it changes. This keeps showView from re-running for the same mode.
                if (msg.arg2 != mShared.workMode.value){
                    mShared.setWorkMode(msg.arg2)
                }
            }else{
                mShared.setWorkMode(msg.arg2)
            }

            // Maps the boat's work mode to a head view state. Modes other than 0, 5, 10 and 11
            // show -1.
            when(msg.arg2){
                0 ->{
                    mBinding.controlHeadView.showState(4)
                }
                5 ->{
                    mBinding.controlHeadView.showState(7)
                }
                10 ->{
                    mBinding.controlHeadView.showState(3)
                }
                11 ->{
                    mBinding.controlHeadView.showState(5)
                }
                else ->{
                    mBinding.controlHeadView.showState(-1)
                }
            }

        }  else {
            //断开连接
            /*1.UI更变*/
            Define.uavConnected = false
            Define.mavlinkTcpSocket.timerMavlink = null
            /*2.TTS播报*/
            mBinding.controlHeadView.showWifiStatus(false)
            if (!isNeedPlaying) {
                TTSUtils.getInstance().playVoice(mActivity,"boat_disconnected",null)
            }

            if (Define.getIns().uiCompassHandler != null) {
                Define.SendCommpassHanderMsg(601, 0, 0, null)
            }

            isNeedPlaying = true
            /*4.关闭TASK*/
            showView(0)
            if (mSendProgessDlg.isShowing) {
                mSendProgessDlg.cancel()
                val showstr = (getString(R.string.catchx_task_upload_failed))
                toast(showstr)
                Define.SendMainHanderMsg(111, 1, 0)
            }

        }
    }

    private fun createNoHomeDialog(): BaseDialog? {
        return MessageDialog.Builder(mActivity)
            .setTitle(R.string.catchx_map_reminder)
            .setMessage(R.string.catchx_failed_obtain_home_point)
            .setCancel("")
            .create()
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it stops the link timer, then shows
     * the no-home dialog on a failed fetch, posted to the UI thread, or dismisses it on success.
     */
    private fun handlerConnectHome(state: Boolean){


        //防止已经退出界面了，再去弹框和修改
        if (mActivity.isFinishing) return

        if (Define.mavlinkTcpSocket.timerMavlink != null) {
            Define.mavlinkTcpSocket.timerMavlink!!.stop()
            Define.mavlinkTcpSocket.timerMavlink = null
        }
        if (!state) { //获取home也失败了
            mActivity.runOnUiThread {
                if (mNoHomeDialog == null) {
                    mNoHomeDialog = createNoHomeDialog()
                }
                mNoHomeDialog?.show()
            }
        } else {

            if (mNoHomeDialog != null && mNoHomeDialog!!.isShowing) {
                mNoHomeDialog?.dismiss()
            }
        }
    }

    override fun handlerSetFail(error: String) {
        toast(error.toString())
    }

    //开始工作
    override fun handlerWorkStart(){
        val showstr = getString(R.string.catchx_toast_mission_executed)
        toast(showstr)
        mShared.mission.value?.workStateChange(MissionState.MISSION_WORKING)
        mBinding.btnStop.setState(false)
        mBinding.btnStop.isEnabled = true
        mBinding.controlHeadView.viewQuitEnable(false)
        mBinding.controlHeadView.viewLogEnable(false)
        mSendProgessDlg.cancel()
        startDispose()
    }

    private var isNeedPlaying = true

    /**
     * Without a mission, message 503 is sent with the failure text. Otherwise the progress bar is
     * sized to the waypoint count, writing starts, and the retry budget is set to 4.
     */
    override fun handlerWorkMissionUpload(){

        if (mShared.mission.value == null) {
            Define.SendMainHanderMsg(503, 0, 0,
                resources.getString(R.string.catchx_switch_mode_failed))
            return
        }

        if (mSendProgessDlg.isShowing) {
            mSendProgessDlg.cancel()
        }
        mSendProgessDlg.max = mShared.mission.value!!.getMissionSize()
        mSendProgessDlg.show()
        mSendProgessDlg.progress = 1
        Define.mavlinkTcpSocket.startWirteWp(mShared.mission.value!!.getMissionList())
        uploadcount = 4


    }
    //发送航点进度回调
    override fun handlerWorkMissionUploadProgress(progress: Int) {
        // Offset by one to match the starting value of 1 set when the upload begins.
        mSendProgessDlg.progress = progress+1
    }

    /**
     * State 0 starts the mission unless the upload was cancelled, in which case uploadcount is at
     * least 10. Any other state spends one retry and rewrites the whole waypoint list. Nothing
     * happens when the mission has already been cleared.
     */
    override fun handlerWorkSendWPOk(state: Int) {
        Log.d("wuuu","handlerWorkSendWPOk: state--$state ---uploadcount:$uploadcount")
        if (mShared.mission.value == null) {
            return
        }
        if (state == 0) {    //成功

            if (uploadcount < 10) {
                mShared.mission.value!!.startMission()

            }else{
                if (mSendProgessDlg.isShowing) {
                    mSendProgessDlg.dismiss()
                }
                val showstr = (getString(R.string.catchx_task_upload_failed))
                toast(showstr)
            }
        } else {
            //失败则重新上传
            if (uploadcount < 10) {
                uploadcount -= 1
                if (uploadcount > 0) {
                    if (mSendProgessDlg.isShowing) {
                        mSendProgessDlg.cancel()
                    }
                    // Waits one second on the calling thread before restarting the upload.
                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                    mSendProgessDlg.max = mShared.mission.value!!.getMissionSize()
                    mSendProgessDlg.show()
                    mSendProgessDlg.progress = 1
                    Define.mavlinkTcpSocket.startWirteWp(mShared.mission.value!!.getMissionList())
                } else {
                    if (mSendProgessDlg.isShowing) {
                        mSendProgessDlg.cancel()
                    }
                    val showstr = (getString(R.string.catchx_task_upload_failed))
                    toast(showstr)
                }
            } else {
                if (mSendProgessDlg.isShowing) {
                    mSendProgessDlg.cancel()
                }
                val showstr = (getString(R.string.catchx_task_upload_failed))
                toast(showstr)
            }
        }
    }

    //任务完成
    override fun handlerWorkMissionSuccess() {
        val showstr = getString(R.string.catchx_task_finish)
        toast(showstr)
        TTSUtils.getInstance().playVoice(mActivity,"boat_mission_complete",null)
        Define.SendCommand(176, 1f, 5f, 0f, 0f, null)

        Define.usestop = false
        Define.getIns().workstat = WORKSTAT.WORK_READLY
        if (mShared.mission.value != null) {
            mShared.mission.value!!.workStateChange(MissionState.MISSION_CLOSE)
            Define.mavlinkTcpSocket.clearMission()
        }
        stopDispose()
        mBinding.controlHeadView.viewQuitEnable(true)
        mBinding.controlHeadView.viewLogEnable(true)
    }

    //执行错误
    override fun handlerWorkFailed(error: String?) {
        var error = error
        mSendProgessDlg.cancel()
        Define.SendMainHanderMsg(111, 1, 0)
        if (StringUtils.isEmpty(error)) {
            error = getString(R.string.catchx_task_execution_failed)
        }
        toast(error!!)
    }

    //任务停止
    override fun handlerWorkStop() {

        if (mShared.mission.value != null) {
            mShared.mission.value!!.workStateChange(MissionState.MISSION_CLOSE)
            Define.mavlinkTcpSocket.clearMission()
        }
        stopDispose()
        mBinding.controlHeadView.viewQuitEnable(true)
        mBinding.controlHeadView.viewLogEnable(true)

        checkUIEnable()
    }


    /**
     * Waypoint arrivals are passed on only while the mission is WORKING, and the last sequence
     * number is stored in Define.perseq.
     */
    override fun handlerWorkReachWP(seq: Int) {
        if (mShared.mission.value != null) {
            if (mShared.mission.value!!.getWorkState() == MISSION_WORKING) {
                mShared.mission.value!!.reachedWP(seq)
                Define.perseq = seq

            }
        }
    }

    /**
     * 1 allows running and locks set home, 3 only locks set home, and any other value blocks
     * running and unlocks set home.
     */
    override fun handlerSetHomeEnable(arg1: Int) {
        when (arg1) {
            1 -> {
                mShared.setCanRun(true)
                mBinding.btnSetHome.isEnabled = false
            } 3 -> {
                mBinding.btnSetHome.isEnabled = false
            } else -> {
                mShared.setCanRun(false)
                mBinding.btnSetHome.isEnabled = true
            }

        }
    }

    override fun handlerExt(message: Message) {
        val what = message.what
    }

    /**
     * Captures the mission at the moment of the tap and passes the confirmation dialog to
     * sliderSuccess once the slide completes.
     */
    private fun slideToUnlockFor(mission: BaseMissionInterface?): SlideToUnlock =
        object : SlideToUnlock {
            override fun onCancel() {}

            override fun onSlideComplete() {
                ProControlFragmentInitView8Inner1(this@ProControlFragment, mission).sliderSuccess(mRunCatchxDlg?.dialog)
            }
        }

    /**
     * Stops the track log ticker without writing an end time, then unregisters from EventBus.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mLogSaveDisposable?.let {
            it.dispose()
        }

        EventBus.getDefault().unregister(this)

    }

    /**
     * One container instance serves the whole lifetime of this class and is added in initView.
     */
    private val mPointManageFragment by lazy { PointContainerFragment() }

    /**
     * Gives the month currently selected on the sonar bar to callers outside this class.
     */
    fun getSeekBarMonth(): Int {
        return mBinding.seekBarSonar.getMonth()
    }

    /**
     * 设置clickviewevent控制点位点击置灰
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setClickViewEvent(event: ClickViewEvent) {
        // Shows or hides viewEmpty according to the event flag, which greys out point clicks.
        if (event.show) {
            mBinding.viewEmpty.visibility = View.VISIBLE
        } else {
            mBinding.viewEmpty.visibility = View.GONE
        }
    }

    /**
     * Handles guide buttons posted from child views. Skip actions press set home. Next actions
     * remove a GuideMoveMap overlay if it is the first child, run step 2, and on completion post
     * MessageDataEvent(1) and recompute enablement, which was skipped while guiding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun FragmentChildClicked(msgToSend: MsgToSend) {
        when(msgToSend.content){

            "guide_setting_home_desc" ->{
                GuideCatchXPro.guideSettingStep5(
                    mActivity,
                    null
                )
            }

            "guide_nast_skip" ->{
                mBinding.btnSetHome.performClick()
            }

            "guide_nast_next" ->{
                if (mBinding.flSettingContainer.getChildAt(0) is GuideMoveMap){
                    mBinding.flSettingContainer.removeViewAt(0)
                }

                GuideCatchXPro.guideCastStep2(
                    mActivity as AppCompatActivity, mBinding,
                    object : OnGuideCompletedListener {
                        override fun onCompleted() {
                            EventBus.getDefault().post(MessageDataEvent(1))
                            checkUIEnable()
                        }
                    }
                )
            }

            "guide_multi_skip" ->{
                mBinding.btnSetHome.performClick()
            }

            "guide_multi_next" ->{
                if (mBinding.flSettingContainer.getChildAt(0) is GuideMoveMap){
                    mBinding.flSettingContainer.removeViewAt(0)
                }
                GuideCatchXPro.guideMultiStep2(
                    mActivity, mBinding,
                    object : OnGuideCompletedListener {
                        override fun onCompleted() {
                            EventBus.getDefault().post(MessageDataEvent(1))
                            checkUIEnable()
                        }
                    }
                )

            }

            "guide_region_skip" ->{
                mBinding.btnSetHome.performClick()
            }

            "guide_region_next" ->{
                if (mBinding.flSettingContainer.getChildAt(0) is GuideMoveMap){
                    mBinding.flSettingContainer.removeViewAt(0)
                }
                GuideCatchXPro.guideRegionStep2(
                    mActivity, mBinding,
                    object : OnGuideCompletedListener {
                        override fun onCompleted() {
                            EventBus.getDefault().post(MessageDataEvent(1))
                            checkUIEnable()
                        }
                    }
                )

            }
        }
    }
}
