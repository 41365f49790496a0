/*
 * Hosts the main screen: it sets up five fragments in stacked containers, wires LiveData and
 * EventBus events to show, hide and swap them, and starts the MAVLink TCP socket. onCreate
 * registers EventBus, adds the fragments synchronously, attaches observers and only then starts
 * the socket. The map and sonar containers trade places in a small window through switchSonarView,
 * which swaps their layout params and tracks the current arrangement in isSmallSonar. EventBus
 * events open the settings guide and show or hide the point editor, and the back key is swallowed.
 */
package com.telrolio.catchxblack.pro.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.TTSUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackActivity
import com.telrolio.catchxblack.catchxlin.Define
import com.telrolio.catchxblack.catchxlin.connect.MavlinkTcpSocket
import com.telrolio.catchxblack.databinding.CatchxBlackActivityCatchxProBinding
import com.telrolio.catchxblack.event.MessageDataEvent
import com.telrolio.catchxblack.pro.ui.setting.ProSettingFragment
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel
import com.telrolio.droneBase.utils.LocationUtil
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.ui.fragment.PointEditEvent
import com.telrolio.droneBase.ui.viewmodel.PointViewModel
import com.telrolio.mavlink.catchxMavlink.MavLinkModeConfig
import com.telrolio.sonarx.ui.SonarXFragment
import com.telrolio.sonarx.ui.SonarXViewModel
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CatchXProActivity : BaseBlackActivity<CatchxBlackActivityCatchxProBinding>() {
    // view
    private lateinit var mMapFragment: ProMapFragmentV9
    /**
     * Like the other lateinit fragments, this is assigned in initFragment, so any access before
     * that call throws.
     */
    private lateinit var mControlFragment: ProControlFragment
    private lateinit var mSettingFragment: ProSettingFragment
    private lateinit var mSonarXFragment: SonarXFragment
    private lateinit var mPointEditFragment: ProPointEditFragment
    private val mSonarViewModel: SonarXViewModel by viewModels()
    private val mProViewModel: ProSharedViewModel by viewModels()
    private val mPointViewModel: PointViewModel by viewModels()
    /**
     * The same instance is also published as Define.mavlinkTcpSocket, so other code reaches the
     * socket through Define.
     */
    private var mMavlinkTcpSocket: MavlinkTcpSocket? = null
    /**
     * True while sonar sits in the small window and the map fills the screen, which is the layout
     * initFragment builds; switchSonarView flips it and mirrors it into SonarXViewModel.sonarView.
     */
    private var isSmallSonar = true

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册EventBus
        EventBus.getDefault().register(this)

        // Set before initView and initFragment, so setup code that reads
        // DroneParamManager.mWorkDevice sees this device.
        DroneParamManager.mWorkDevice = "catchx_pro"

        //初始化view
        initView()
        //加载碎片
        initFragment()
        //小窗点击切换
        initLayoutParams()
        //初始化状态
        initLiveData()
        //初始化mavlink建立连接
        initMavlink()
        //隐藏软键盘
        KeyboardUtils.hideSoftInput(this)

    }

    private fun initLiveData() {
        // Clearing the flag first forces switchSonarView into its else branch, which raises the
        // control and small layouts and sets isSmallSonar back to true.
        mSonarViewModel.mViewBack.observe(this) {
            isSmallSonar = false
            switchSonarView()
        }

        mProViewModel.mShowSonar.observe(this){
            Log.d("TAG", "mShowSonar: "+System.currentTimeMillis())
            // The small window and its click overlay are shown and hidden together, so the overlay
            // never takes taps over an empty area.
            mBinding.smallLayout.visibility = if (it) View.VISIBLE else View.GONE
            mBinding.viewSmallClick.visibility = if (it) View.VISIBLE else View.GONE
        }

        mProViewModel.mSettingView.observe(this){
            // The containers overlap, so the settings layout has to be raised before it draws
            // above the others; the fragment is shown only when it is hidden.
            mBinding.settingLayout.bringToFront()
            if (mSettingFragment.isHidden){
                supportFragmentManager.beginTransaction().show(mSettingFragment).commit()
            }
        }

        // Starts in step with isSmallSonar's initial true.
        mSonarViewModel.sonarView = true
    }

    private fun initLayoutParams() {
        // Taps on the overlay swap the map and the sonar between the small and the full area.
        mBinding.viewSmallClick.clickWithTrigger {
            Log.d("TAG", "viewSmallClick: "+System.currentTimeMillis())
            switchSonarView()
        }
    }

    /**
     * Locks on the activity instance, so two calls cannot interleave the flag flip and the param
     * swap.
     */
    @Synchronized
    private fun switchSonarView() {
        // Sonar small → the map layout and overlay are raised, and after the swap below the sonar
        // takes the large params while the map gets the small ones.
        if (isSmallSonar) {
            mBinding.mapLayout.bringToFront()
            mBinding.viewSmallClick.bringToFront()
            mBinding.viewSmallClick.visibility = View.VISIBLE
            isSmallSonar = false
        } else {
            mBinding.controlLayout.bringToFront()
            mBinding.smallLayout.bringToFront()
            mBinding.viewSmallClick.visibility = View.VISIBLE
            mBinding.viewSmallClick.bringToFront()
            isSmallSonar = true
        }
        // Raised last in both branches, so the point editor always stays above whichever window
        // was just raised.
        mBinding.editPointLayout.bringToFront()
        // Swapping the LayoutParams trades size and position while each fragment stays in its own
        // container; if the small layout held 200×150 params and the map layout full-screen ones,
        // one call leaves the sonar full screen and the map at 200×150.
        val smallParams = mBinding.smallLayout.layoutParams
        mBinding.smallLayout.layoutParams = mBinding.mapLayout.layoutParams
        mBinding.mapLayout.layoutParams = smallParams

        mSonarViewModel.sonarView = isSmallSonar
    }

    /**
     * 初始化view
     */
    private fun initView() {
        // The screen stays on for the activity's lifetime, and TTSUtils follows this lifecycle as
        // an observer.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        lifecycle.addObserver(TTSUtils.getInstance())
        // The encryption mode is set here, before initMavlink creates and starts the socket.
        MavLinkModeConfig.setIsEncryption(DroneParamManager.mavlinkEncrypted)

        //重置巢穴信息
        Define.resetNestStates()
    }

    /**
     * 初始化mavlink
     */
    private fun initMavlink() {
        //tcp连接
        mMavlinkTcpSocket = MavlinkTcpSocket(this)
        // Published before start(), so the global reference exists as soon as the connection
        // begins.
        Define.mavlinkTcpSocket = mMavlinkTcpSocket
        mMavlinkTcpSocket?.start()
    }

    /**
     * 初始化碎片
     */
    private fun initFragment() {
        //碎片
        mMapFragment = ProMapFragmentV9.newInstance()
        mControlFragment = ProControlFragment.newInstance()
        mSettingFragment = ProSettingFragment.newInstance()
        mSonarXFragment = SonarXFragment.newInstance()
        mPointEditFragment = ProPointEditFragment.newInstance()

        //添加碎片
        supportFragmentManager.beginTransaction().apply {
            add(R.id.control_layout, mControlFragment, "control")
            add(R.id.small_layout, mSonarXFragment, "sonar")
            add(R.id.map_layout, mMapFragment, "map")
            add(R.id.edit_point_layout, mPointEditFragment, "edit_point")
            add(R.id.setting_layout, mSettingFragment, "setting")

            // The point editor and settings start hidden; they are shown later by PointEditEvent
            // and by mSettingView.
            hide(mPointEditFragment)
            hide(mSettingFragment)
            show(mSonarXFragment)
            show(mControlFragment)
            show(mMapFragment)
            // At once, so the control fragment has registered its handler before initMavlink starts
            // the socket.
            commitNow()
        }
    }

    /**
     * Returns the fragment already attached under the tag, or else a new instance; an unknown tag
     * falls back to a new map fragment.
     */
    private fun createFragment(tag: String): Fragment {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null) return fragment
        when (tag) {
            "map" -> {
                return ProMapFragmentV9.newInstance()
            }
            "sonar" -> {
                return SonarXFragment.newInstance()
            }
            "setting" -> {
                return ProSettingFragment.newInstance()
            }
            "edit_point" -> {
                return ProPointEditFragment.newInstance()
            }
            "control" -> {
                return ProControlFragment.newInstance()
            }
            else -> {
                return ProMapFragmentV9.newInstance()
            }
        }
    }

    private fun initPermission() {

        //必要的权限检查
        if (!LocationUtil.isLocServiceEnable(this)) {
            // With the location service off, the permission request is skipped and the dialog
            // sends the user to the system location settings with request code 1025.
            MessageDialog.Builder(this)
                .setMessage(R.string.catchx_map_open_gps)
                .setConfirm(R.string.catchx_go_setting)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        //打开定位
                        val startLocService = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(startLocService, 1025)
                    }

                    override fun onCancel(dialog: BaseDialog) {

                    }
                })
                .show()
        } else {
            //请求权限
            XXPermissions.with(this)
                .permission(
                    Permission.ACCESS_COARSE_LOCATION,
                    Permission.ACCESS_FINE_LOCATION
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        ///已获取所有权限,
                    }

                    // The denial dialog links to the app's permission page for both location
                    // permissions, and cancelling does nothing.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        MessageDialog.Builder(this@CatchXProActivity)
                            .setMessage(R.string.catchx_startup_need_location_permission)
                            .setConfirm(R.string.catchx_go_setting)
                            .setListener(object : MessageDialog.OnListener {
                                override fun onConfirm(dialog: BaseDialog) {
                                    XXPermissions.startPermissionActivity(
                                        this@CatchXProActivity,
                                        arrayOf(
                                            Permission.ACCESS_COARSE_LOCATION,
                                            Permission.ACCESS_FINE_LOCATION
                                        )
                                    )
                                }

                                override fun onCancel(dialog: BaseDialog) {

                                }
                            })
                            .show()
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Define.release() runs after super.onDestroy(), and EventBus unregistering comes last.
        Define.release()
        //解绑EventBus
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: MessageDataEvent) {
        // Only event code 2 is handled, opening the settings guide; other codes are ignored.
        when (event.event) {
            2 -> {
                mSettingFragment.guideSetting()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvent(event: PointEditEvent) {
        if (event.show) {
            // The editor's camera and points are set up first, then after 200 ms it fades in; the
            // transaction is begun before the delay and committed after it.
            launch({
                val transaction = supportFragmentManager.beginTransaction()
                mPointEditFragment.setCamera(event.latitude, event.longitude, event.zoom)
                mPointEditFragment.loadPoints()
                delay(200)
                transaction.setCustomAnimations(
                    com.telrolio.droneBase.R.anim.fragment_alpha_in,
                    com.telrolio.droneBase.R.anim.fragment_alpha_out
                )
                    .show(mPointEditFragment)
                    .commit()
            })
        } else {
            // The map camera is moved, passing isDeletePoint, and the editor is hidden 200 ms
            // later.
            launch({
                mMapFragment.setCamera(
                    event.latitude,
                    event.longitude,
                    event.zoom,
                    event.isDeletePoint
                )
                delay(200)
                supportFragmentManager.beginTransaction()
                    .hide(mPointEditFragment)
                    .commit()
            })
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed so it cannot finish the activity; every other key returns false without
        // reaching super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
