/*
 * Shows one point's details: its name, its coordinates rounded to six decimals, its description,
 * an image grid and its creation time. The point comes either from the "point" argument that
 * newInstance stores and onCreate reads, or from setPointEntity, which redraws the views at once.
 * Back, delete, edit and set-mission clicks do not change any data here. Each one hands the
 * current point to the host's OnSpotListener. Which action row is visible depends on the current
 * work device.
 */
package com.telrolio.droneBase.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.ImageWatchDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithMultiView
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.base.utils.TimeUtil
import com.telrolio.database.entity.PointEntity
import com.telrolio.droneBase.R
import com.telrolio.droneBase.base.BaseDroneFragment
import com.telrolio.droneBase.databinding.DroneBaseFragmentMapSpotMakerBinding
import java.math.BigDecimal

class PointSpotDetailFragment : BaseDroneFragment<DroneBaseFragmentMapSpotMakerBinding>() {

    /**
     * Set by the host. While it is null, every action click does nothing because of the safe
     * calls.
     */
    private var onSpotListener: OnSpotListener? = null

    /**
     * While this is null, initData shows nothing and each action handler returns early.
     */
    private var pointEntity: PointEntity? = null

    fun setSpotListener(listener: OnSpotListener){
        this.onSpotListener = listener
    }

    private val mPointImageAdapter: MakerPointImageAdapter by lazy {
        MakerPointImageAdapter()
    }

    /**
     * Replaces the shown point and refills the views right away instead of waiting for initCreate.
     */
    fun setPointEntity(pointEntity: PointEntity) {
        this.pointEntity = pointEntity
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Reads the value that newInstance stored under the same key.
            pointEntity = this.getSerializable("point") as PointEntity?
        }
    }

    override fun initCreate() {
        mBinding.root.clickWithTrigger {

        }
        // On "catchx_mini" this row is hidden and the mini row is shown instead, so exactly one of
        // the two is visible.
        mBinding.llEdit.visibility = if (DroneParamManager.mWorkDevice != "catchx_mini") View.VISIBLE else View.GONE
        mBinding.llMini.visibility = if (DroneParamManager.mWorkDevice == "catchx_mini") View.VISIBLE else View.GONE
        mBinding.ivBack.clickWithTrigger {
            onSpotListener?.back()
        }
        mBinding.ivDelete.clickWithTrigger {
            if (pointEntity == null)return@clickWithTrigger

            // Deletion waits for confirmation. Only confirm calls deletePoint, and cancel leaves
            // the point untouched.
            MessageDialog.Builder(requireContext())
                .setMessage(getString(R.string.drone_base_is_confirm_delete))
                .setConfirm(getString(R.string.drone_base_delete))
                .setConfirmColor(com.telrolio.base.R.color.base_cancel_text_color)
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        onSpotListener?.deletePoint(pointEntity!!)
                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                }).show()
        }

        // Both edit views share this one handler.
        clickWithMultiView(mBinding.tvEdit, mBinding.tvEdit1) {
            if (pointEntity == null)return@clickWithMultiView

            onSpotListener?.editPoint(pointEntity!!)
        }

        mBinding.tvSetMission.clickWithTrigger {
            if (pointEntity == null)return@clickWithTrigger

            onSpotListener?.setMissionPoint(pointEntity!!)
        }

        mBinding.rlvImgs.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rlvImgs.adapter = mPointImageAdapter

        // The viewer gets the whole image list and opens at the tapped position.
        mPointImageAdapter.setOnItemClickListener { _, _, position ->
            ImageWatchDialog.Builder(requireContext())
                .setImages(mPointImageAdapter.data, position)
                .show()
        }

        initData()

        initLiveData()
    }

    private fun initData(){
        pointEntity?.apply {
            mBinding.tvPointName.text = this.pointName
            // The coordinate row shows only for unnamed points, so a point without a name is
            // identified by its position.
            mBinding.rlLatlng.visibility = if (this.pointName.isEmpty()) View.VISIBLE else View.GONE
            // The value goes through its decimal string before rounding half-up to six places, so
            // 22.5431237 becomes 22.543124.
            mBinding.tvLat.text = this.latitude.toString().toBigDecimal().setScale(6, BigDecimal.ROUND_HALF_UP).toString()
            mBinding.tvLng.text = this.longitude.toString().toBigDecimal().setScale(6, BigDecimal.ROUND_HALF_UP).toString()
            mBinding.tvDesc.text = this.descriptions
            val imgs = arrayListOf<String>()
            // The single image goes first, then the comma-split pointPics. For example, "a.jpg"
            // with "b.jpg,c.jpg" gives [a.jpg, b.jpg, c.jpg].
            if (this.image.isNotEmpty()){
                imgs.add(this.image)
            }
            if (this.pointPics.isNotEmpty()){
                imgs.addAll(this.pointPics.split(","))
            }
            if (imgs.isNotEmpty()){
                mBinding.rlvImgs.visibility = View.VISIBLE
                mPointImageAdapter.setList(imgs)
            }else{
                mBinding.rlvImgs.visibility = View.GONE
                // Clearing the adapter removes images left over from a previously shown point.
                mPointImageAdapter.setList(null)
            }
            // createTime must not be null here, or this line throws.
            mBinding.tvCreateTime.text = TimeUtil.formatPostTime(this.createTime!!)
        }

    }

    private fun initLiveData(){

    }

    interface OnSpotListener{
        fun back()
        fun deletePoint(pointEntity: PointEntity)
        fun editPoint(pointEntity: PointEntity)
        fun setMissionPoint(pointEntity: PointEntity)
    }

    class MakerPointImageAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.drone_base_item_point_detail) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.item_img).loadImage(item)
        }
    }

    companion object{

        @JvmStatic
        fun newInstance(pointEntity: PointEntity): PointSpotDetailFragment {
            val args = Bundle()
            args.putSerializable("point", pointEntity)
            val fragment = PointSpotDetailFragment()
            fragment.arguments = args
            return fragment
        }

    }

}
