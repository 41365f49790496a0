/*
 * An adapter for a horizontal tag list that shows each tag's icon and title. setCheck marks one
 * position checked and clears the rest, but it does not notify the adapter, so callers must
 * refresh the list themselves.
 */
package com.telrolio.catchxfast.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxfast.R

class PointTagAdapter : BaseQuickAdapter<PointTag,BaseViewHolder>(R.layout.catchx_item_tag_h) {

    override fun convert(holder: BaseViewHolder, item: PointTag) {
        // An empty tagId gives an empty source, leaving the "more" drawable as the placeholder and
        // error image.
        holder.getView<ImageView>(R.id.iv_tag).loadImage(if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(context, item.tagId),
                placeholder = R.drawable.catchx_ic_spot_label_more, error = R.drawable.catchx_ic_spot_label_more)
        holder.setText(R.id.tv_tag,item.title)

    }

    fun setCheck(pos: Int) {
        for (i in data.indices){
            if (pos == i){
                // Only sets the flag, so tapping an already checked row keeps it checked instead
                // of toggling it off.
                if (!data[i].isCheck)
                    data[i].isCheck = !data[i].isCheck
            }else{
                data[i].isCheck = false
            }
        }
    }
}
