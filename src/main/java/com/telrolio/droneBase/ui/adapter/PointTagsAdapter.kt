/*
 * Shows point tags as icon-and-title items and tracks which one is selected. Tags without an id
 * load an empty path, with the 'more' drawable as placeholder and error image. setCheck marks the
 * tapped item and unchecks all others. Tapping an already checked item leaves it checked, so the
 * selection cannot be cleared this way. convert never reads the flags, and setCheck triggers no
 * refresh.
 */
package com.telrolio.droneBase.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.droneBase.R

/**
 * 添加标签
 */
class PointTagsAdapter : BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.drone_base_item_tag_h, null) {
    override fun convert(holder: BaseViewHolder, item: PointTag) {
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(context, item.tagId),
            placeHolder = R.drawable.drone_base_ic_spot_label_more,
            error = R.drawable.drone_base_ic_spot_label_more
        )
        holder.setText(R.id.tv_tag, item.title)
    }

    fun setCheck(pos: Int) {
        data.forEachIndexed { index, spotLabel ->
            if (pos == index) {
                if (!spotLabel.isCheck) {  //false才能点击更改。提供给展示列表使用
                    spotLabel.isCheck = !spotLabel.isCheck
                }
            } else {
                spotLabel.isCheck = false
            }
        }
    }
}
