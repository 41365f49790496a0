/*
 * Shows one saved map point: its name, its coordinates rounded to six decimals, its description,
 * its creation time and a three-column grid of its pictures, which open in a viewer when tapped.
 * The point comes either from the arguments written by newInstance and read in onCreate, or from
 * setPointEntity, and initData redraws the views from whatever is stored. Back, delete and edit do
 * no work here. They are forwarded to the host's OnSpotListener, and delete is first confirmed in
 * a dialog.
 */
package com.telrolio.catchxblack.ui.fragment.points

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.ImageWatchDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.TimeUtil
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.base.BaseBlackFragment
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentMapSpotMakerBinding
import com.telrolio.database.entity.PointEntity
import java.math.BigDecimal
import java.math.RoundingMode

@Deprecated(message = "迁移至 com.telrolio.droneBase.ui.fragment.PointSpotDetailFragment")
class MapSpotMakerFragment : BaseBlackFragment<CatchxBlackFragmentMapSpotMakerBinding>() {
    /** 监听器 */
    private var onSpotListener: OnSpotListener? = null

    /**
     * 设置spot监听器
     */
    fun setSpotListener(listener: OnSpotListener) {
        // Without a listener, the back, delete and edit taps do nothing.
        onSpotListener = listener
    }

    internal var pointEntity: PointEntity? = null
    
    /**
     * 直接设置PointEntity的方法
     */
    fun setPointEntity(pointEntity: PointEntity) {
        // initData writes to the bound views straight away, so this replaces what is already on
        // screen.
        this.pointEntity = pointEntity
        // 重新初始化数据显示
        initData()
    }

    //点标记图片适配器
    private val mPointImageAdapter by lazy {
        MakerPointImageAdapter()
    }

    /**
     * Reads the entity under the same "point" key that newInstance writes, so it comes back when
     * the fragment is recreated from its arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            pointEntity = getSerializable("point") as PointEntity?
        }
    }

    override fun initCreate() {
        //拦截点击事件
        mBinding.root.clickWithTrigger {}
        mBinding.ivBack.clickWithTrigger {
            onSpotListener?.back()
        }
        mBinding.ivDelete.clickWithTrigger {
            // Guards the non-null assertion in onConfirm; with no point, no dialog is shown.
            if (pointEntity == null) return@clickWithTrigger
            MessageDialog.Builder(requireContext()).setMessage(getString(R.string.catchx_is_confirm_delete)).setConfirm(getString(R.string.catchx_delete)).setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog?) {
                    // Reads the field when confirm is pressed, so a point set while the dialog is
                    // open is the one passed on.
                    onSpotListener?.deletePoint(pointEntity!!)
                }

                override fun onCancel(dialog: BaseDialog?) {
                }
            }).show()
        }
        mBinding.tvEdit.clickWithTrigger {
            if (pointEntity == null) return@clickWithTrigger
            onSpotListener?.editPoint(pointEntity!!)
        }
        // Pictures are laid out three per row.
        mBinding.rlvImgs.layoutManager = GridLayoutManager(requireContext(), 3)
        mBinding.rlvImgs.adapter = mPointImageAdapter
        // The viewer gets the whole picture list and starts at the tapped index.
        mPointImageAdapter.setOnItemClickListener { _, _, position ->
            ImageWatchDialog.Builder(requireContext()).setImages(mPointImageAdapter.data, position).show()
        }
        // Runs after the adapter is attached, so the pictures of an entity taken from the
        // arguments show at once.
        initData()
        initLiveData()
    }

    private fun initData() {
        pointEntity?.apply {
            mBinding.tvPointName.text = pointName

            //如果标记名字不为空，隐藏经纬度
            mBinding.rlLatlng.visibility = if (pointName.isEmpty()) View.VISIBLE else View.GONE
            //精确到6位小数
            mBinding.tvLat.text = BigDecimal(latitude.toString()).setScale(6, RoundingMode.HALF_UP).toString()
            // Goes through Double.toString so BigDecimal rounds the printed decimal, not the
            // binary value: 113.9876545 becomes "113.987655".
            mBinding.tvLng.text = BigDecimal(longitude.toString()).setScale(6, RoundingMode.HALF_UP).toString()

            mBinding.tvDesc.text = descriptions

            // pointPics is a comma-separated string: "a.jpg,b.jpg" gives two grid items. Parts are
            // not trimmed, and "a.jpg," also yields an empty entry.
            if (pointPics.isNotEmpty()) {
                mBinding.rlvImgs.visibility = View.VISIBLE
                mPointImageAdapter.setList(pointPics.split(","))
            } else {
                mBinding.rlvImgs.visibility = View.GONE
                // Clears pictures left over from an earlier entity.
                mPointImageAdapter.setList(null)
            }

            mBinding.tvCreateTime.text = TimeUtil.formatPostTime(createTime)

        }
    }

    private fun initLiveData() {
    }

    /**
     * Implemented by the host, which does the actual navigation, deletion and editing.
     */
    interface OnSpotListener {
        /** 返回 */
        fun back()

        /** 删除 */
        fun deletePoint(pointEntity: PointEntity)

        /** 编辑 */
        fun editPoint(pointEntity: PointEntity)
    }

    /**
     * 类描述：标记点-图片列表适配器
     */
    class MakerPointImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.catchx_black_item_point_detail) {

        /**
         * Each item string is passed as-is to loadImage for that cell.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.item_img).loadImage(item)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(pointEntity: PointEntity): MapSpotMakerFragment {
            val fragment = MapSpotMakerFragment()
            val bundle = Bundle()
            // Stored in arguments rather than a field, so onCreate can restore the point after
            // recreation.
            bundle.putSerializable("point", pointEntity)
            fragment.arguments = bundle
            return fragment
        }
    }

}
