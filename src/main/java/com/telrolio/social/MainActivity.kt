/*
 * Main home screen that hosts the map fragment, a pager of selectable devices, the user's sailing
 * totals, a promotional banner and a firmware-update badge. onCreate starts a coroutine that
 * repairs local log rows lacking an id, registers the ViewModel observers, attaches the map
 * fragment and requests version, banner and, for logged-in users, profile data plus a log sync.
 * syncLog enqueues a WorkManager job; when it succeeds, user info is fetched again, and the
 * mUserInfo observer then refreshes the profile panel and map points. That observer also runs one
 * more sync if userLogged found pending uploads at login. Request codes 273 and 274 come from
 * launches in initView and drive the refreshes in onActivityResult.
 */
package com.telrolio.social

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.telrolio.base.bean.UserInfo
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.social.adapter.HomeDeviceAdapter
import com.telrolio.social.api.CommonService
import com.telrolio.social.app.SocialApp
import com.telrolio.social.app.isUserLogin
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.bean.BannerBean
import com.telrolio.social.databinding.SocialActivityHomeBinding
import com.telrolio.social.ui.home.LogWorkManager
import com.telrolio.social.ui.home.MainViewModel
import com.telrolio.social.ui.login.LoginActivity
import com.telrolio.social.ui.map.MapHomeFragment
import com.telrolio.social.ui.mine.MineActivity
import com.telrolio.social.ui.teach.TeachActivity
import com.telrolio.social.widget.MyRectangleIndicator
import com.telrolio.social.widget.dialog.AppStoreDialog
import com.telrolio.social.widget.dialog.DroneDebugDialog
import com.telrolio.socialbase.ext.getDp
import com.telrolio.socialbase.imageloader.loadImage
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch
import com.telrolio.update.uitls.UpdateUtil
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<SocialActivityHomeBinding, MainViewModel>() {

    /**
     * Set by userLogged when pending upload rows exist at login; the mUserInfo observer clears it
     * and calls syncLog once.
     */
    private var hasUploadLog = false

    /**
     * Id of the last sync request enqueued here, cancelled explicitly on the next syncLog in
     * addition to the tag-based cancel.
     */
    private var lastLogWorkId: UUID? = null

    private lateinit var mapFragment: MapHomeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("Tag", "goNextActivity: ${LanguageUtils.getAppContextLanguage()} ${getString(R.string.social_login)}")
        launch({
            //修复日志数据不同步BUG数据
            fixBugSyncLogData()
        })
        initViewModels()
        initView()
        // Reuses a fragment restored under the "map" tag after recreation, otherwise creates one,
        // so the container holds a single map instance.
        mapFragment = supportFragmentManager.findFragmentByTag("map") as? MapHomeFragment
            ?: MapHomeFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.fl_container_map, mapFragment, "map").commit()
        mViewModel.checkAppVersion()
        mViewModel.getBanner()

        // Profile fetch and log sync are skipped entirely for guests.
        if (isUserLogin()) {
            mViewModel.getUserInfo()
            syncLog()
        }

        //检查是否有连接的设备
        checkDeviceConnect()
        checkDroneFirmware()
        // Cached user data is shown at once; the network result from getUserInfo later overwrites
        // it through the mUserInfo observer.
        if (UserManager.getUserInfo() != null) showInfo(UserManager.getUserInfo()!!)
    }

    /**
     * 修复日志数据不同步BUG问题
     */
    private suspend fun fixBugSyncLogData() {
        // Runs on the IO dispatcher. Every log row with a null id gets a random UUID and fresh
        // timestamps, but only the first such row receives totals from the frames that have no log
        // id: distance is their summed distance and duration is the frame count. Example: two
        // null-id logs and 30 orphan frames of distance 1.5 give the first log distance 45.0 and
        // duration 30, and all 30 frames are reassigned to its new id. The second log only gets an
        // id and times. All rows are then written back in one update.
        withContext(Dispatchers.IO) {
            var nullIdLogList = TelrolioDatabase.getInstance(SocialApp.instance()).logEntityDao().getNullIdEntity()
            if (nullIdLogList.isNotEmpty()) {
                val logFrameEntities = TelrolioDatabase.getInstance(SocialApp.instance()).logFrameDao().getNullLogId()
                for (i in nullIdLogList.indices) {
                    nullIdLogList[i].logId = UUID.randomUUID().toString()
                    nullIdLogList[i].createTime = System.currentTimeMillis()
                    nullIdLogList[i].updateTime = System.currentTimeMillis()
                    if (i == 0) {
                        nullIdLogList[i].distance = logFrameEntities.sumOf { e -> e.distance.toDouble() }
                        nullIdLogList[i].duration = logFrameEntities.size
                        TelrolioDatabase.getInstance(SocialApp.instance()).logFrameDao()
                            .upNullLogId(nullIdLogList[i].logId)
                    }
                }
                TelrolioDatabase.getInstance(SocialApp.instance()).logEntityDao().updateLogEntities(nullIdLogList)
            }
        }
    }

    /**
     * 检查是否已有连接的设备
     */
    private fun checkDeviceConnect() {
        // Maps the stored device string to a pager page in the same order the start button uses.
        // Null or unknown values leave the pager on its current page.
        when (UserManager.getConnectDevice()) {
            "catchx_mini" -> {
                mBinding.vpDevice.currentItem = 0
            }

            "catchx_black" -> {
                mBinding.vpDevice.currentItem = 1
            }

            "catchx_pro" -> {
                mBinding.vpDevice.currentItem = 2
            }

            "sonarx" -> {
                mBinding.vpDevice.currentItem = 3
            }
        }
    }

    /**
     * 同步日志
     */
    fun syncLog() {
        // Does nothing when offline or logged out. Cancelling by tag and by lastLogWorkId before
        // enqueueing keeps this path from stacking sync jobs.
        if (NetworkUtils.isConnected()) {
            if (!isUserLogin()) return
            WorkManager.getInstance(SocialApp.instance())
                .cancelAllWorkByTag("syncLogData")
            if (null != lastLogWorkId) {
                WorkManager.getInstance(SocialApp.instance()).cancelWorkById(lastLogWorkId!!)
            }
            val logWorkRequest = OneTimeWorkRequest.Builder(LogWorkManager::class.java)
                .addTag("syncLogData")
                .build()
            lastLogWorkId = logWorkRequest.id
            val workInfoLiveData =
                WorkManager.getInstance(SocialApp.instance()).getWorkInfoByIdLiveData(logWorkRequest.id)
            // The observer is bound to this activity's lifecycle. On SUCCEEDED, user info is
            // fetched again so the totals include the uploaded logs.
            workInfoLiveData.observe(this) { workInfo ->
                Log.d("wusss", "workInfo: $workInfo")
                // The LiveData can emit null before WorkManager has a record for the id.
                if (workInfo == null)
                    return@observe
                Log.d("wusss", "syncLog: $workInfo")
                if (WorkInfo.State.SUCCEEDED == workInfo.state) {
                    if (isUserLogin()) mViewModel.getUserInfo()
                } else if (WorkInfo.State.FAILED == workInfo.state) {
                    val outputData = workInfo.outputData
                    outputData.getString("output_data")
                }
            }
            WorkManager.getInstance(SocialApp.instance()).enqueue(logWorkRequest)
        }
    }

    /**
     * 订阅
     */
    private fun initViewModels() = mViewModel.run {
        // Each emitted version bean opens an update dialog built from it.
        appVersionBean.observe(this@MainActivity) {
            //检查更新
            val builder: AppStoreDialog.Builder = AppStoreDialog.Builder(this@MainActivity)
            builder.setUpdateMessage(it).show()
        }
        mBanners.observe(this@MainActivity) { data ->
            setBannerData(data)
        }
        // Any exception from displaying the bean or refreshing the map is caught and printed, so
        // the pending-sync check after it is skipped in that case.
        mUserInfo.observe(this@MainActivity) { bean ->
            try {
                showInfo(bean)
                mapFragment.queryPoints()
                if (hasUploadLog) {
                    hasUploadLog = false
                    syncLog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 展示用户信息
     */
    private fun showInfo(bean: UserInfo) {
        mBinding.llUnLogin.visibility = View.GONE
        mBinding.clInfo.visibility = View.VISIBLE
        mBinding.ivHead.loadImage(
            bean.icon,
            null,
            R.drawable.social_ic_default_avatar,
            null,
            R.drawable.social_ic_default_avatar
        )
        mBinding.tvUserName.text = bean.nickname

        try {
            val df = DecimalFormat("#.#") // 创建DecimalFormat对象并设置小数点后一位
            // sailHours is treated as seconds. Below 3600 it shows whole minutes, e.g. "1500"
            // becomes 25. Otherwise it shows hours with at most one decimal, e.g. 5400 becomes
            // "1.5".
            if (bean.sailHours.isNotEmpty()) {
                if (bean.sailHours.toDouble() < 3600) {
                    mBinding.tvSailingTime.text =
                        "${String.format("%.0f", bean.sailHours.toDouble() / 60)}${getString(R.string.social_home_min)}"
                } else {
                    mBinding.tvSailingTime.text =
                        getString(R.string.social_home_h, df.format(bean.sailHours.toDouble() / 3600).toString())
                }
            }
            // sailKilo is treated as metres. Below 1000 it is rounded half-up to whole metres,
            // e.g. "12.5" becomes 13. Otherwise it shows kilometres to one decimal, e.g. 2345
            // becomes "2.3".
            if (bean.sailKilo.isNotEmpty()) {
                if (bean.sailKilo.toDouble() < 1000) {
                    val intValue = BigDecimal(bean.sailKilo).setScale(0, RoundingMode.HALF_UP).toInt()
                    mBinding.tvSailingMileage.text =
                        "${intValue}${getString(R.string.social_home_m)}"
                } else {
                    mBinding.tvSailingMileage.text =
                        "${df.format(bean.sailKilo.toDouble() / 1000)}${getString(R.string.social_home_km)}"
                }
            }
            if (bean.sailTimes.isNotEmpty()) {
                mBinding.tvSailingCount.text = bean.sailTimes
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initView() {
        val deviceAdapter = HomeDeviceAdapter()
        mBinding.vpDevice.setAdapter(deviceAdapter)
        val indicatorViews = mutableListOf<ImageView>()
        // One dot is added per device only when the adapter has at least two devices, and the
        // first dot starts selected. The left margin is a raw value that is not passed through
        // getDp.
        for (index in deviceAdapter.mDevices.indices) {
            if (deviceAdapter.mDevices.size >= 2) {
                val indicatorView = ImageView(this)
                indicatorView.setImageResource(if (0 == index) R.drawable.social_guide_dot_s else R.drawable.social_guide_dot)
                val layoutParam = LinearLayout.LayoutParams(8.getDp(), 8.getDp())
                layoutParam.leftMargin = 24
                indicatorView.layoutParams = layoutParam
                indicatorViews.add(indicatorView)
                mBinding.llDeviceIndicator.addView(indicatorView)
            }
        }
        mBinding.ivLeft.clickWithTrigger {
            // ViewPager2 clamps the target to the valid page range, so the arrows stop at the
            // first and last device.
            mBinding.vpDevice.currentItem = mBinding.vpDevice.currentItem - 1
        }
        mBinding.ivRight.clickWithTrigger {
            mBinding.vpDevice.currentItem = mBinding.vpDevice.currentItem + 1
        }
        mBinding.vpDevice.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Keeps the device name and indicator dots in step with swipes as well as arrow
                // taps.
                mBinding.tvDeviceName.text = deviceAdapter.mDevices[position].name
                // 切换指示点选中状态
                indicatorViews.forEachIndexed { index, view ->
                    view.setImageResource(if (index == position) R.drawable.social_guide_dot_s else R.drawable.social_guide_dot)
                }
            }
        })

        mBinding.tvStart.clickWithTrigger {
            KeyboardUtils.hideSoftInput(this)
            // Each page records its device key in DroneParamManager before opening its route with
            // request code 273. Page 3 opens its route without assigning mWorkDevice, so the
            // previous value stays.
            when (mBinding.vpDevice.currentItem) {
                0 -> {
                    DroneParamManager.mWorkDevice = "catchx_mini"
                    DroneParamManager.mWorkDevice = "catchx_mini"
                    ARouter.getInstance().build("/catchxfast/index").navigation(this@MainActivity, 273)
                }

                1 -> {
                    DroneParamManager.mWorkDevice = "catchx_black"
                    ARouter.getInstance().build("/catchxblack/index").navigation(this@MainActivity, 273)
                }

                2 -> {
                    DroneParamManager.mWorkDevice = "catchx_pro"
                    ARouter.getInstance().build("/catchxblack/proindex").navigation(this@MainActivity, 273)
                }

                3 -> {
                    ARouter.getInstance().build("/sonarx/index").navigation(this@MainActivity, 273)
                }
            }
        }
        mBinding.llUnLogin.clickWithTrigger {
            LoginActivity.start(this@MainActivity)
        }
        mBinding.ivSetting.clickWithTrigger {
            // Returning from settings with request code 274 re-checks the login state in
            // onActivityResult.
            startActivityForResult(Intent(this, MineActivity::class.java), 274)
        }

        mBinding.tvTeach.clickWithTrigger {
            startActivity(TeachActivity::class.java)
        }
        // Hides the badge before opening the update screen, so it stays hidden until
        // checkDroneFirmware runs again.
        mBinding.tvDroneUpdate.clickWithTrigger {
            readFirmware()
            ARouter.getInstance().build("/update/index").navigation()
        }
    }

    /**
     * block runs only when the debug dialog invokes its next callback.
     */
    fun showIpDialog(block: () -> Unit) {
        DroneDebugDialog.Builder(this).setOnListener(object : DroneDebugDialog.OnListener {
            override fun next() {
                block()
            }
        }).show()
    }

    /**
     * banner
     */
    private fun setBannerData(mBanners: List<BannerBean>) {
        // Each call installs a new adapter over the given list. Slides rotate every 5000 ms, and
        // the lifecycle observer ties auto-play to this activity.
        mBinding.banner.apply {
            setAdapter(object : BannerImageAdapter<BannerBean>(mBanners) {
                override fun onBindView(holder: BannerImageHolder, data: BannerBean, position: Int, size: Int) {
                    holder.imageView.loadImage(data.pic)
                }
            })
            setLoopTime(5000L)
            addBannerLifecycleObserver(this@MainActivity)
            setIndicator(MyRectangleIndicator(this@MainActivity))
            setOnBannerListener { data, _ ->
                (data as BannerBean).let {
                    // Only linkType 0 with a non-empty link opens a VIEW intent. A parse or launch
                    // failure, such as no app able to handle the URI, is caught.
                    if (it.linkType == 0 && !it.link.isNullOrEmpty()) {
                        try {
                            val uri = Uri.parse(it.link)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every return to the screen, so a logout done elsewhere resets the panel.
        if (!isUserLogin()) {
            clearUserInfo()
        }
    }

    /**
     * Restores the guest layout with zeroed placeholder stats.
     */
    private fun clearUserInfo() {
        mBinding.llUnLogin.visibility = View.VISIBLE
        mBinding.clInfo.visibility = View.GONE
        mBinding.ivHead.loadImage(R.drawable.social_ic_default_avatar)
        mBinding.tvUserName.text = ""
        mBinding.tvSailingTime.text = "0H"
        mBinding.tvSailingMileage.text = "0KM"
        mBinding.tvSailingCount.text = "0"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("wu", "onActivityResult: requestCode-->$requestCode resultCode-->$resultCode")

        // Logged in: refetch user info, whose observer also refreshes map points. Otherwise: reset
        // the panel and refresh map points directly.
        if (requestCode == 2457) {
            if (isUserLogin()) {
                mViewModel.getUserInfo()
            } else {
                clearUserInfo()
                mapFragment.queryPoints()
            }
        }

        if (requestCode == 274) {
            if (isUserLogin()) {
                mViewModel.getUserInfo()
            } else {
                clearUserInfo()
                mapFragment.queryPoints()
            }
        }

        if (requestCode == 273) {
            launch({
                withContext(Dispatchers.IO) {
                    // The network check runs off the main thread. syncLog is switched back to Main
                    // because LiveData.observe must be called on the main thread.
                    if (NetworkUtils.isAvailable()) withContext(Dispatchers.Main) {
                        syncLog()
                    }
                }
                mapFragment.queryPoints()
            })
            // The map refreshes immediately and again after the coroutine's network check.
            mapFragment.queryPoints()
        }
    }

    private fun checkDroneFirmware() {
        // Shows the badge when UpdateUtil.checkUpdate reports an update in the fetched firmware
        // list.
        launch({
            val api = createApi(CommonService::class.java)
            val result = api.getFirmwareUpdate()
            val firmwareList = dataConvert(result)
            mBinding.ivDroneBadge.visibility = if (UpdateUtil.checkUpdate(firmwareList)) View.VISIBLE else View.GONE
        })
    }

    private fun readFirmware() {
        mBinding.ivDroneBadge.visibility = View.GONE
    }

    override fun userLogged(isLogin: Boolean) {
        super.userLogged(isLogin)
        LogUtils.dTag("wusss", isLogin)
        if (isLogin) {
            // The DAO query runs synchronously on the calling thread. Any matching row flags a
            // sync for the next user info update.
            val logList = TelrolioDatabase.getInstance(this).logEntityDao().getUpLoadLogEntityList("")
            if (!logList.isNullOrEmpty()) {
                hasUploadLog = true
            }
        }
    }

    override fun onBackPressed() {
        // Back press opens the launcher home screen instead of calling super, so this activity is
        // not finished by Back.
        val home = Intent()
        home.action = "android.intent.action.MAIN"
        home.addCategory("android.intent.category.HOME")
        startActivity(home)
    }

    override fun pleaseReLog() {
        // After the base handling, the panel falls back to the guest layout.
        super.pleaseReLog()
        clearUserInfo()
    }
}
