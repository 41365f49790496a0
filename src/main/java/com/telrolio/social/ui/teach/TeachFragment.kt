/*
 * Lists the teaching videos of one product. newInstance stores the DeviceBean in the fragment's
 * arguments. initCreate wires the RecyclerView and the click handler, then getVideos reads the
 * device back, requests its videos by productId, and fills the adapter. A failed request shows its
 * message as a toast, and tapping a row opens TeachVideoActivity with that row's bean.
 */
package com.telrolio.social.ui.teach

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.social.R
import com.telrolio.social.api.VideoService
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.bean.DeviceBean
import com.telrolio.social.bean.TeachVideoBean
import com.telrolio.social.databinding.SocialFragmentTeachBinding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.getDp
import com.telrolio.socialbase.ext.toast
import com.telrolio.socialbase.imageloader.loadImage
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.socialbase.net.launch

/**
 * The teaching videos of one product; a tap plays the video in TeachVideoActivity.
 */
class TeachFragment : BaseFragment<SocialFragmentTeachBinding, NoViewModel>() {

    companion object {
        private const val KEY_DEVICE = "device"

        fun newInstance(device: DeviceBean): TeachFragment = TeachFragment().apply {
            // The device travels as a Serializable under KEY_DEVICE, and getVideos reads it back
            // under the same key.
            arguments = Bundle().apply { putSerializable(KEY_DEVICE, device) }
        }
    }

    private val mAdapter by lazy { TeachVideoAdapter() }

    override fun initCreate() {
        mBinding.rlvList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.rlvList.adapter = mAdapter
        // position indexes mAdapter.data, which holds whatever the last setList stored.
        mAdapter.setOnItemClickListener { _, _, position ->
            TeachVideoActivity.start(requireContext(), mAdapter.data[position])
        }
        // Loading starts only after the adapter is attached, so the list shows results as soon as
        // setList runs.
        getVideos()
    }

    private fun getVideos() {
        // With no arguments or no device, the method returns early and the list stays empty.
        val device = arguments?.getSerializable(KEY_DEVICE) as DeviceBean? ?: return
        launch({
            // setList replaces the current rows rather than appending, so loading again does not
            // duplicate entries.
            mAdapter.setList(dataConvert(createApi<VideoService>().getTeachVideos(device.productId)))
        }, { _, msg ->
            toast(msg)
        })
    }

    private class TeachVideoAdapter :
        BaseQuickAdapter<TeachVideoBean, BaseViewHolder>(R.layout.social_item_teach_video) {
        override fun convert(holder: BaseViewHolder, item: TeachVideoBean) {
            // The cover image is center-cropped with 8dp rounded corners.
            holder.getView<ImageView>(R.id.iv_pic_video).loadImage(
                url = item.media,
                isCenterCrop = true,
                radius = 8.getDp()
            )
            holder.setText(R.id.tv_video_title, item.title)
        }
    }
}
