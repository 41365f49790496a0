package com.telrolio.social.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.social.R
import com.telrolio.socialbase.ext.getDp
import com.telrolio.socialbase.imageloader.loadImage

/**
 * Photos of a spot (URLs or local paths) in the spot detail grid.
 */
class MakerPointImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.social_item_add_image) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<ImageView>(R.id.ic_img).loadImage(
            url = item,
            isCenterCrop = true,
            radius = 4.getDp()
        )
    }
}
