/*
 * Shows the current user's logs for one device type, with total duration, total distance and entry
 * count above a list of entries. onCreate injects mDeviceType and mMapType from the launch intent
 * and switches to fullscreen. It then calls initView to wire the list and initData to fill it.
 * initData reads the three totals and the entry list from TelrolioDatabase on Dispatchers.IO and
 * writes them to the views once each withContext returns. A rename saves the entity and redraws
 * the list in place, while a delete reruns initData so the totals and the list reload together.
 */
package com.telrolio.dronelog.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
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
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogIndexActivity : BaseDroneActivity<LogActivityLogIndexBinding>() {
    // 记录类型
    @JvmField
    var mDeviceType: Int = 21

    @JvmField
    var mMapType: Int = 1

    private val mAdapter: CatchXLogItemAdapter by lazy { CatchXLogItemAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the fields are read below, because it replaces the defaults with the
        // intent extras.
        ARouter.getInstance().inject(this)
        Log.d("LogIndexActivity", "onCreate: $mDeviceType")
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // From API 28 up the navigation bar is also hidden; older versions only hide the status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        initView()
        initData()
    }

    private fun initView() {
        mBinding.tvQuit.setOnClickListener { finish() }
        mBinding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.log_divider_inset)
        itemDecoration.setDrawable(drawable!!)
        mBinding.recycler.addItemDecoration(itemDecoration)
        mBinding.recycler.adapter = mAdapter
        // Taps on these two views in a row go to the child click listener below, which picks
        // delete or rename by view id.
        mAdapter.addChildClickViewIds(R.id.tv_edit, R.id.tv_delete)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val catchXlogEntity = adapter.getItem(position) as LogEntity
            when (view.id) {
                R.id.tv_delete -> {
                    confirmDelete(catchXlogEntity)
                }
                R.id.tv_edit -> {
                    editRecordName(catchXlogEntity)
                }
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val catchXlogEntity = adapter.getItem(position) as LogEntity
            val intent = Intent(this, LogDetailActivity::class.java)
            // The entity goes whole into the intent, which compiles only because LogEntity is
            // Parcelable or Serializable.
            intent.putExtra("bean", catchXlogEntity)
            intent.putExtra("mapType", mMapType)
            Log.d("wu", "initView2: $mMapType")
            startActivity(intent)
        }
    }

    private fun initData() {
        launch({
            // The queries run one after another, each on the IO dispatcher, and the totals reach
            // the views before the list is loaded.
            val sumTime = withContext(Dispatchers.IO) {
                TelrolioDatabase.getInstance(this@LogIndexActivity).logEntityDao()
                    .getTotalDurationByDevice(mDeviceType, UserManager.getUserId())
            }
            val distanceSumLong = withContext(Dispatchers.IO) {
                TelrolioDatabase.getInstance(this@LogIndexActivity).logEntityDao()
                    .getTotalDistanceByDevice(mDeviceType, UserManager.getUserId())
            }
            val sumNum = withContext(Dispatchers.IO) {
                TelrolioDatabase.getInstance(this@LogIndexActivity).logEntityDao()
                    .getTotalEntityByDevice(mDeviceType, UserManager.getUserId())
            }
            mBinding.tvSumTime.text = CommonUtil.formatTimeS(sumTime).toString()
            // Under 1000 the distance shows as whole metres, e.g. 999 gives "999m". Otherwise it
            // becomes kilometres with grouping and two decimals, e.g. 1234567 gives 1234.567 and
            // then "1,234.57km" where the locale groups with commas.
            val decimalFormat = DecimalFormat("###,##0.00")
            decimalFormat.roundingMode = RoundingMode.HALF_EVEN
            mBinding.tvSumMileage.text =
                if (distanceSumLong < 1000) distanceSumLong.toString() + "m" else decimalFormat.format(
                    distanceSumLong / 1000F
                ) + "km"
            mBinding.tvSumNum.text = sumNum.toString()
            val catchXlogEntityList = withContext(Dispatchers.IO) {
                TelrolioDatabase.getInstance(this@LogIndexActivity).logEntityDao()
                    .getLogEntityListByDevice(mDeviceType, UserManager.getUserId())
            }
            // Replaces the adapter's data rather than appending to it, so calling initData again
            // after a delete leaves no duplicate rows.
            mAdapter.setNewInstance(catchXlogEntityList)
        }, { _, _ ->
        })
    }

    /**
     * Binds each LogEntity to one log_item row; it keeps no state beyond the list held by
     * BaseQuickAdapter.
     */
    class CatchXLogItemAdapter :
        BaseQuickAdapter<LogEntity, BaseViewHolder>(R.layout.log_item) {
        override fun convert(holder: BaseViewHolder, logEntity: LogEntity) {
            // Distance shows in metres with two decimals, e.g. 12.3456 gives "12.35m"; createTime
            // is in milliseconds and is printed with TimeUtils' default pattern.
            holder.setText(R.id.tv_distance, String.format("%.2fm", logEntity.distance))
                .setText(R.id.tv_time, CommonUtil.formatTimeS(logEntity.duration))
                .setText(R.id.tv_catchXName, logEntity.title)
                .setText(
                    R.id.tv_name,
                    TimeUtils.millis2String(logEntity.createTime)
                )
        }
    }

    // 编辑名称
    private fun editRecordName(catchXlogEntity: LogEntity) {
        // Fills the dialog with the current title. On confirm the same entity object is changed
        // and saved, so notifyDataSetChanged shows the new name without reloading from the
        // database.
        EditNameDialog.Builder(this)
            .setTitle(R.string.log_dialog_edit_log_message)
            .setContent(catchXlogEntity.title)
            .setListener(object : EditNameDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?, content: String) {
                    catchXlogEntity.title = content
                    TelrolioDatabase.getInstance(this@LogIndexActivity).logEntityDao()
                        .updateLogEntity(catchXlogEntity)
                    mAdapter.notifyDataSetChanged()
                    mBinding.recycler.closeMenu()
                }

                override fun onCancel(dialog: BaseDialog?) {

                }
            })
            .show()
    }

    /**
     * 确认删除
     */
    private fun confirmDelete(catchXlogEntity: LogEntity) {
        // On confirm the row is removed from the database and initData reloads everything, because
        // the sums, the count and the list all change.
        MessageDialog.Builder(this)
            .setTitle(R.string.log_dialog_delete_log_title)
            .setMessage(R.string.log_dialog_delete_log_message)
            .setConfirm(R.string.log_dialog_continue)
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    TelrolioDatabase.getInstance(this@LogIndexActivity).logEntityDao()
                        .deleteLogEntity(catchXlogEntity)
                    mBinding.recycler.closeMenu()
                    initData()
                }

                override fun onCancel(dialog: BaseDialog?) {
                }
            })
            .show()
    }
}
