/*
 * Binds point tags into a list, showing each tag's icon and title. Tags without a tagId show the
 * "more" drawable. setCheck marks the tag at pos as checked and clears all the others, but it does
 * not redraw the list, so callers must refresh it themselves.
 */
package com.telrolio.catchxblack.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxblack.R

@Deprecated(message = "迁移至 com.telrolio.catchxblack.ui.adapter.PointTagAdapter")
class PointTagAdapter :
    BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.catchx_black_item_tag_h, null) {
    override fun convert(holder: BaseViewHolder, item: PointTag) {
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(
                context,
                item.tagId
            ), placeHolder = R.drawable.catchx_ic_spot_label_more,
            error = R.drawable.catchx_ic_spot_label_more
        )
        holder.setText(R.id.tv_tag, item.title)
    }

    fun setCheck(pos: Int) {
        // If pos is outside the list, every tag ends up unchecked.
        data.forEachIndexed { index, spotLabel ->
            if (pos == index) {
                // Tapping a tag that is already checked leaves it checked. The flag is changed
                // only when the tag is currently unchecked.
                if (spotLabel.isCheck.not()) {
                    spotLabel.isCheck = spotLabel.isCheck.not()
                }
            } else {
                spotLabel.isCheck = false
            }
        }
    }
}
