/*
 * Shows the current user's flight logs for one device type, with totals for duration, distance and
 * log count above a list of LogEntity rows. onCreate lets ARouter fill mDeviceType and mMapType
 * from the intent, then initView wires the RecyclerView and its listeners, then initData queries
 * the DAO on Dispatchers.IO, filtered by mDeviceType and UserManager.getUserId(). Renaming a row
 * updates it in place, while deleting one reruns initData so the totals and the list reload
 * together. Tapping a row opens ProLogDetailActivity.
 */
package com.telrolio.catchxblack.pro.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.manager.UserManager
import com.telrolio.database.TelrolioDatabase
import com.telrolio.database.entity.LogEntity
import com.telrolio.droneBase.base.BaseDroneActivity
import com.telrolio.droneBase.ext.launch
import com.telrolio.droneBase.utils.CommonUtil
import com.telrolio.dronelog.R
import com.telrolio.dronelog.databinding.LogActivityLogIndexBinding
import com.telrolio.dronelog.ui.EditNameDialog
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProLogIndexActivity : BaseDroneActivity<LogActivityLogIndexBinding>() {

    // Filled from the launching intent by ARouter injection
    @JvmField
    var mDeviceType: Int = 21

    /**
     * Not used in any query; it is only forwarded to ProLogDetailActivity as the "mapType" extra.
     */
    @JvmField
    var mMapType: Int = 1

    /**
     * Created on first access in initView; initData replaces its whole data list each time it
     * runs.
     */
    private val mAdapter: CatchXLogItemAdapter by lazy { CatchXLogItemAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initData, whose queries filter by mDeviceType; without it the field
        // defaults stay in effect.
        ARouter.getInstance().inject(this)
        Log.d("LogIndexActivity", "onCreate: $mDeviceType")
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            // 只隐藏状态栏，不隐藏导航栏
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        initView()
        initData()
    }

    private fun initView() {
        mBinding.tvQuit.setOnClickListener { finish() }
        mBinding.recycler.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.log_divider_inset)!!)
            it.addItemDecoration(itemDecoration)
            it.adapter = mAdapter

            // Only these two child ids reach the child-click listener; taps elsewhere on a row go
            // to the item click listener.
            mAdapter.addChildClickViewIds(R.id.tv_edit, R.id.tv_delete)
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                val logListBean = adapter.getItem(position) as LogEntity
                when (view.id) {
                    R.id.tv_delete -> {
                        confirmDelete(logListBean)
                    }
                    R.id.tv_edit -> {
                        editRecordName(logListBean)
                    }
                }
            }
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val logListBean = adapter.getItem(position) as LogEntity
                // The detail screen receives the tapped entity under "bean" and mMapType under
                // "mapType".
                startActivity(Intent(this, ProLogDetailActivity::class.java).apply {
                    putExtra("bean", logListBean)
                    putExtra("mapType", mMapType)
                    Log.d("wu", "initView2: $mMapType")
                })
            }
        }
    }

    private fun initData() {
        // The three totals are read one after another on the IO dispatcher, and each withContext
        // returns to the launching context before the views are set.
        launch({
            val sumTime = withContext(Dispatchers.IO) {
                TelrolioDatabase
                    .getInstance(this@ProLogIndexActivity)
                    .logEntityDao()
                    .getTotalDurationByDevice(mDeviceType, UserManager.getUserId())
            }
            val sumDistance = withContext(Dispatchers.IO) {
                TelrolioDatabase
                    .getInstance(this@ProLogIndexActivity)
                    .logEntityDao()
                    .getTotalDistanceByDevice(mDeviceType, UserManager.getUserId())
            }
            val sumTotal = withContext(Dispatchers.IO) {
                TelrolioDatabase
                    .getInstance(this@ProLogIndexActivity)
                    .logEntityDao()
                    .getTotalEntityByDevice(mDeviceType, UserManager.getUserId())
            }

            mBinding.tvSumTime.text = CommonUtil.formatTimeS(sumTime).toString()
            // Distances under 1000 are printed as they are with an "m" suffix. Larger ones are
            // divided by 1000 and formatted with grouping and two half-even decimals, so 1234567
            // gives "1,234.57km".
            val df = DecimalFormat("###,##0.00")
            df.roundingMode = RoundingMode.HALF_EVEN
            mBinding.tvSumMileage.text =
                if (sumDistance < 1000) "${sumDistance}m" else df.format(sumDistance / 1000.0f) + "km"
            mBinding.tvSumNum.text = sumTotal.toString()

            // The list is fetched only after the totals are on screen, and it replaces the
            // adapter's data.
            val result = withContext(Dispatchers.IO) {
                TelrolioDatabase
                    .getInstance(this@ProLogIndexActivity)
                    .logEntityDao().getLogEntityListByDevice(mDeviceType, UserManager.getUserId())
            }
            mAdapter.setNewInstance(result)

        }, { _, _ -> })
    }

    private fun editRecordName(logEntity: LogEntity) {
        EditNameDialog.Builder(this)
            .setTitle(R.string.log_dialog_edit_log_message)
            .setContent(logEntity.title)
            .setListener(object : EditNameDialog.OnListener {
                // logEntity is the same object the adapter holds, so setting its title and calling
                // notifyDataSetChanged redraws the row without a reload. The DAO update runs
                // directly in this callback rather than on Dispatchers.IO.
                override fun onConfirm(dialog: BaseDialog?, content: String) {
                    logEntity.title = content
                    TelrolioDatabase.getInstance(this@ProLogIndexActivity)
                        .logEntityDao()
                        .updateLogEntity(logEntity)
                    mAdapter.notifyDataSetChanged()
                    mBinding.recycler.closeMenu()
                }

                override fun onCancel(dialog: BaseDialog) {}
            }).show()
    }

    private fun confirmDelete(logEntity: LogEntity) {
        MessageDialog.Builder(this)
            .setTitle(R.string.log_dialog_delete_log_title)
            .setMessage(R.string.log_dialog_delete_log_message)
            .setConfirm(R.string.log_dialog_continue)
            .setListener(object : MessageDialog.OnListener {
                // A deletion changes the totals as well as the list, so initData reloads
                // everything instead of removing one row. The delete itself runs directly in the
                // callback.
                override fun onConfirm(dialog: BaseDialog) {
                    TelrolioDatabase
                        .getInstance(this@ProLogIndexActivity)
                        .logEntityDao()
                        .deleteLogEntity(logEntity)
                    mBinding.recycler.closeMenu()
                    initData()
                }

                override fun onCancel(dialog: BaseDialog) {}
            }).show()
    }

    /**
     * Binds each row with the distance always in metres to two decimals in the default locale
     * (12.5 gives "12.50m"). createTime must be non-null, or the row throws.
     */
    class CatchXLogItemAdapter : BaseQuickAdapter<LogEntity, BaseViewHolder>(R.layout.log_item) {
        override fun convert(holder: BaseViewHolder, item: LogEntity) {
            holder.setText(R.id.tv_distance, String.format("%.2fm", item.distance))
                .setText(R.id.tv_time, CommonUtil.formatTimeS(item.duration))
                .setText(R.id.tv_catchXName, item.title)
                .setText(R.id.tv_name, TimeUtils.millis2String(item.createTime!!))
        }
    }
}
