/*
 * Shows the details of one PointEntity and offers back, edit, delete and navigate actions on it.
 * The point comes either from the arguments that newInstance sets, which onCreate reads, or from
 * setPointEntity later, and initData renders whichever is held at that moment. Deleting goes
 * through a confirmation dialog to the view model's deletePoint, and the deletePointEntityId
 * observer then shows a toast and reports to the listener. Every callback goes through
 * OnSpotListener, so until the host calls setSpotListener the back, edit and delete notifications
 * do nothing.
 */
package com.telrolio.social.ui.map

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.ImageWatchDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.utils.TimeUtil
import com.telrolio.database.entity.PointEntity
import com.telrolio.social.R
import com.telrolio.social.adapter.MakerPointImageAdapter
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentMapSpotMakerBinding
import com.telrolio.social.utils.NavUtils
import com.telrolio.socialbase.ext.getDp
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.widget.dialog.MenuDialog
import java.math.BigDecimal

class MapSpotMakerFragment : BaseFragment<SocialFragmentMapSpotMakerBinding, PointViewModel>() {
    /**
     * Created on first use in initCreate, so one adapter instance serves every re-render that
     * initData does.
     */
    private val mPointImageAdapter by lazy {
        MakerPointImageAdapter()
    }
    private var onSpotListener: OnSpotListener? = null

    interface OnSpotListener {
        fun back()
        fun editPoint(pointEntity: PointEntity)
        fun deletePoint(pointEntity: PointEntity)
    }

    fun setSpotListener(listener: OnSpotListener) {
        this.onSpotListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(pointEntity: PointEntity) =
            MapSpotMakerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("point", pointEntity)
                }
            }
    }

    private var pointEntity: PointEntity? = null

    /**
     * Re-renders straight away through initData, which writes to mBinding views, so it expects the
     * binding to exist already.
     */
    fun setPointEntity(pointEntity: PointEntity) {
        this.pointEntity = pointEntity
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key "point" has to match the one newInstance uses; if there are no arguments,
            // pointEntity keeps any value set earlier.
            pointEntity = it.getSerializable("point") as PointEntity?
        }
    }

    override fun initCreate() {
        mBinding.ivBack.clickWithTrigger {
            onSpotListener?.back()
        }
        mBinding.ivDelete.clickWithTrigger {
            // Until a point is held, the delete, edit and navigate buttons return early without
            // doing anything.
            pointEntity ?: return@clickWithTrigger
            MessageDialog.Builder(requireContext()).setMessage(getString(R.string.social_is_confirm_delete)).setConfirm(getString(R.string.social_delete)).setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // The confirm only sends the request; the listener is told about the delete
                    // later, when deletePointEntityId emits in initLiveData.
                    mViewModel.deletePoint(pointEntity!!)
                }

                override fun onCancel(dialog: BaseDialog?) {
                }

            }).show()
        }
        mBinding.tvEdit.clickWithTrigger {
            pointEntity ?: return@clickWithTrigger
            onSpotListener?.editPoint(pointEntity!!)
        }
        mBinding.tvNav.clickWithTrigger {
            pointEntity ?: return@clickWithTrigger
            val appList = NavUtils.mapApps
            // If there are no navigation apps, a toast is shown instead of an empty menu.
            if (appList.isEmpty()) {
                toast(getString(R.string.social_map_nav_no_map_app))
                return@clickWithTrigger
            }
            MenuDialog.Builder(requireContext()).setGravity(Gravity.CENTER).setAnimStyle(-1).setWidth(getDp(300)).setList(appList).setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String) {
                    // The point's coordinates always go to gotoGoogleMap, whatever entry is
                    // picked; the selected position and label are not read.
                    NavUtils.gotoGoogleMap(requireContext(), pointEntity!!.latitude, pointEntity!!.longitude)
                }
            }).show()
        }
        // The images are shown in a three-column grid.
        mBinding.rlvImgs.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rlvImgs.adapter = mPointImageAdapter
        // The viewer gets the adapter's whole list and starts at the tapped image.
        mPointImageAdapter.setOnItemClickListener { adapter, view, position ->
            ImageWatchDialog.Builder(requireContext()).setImages(mPointImageAdapter.data, position).show()
        }
        // The views are filled before the delete observer is registered; both need mBinding and
        // mViewModel, which initCreate can use.
        initData()
        initLiveData()
    }

    private fun initLiveData() {
        // Any emitted value counts as a finished delete; the callback passes the fragment's
        // current point, not the emitted id.
        mViewModel.deletePointEntityId.observe(this) {
            toast(R.string.social_deleted)
            onSpotListener?.deletePoint(pointEntity!!)
        }
    }

    private fun initData() {
        pointEntity?.let {
            mBinding.tvPointName.text = it.pointName
            // The latitude and longitude row shows only when the point has no name, so an unnamed
            // point shows its coordinates instead.
            mBinding.rlLatlng.visibility = if (it.pointName.isEmpty()) View.VISIBLE else View.GONE
            // Going through toString gives the double's short decimal form before rounding half-up
            // to six places, e.g. 1.23456789 becomes "1.234568".
            mBinding.tvLat.text = BigDecimal(it.latitude.toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toString()
            mBinding.tvLng.text = BigDecimal(it.longitude.toString()).setScale(6, BigDecimal.ROUND_HALF_UP).toString()
            mBinding.tvDesc.text = it.descriptions
            if (it.pointPics.isNotEmpty()) {
                mBinding.rlvImgs.visibility = View.VISIBLE
                // pointPics holds comma-separated entries, so "a,b" gives two grid items.
                val pics = it.pointPics.split(",")
                mPointImageAdapter.setList(pics)
            } else {
                mBinding.rlvImgs.visibility = View.GONE
                // Clearing the list keeps images from an earlier point from staying in the
                // adapter.
                mPointImageAdapter.setList(null)
            }
            mBinding.tvCreateTime.text = TimeUtil.formatPostTime(it.createTime)
        }
    }

}
