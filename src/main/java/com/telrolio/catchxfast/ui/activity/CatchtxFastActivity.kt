/*
 * Hosts the map, control, point-edit and setting fragments for the "catchx_mini" work device and
 * routes MAVLink traffic through the shared Define object. onCreate prepares BLE options,
 * EventBus, screen and TTS, then adds all four fragments (editor and settings hidden) and installs
 * a CatchxHandler2 as Define's UI handler. startSocket is not called within this class; it creates
 * a MavlinkTcpSocket and starts it over TCP, or over BLE after permission and Bluetooth-power
 * checks. PointEditEvent messages show or hide the point editor after a 200 ms pause, passing the
 * camera position between map and editor. onDestroy releases Define, clears handler listeners and
 * unregisters from EventBus.
 */
package com.telrolio.catchxfast.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.viewModels
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.base.BaseFastActivity
import com.telrolio.catchxfast.catchxlin.Define
import com.telrolio.catchxfast.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.catchxfast.databinding.FastActivityCahtxBinding
import com.telrolio.catchxfast.guide.GuideCatchxMini
import com.telrolio.catchxfast.ui.fragment.CatchXFastMapFragment
import com.telrolio.catchxfast.ui.fragment.ControlFragment
import com.telrolio.catchxfast.ui.fragment.setting.SettingCatchxFragment
import com.telrolio.catchxfast.ui.handler.CatchxHandler2
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel
import com.telrolio.droneBase.boatconnect.ConnectType
import com.telrolio.droneBase.boatconnect.bluetooth.BluetoothManager1
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.fragment.PointEditEvent
import com.telrolio.droneBase.ui.fragment.PointEditFragment
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import cn.com.heaton.blelibrary.ble.Ble
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CatchtxFastActivity : BaseFastActivity<FastActivityCahtxBinding>() {

    private val mSharedViewModel: SharedViewModel by viewModels()

    private val mPointViewModel: PointViewModel by viewModels()

    private lateinit var mMapFragment: CatchXFastMapFragment

    private lateinit var mControlFragment: ControlFragment

    private lateinit var mSettingFragment: SettingCatchxFragment

    private lateinit var mPointEditFragment: PointEditFragment

    /**
     * These four getters expose the lateinit fragments; reading any of them before initFragment
     * has run in onCreate throws UninitializedPropertyAccessException.
     */
    val mapFragment get() = mMapFragment

    val settingFragment get() = mSettingFragment

    val editPointFragment get() = mPointEditFragment

    val controlFragment get() = mControlFragment

    private lateinit var mUiHandler: CatchxHandler2

    private val connectType = ConnectType.TCP


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes applicationContext rather than this activity to BluetoothManager1.
        initBleOptions()

        // Needed for getEvent to receive PointEditEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        DroneParamManager.mWorkDevice = "catchx_mini"
        initView()
        initFragment()
        // mUiHandler is assigned here, last in onCreate; onDestroy calls clearAllListener on it,
        // so an onCreate that fails earlier leaves onDestroy throwing on the uninitialized field.
        initMavlink()

    }

    private fun initMavlink() {
        mUiHandler = CatchxHandler2(this@CatchtxFastActivity)
        // The handler holds this activity and is published through the Define singleton;
        // Define.release in onDestroy is the matching teardown.
        Define.getIns().uihandler = mUiHandler
    }

    fun startSocket() {
        val mavlinkSocket = MavlinkTcpSocket()
        // Stored in Define before start, so the reference exists even while the BLE branch is
        // still waiting on permissions or Bluetooth.
        Define.mavlinkTcpSocket = mavlinkSocket
        // connectMode 0 selects TCP; any other value selects BLE, which starts only if
        // checkBlePermission runs its block, so on denial the socket is stored but never started.
        if (DroneParamManager.connectMode == 0) {
            mavlinkSocket.start(ConnectType.TCP)
        } else {
            checkBlePermission {
                mavlinkSocket.start(ConnectType.BLE)
            }
        }
    }

    private fun initView() {
        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The TTS instance follows this activity's lifecycle events.
        lifecycle.addObserver(TTSUtils.getInstance())
        Define.resetNestStates()
    }

    private fun initFragment() {

        mMapFragment = CatchXFastMapFragment.newInstance()
        mControlFragment = ControlFragment.newInstance()
        mSettingFragment = SettingCatchxFragment.newInstance()
        mPointEditFragment = PointEditFragment.newInstance()
        // All four fragments go in one commit; the editor and settings are added but hidden, so
        // later show and hide calls only toggle visibility instead of re-adding them. The tags
        // allow lookup by findFragmentByTag.
        supportFragmentManager.beginTransaction().apply {
            add(R.id.control_layout, mControlFragment, "control")
            add(R.id.map_layout, mMapFragment, "map")
            add(
                R.id.edit_point_layout,
                mPointEditFragment,
                "edit_point"
            )
            add(
                R.id.setting_layout,
                mSettingFragment,
                "setting"
            )
            hide(mPointEditFragment)
            hide(mSettingFragment)
            show(mControlFragment)
            show(mMapFragment)
            commit()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch-down anywhere first hides the map's guide edit, then the event is dispatched
        // as usual, so the tap still reaches its target.
        if (ev.action == MotionEvent.ACTION_DOWN) {

            mapFragment.hideGuideEdit()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true only for BACK, consuming it so back does nothing; other keys return false
        // without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onDestroy() {
        super.onDestroy()
        Define.release()
        mUiHandler.clearAllListener()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode keeps the fragment transactions below on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: PointEditEvent) {
        if (event.show) {
            // Show path: the editor's camera and points are set while it is still hidden, then
            // after 200 ms the fade-in show is committed.
            launch({
                val transaction = supportFragmentManager.beginTransaction()
                mPointEditFragment.setCamera(event.latitude, event.longitude, event.zoom)
                mPointEditFragment.loadPoints()
                delay(200)
                transaction.setCustomAnimations(
                    com.telrolio.droneBase.R.anim.fragment_alpha_in,
                    com.telrolio.droneBase.R.anim.fragment_alpha_out
                ).show(mPointEditFragment).commit()
            })
        } else {
            // Hide path: the map camera moves to the event's position (with the isDeletePoint
            // flag), and after 200 ms the editor is hidden without animation.
            launch({

                mMapFragment.setCamera(
                    event.latitude,
                    event.longitude,
                    event.zoom,
                    event.isDeletePoint
                )
                delay(200)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.hide(mPointEditFragment)
                transaction.commit()
            })
        }
    }


    fun showSettingView() {
        // Raises the settings container above its siblings on every call, even if already showing.
        mBinding.settingLayout.bringToFront()
        // Only commits when hidden, so repeated calls add no redundant transactions; when the
        // guide is at step 1 the setting state is set to 0 before showing.
        if (mSettingFragment.isHidden) {
            if (GuideCatchxMini.guideGuideStep() == 1) {
                mSettingFragment.setState(0)
            }
            val transaction = supportFragmentManager.beginTransaction()
            transaction.show(mSettingFragment)
            transaction.commit()
        }
    }

    private fun initBleOptions() {
        BluetoothManager1.getInstance().initBleOptions(applicationContext)
    }

    /**
     * On Android 12 (S) and up asks for the Bluetooth group plus location; below S asks for
     * location plus BLUETOOTH_CONNECT. block runs only when every permission is granted and
     * Bluetooth is on.
     */
    private fun checkBlePermission(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(this)
                .permission(Permission.Group.BLUETOOTH)
                .permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // A partial grant (all false) does nothing: no block, no dialog.
                        if (all) {
                            if (Ble.getInstance().isBleEnable) {
                                block.invoke()
                            } else {
                                // If Bluetooth is off, a status listener is registered and the
                                // user is asked to turn it on. When it comes on, the block runs
                                // once.
                                var started = false
                                // started guards against a second on-notification running block
                                // again; the callback itself stays registered.
                                Ble.getInstance().setBleStatusCallback { isOn: Boolean ->
                                    if (isOn && !started) {
                                        started = true
                                        block.invoke()
                                    }
                                }
                                // Asks the user to switch Bluetooth on; block then waits for the
                                // status callback above.
                                Ble.getInstance().turnOnBlueTooth(this@CatchtxFastActivity)
                            }
                        }
                    }

                    // On denial a dialog offers the Bluetooth settings page; cancel only closes
                    // it, and block never runs.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {

                        MessageDialog.Builder(this@CatchtxFastActivity)
                            .setMessage(R.string.mini_startup_need_ble_permission)
                            .setConfirm(R.string.catchx_go_setting)
                            .setListener(object : MessageDialog.OnListener {

                                override fun onConfirm(dialog: BaseDialog) {
                                    // 跳转到权限设置页面
                                    XXPermissions.startPermissionActivity(
                                        this@CatchtxFastActivity,
                                        Permission.Group.BLUETOOTH
                                    )
                                }

                                override fun onCancel(dialog: BaseDialog) {}
                            })
                            .show()
                    }

                })
        } else {
            // Same flow as above, with location-focused wording and settings target on denial.
            XXPermissions.with(this)
                .permission(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // Same as the S branch: if Bluetooth is already on block runs now,
                        // otherwise it runs once on the first on-notification.
                        if (all) {
                            // 判断蓝牙开关是，如果是关着的的就弹弹框请求权限，如果是开着的就直接往下走。
                            if (Ble.getInstance().isBleEnable) {
                                block.invoke()
                            } else {
                                var started = false
                                Ble.getInstance().setBleStatusCallback { isOn: Boolean ->
                                    if (isOn && !started) {
                                        started = true
                                        block.invoke()
                                    }
                                }
                                Ble.getInstance().turnOnBlueTooth(this@CatchtxFastActivity)
                            }
                        }
                    }

                    // The settings page opened here covers only the two location permissions.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        MessageDialog.Builder(this@CatchtxFastActivity)
                            .setMessage(R.string.catchx_startup_need_location_permission)
                            .setConfirm(R.string.catchx_go_setting)
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog) {
                                    // 跳转到权限设置页面
                                    XXPermissions.startPermissionActivity(
                                        this@CatchtxFastActivity,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION
                                    )
                                }

                                override fun onCancel(dialog: BaseDialog) {}
                            })
                            .show()
                    }
                })
        }
    }

}
