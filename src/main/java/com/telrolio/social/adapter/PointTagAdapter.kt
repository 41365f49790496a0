package com.telrolio.social.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.social.R
import com.telrolio.socialbase.imageloader.loadImage

/**
 * The full tag list ("more tags") of the spot editor, one icon and title per row.
 */
class PointTagAdapter : BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.social_item_tag_h) {

    override fun convert(holder: BaseViewHolder, item: PointTag) {
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(context, item.tagId),
            placeholder = R.drawable.social_ic_spot_label_more,
            error = R.drawable.social_ic_spot_label_more
        )
        holder.setText(R.id.tv_tag, item.title)
    }

    /**
     * Checks the tag at pos and unchecks the others; a checked tag stays checked. The caller
     * refreshes the views.
     */
    fun setCheck(pos: Int) {
        data.forEachIndexed { index, tag ->
            tag.isCheck = index == pos
        }
    }
}
