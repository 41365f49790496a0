/*
 * Binds point tags into a list of at most five cells, where the last cell becomes a "more" cell
 * when there are more tags. setLabelData builds the list. setCheck and clearCheck change the
 * checked flags and reset the fifth cell, and getCheckLabel reads back the checked tag. The
 * checked state is stored on the PointTag objects themselves, which are the same objects as in the
 * list passed to setLabelData.
 */
package com.telrolio.catchxblack.ui.adapter

import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxblack.R
import com.telrolio.catchxblack.app.CatchXBlackApp

@Deprecated(message = "迁移至 com.telrolio.catchxblack.ui.adapter.AddPointTagAdapter")
class AddPointTagAdapter :
    BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.catchx_black_item_tag_v, null) {

    /**
     * This is the maximum number of cells. Index TAG_SHOW_COUNT - 1 is the slot that holds the
     * "more" cell.
     */
    private val TAG_SHOW_COUNT = 5

    override fun convert(holder: BaseViewHolder, item: PointTag) {
        // Tags with no tagId, such as the "more" cell, get an empty source instead of a resource
        // id. The "more" drawable is used as both the placeholder and the error image.
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(
                context,
                item.tagId
            ), placeHolder = R.drawable.catchx_ic_spot_label_more,
            error = R.drawable.catchx_ic_spot_label_more
        )
        // A checked tag gets base_text_color and hides the view with id view. An unchecked tag
        // uses base_color_cc and shows that view.
        holder.setText(R.id.tv_tag, item.title)
            .setTextColorRes(
                R.id.tv_tag,
                if (item.isCheck) com.telrolio.base.R.color.base_text_color else com.telrolio.base.R.color.base_color_cc
            )
            .setGone(R.id.view, item.isCheck)
    }

    fun setLabelData(spotLabels: List<PointTag>) {
        val listData = mutableListOf<PointTag>()

        // 超出显示数量时，最后一格显示为"更多"
        if (spotLabels.size > TAG_SHOW_COUNT) {
            // For example, 8 tags give the first 4 tags plus one "more" cell, which makes 5 cells.
            listData.addAll(spotLabels.subList(0, TAG_SHOW_COUNT - 1))
            val pointTag = PointTag("", "")
            pointTag.title = CatchXBlackApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
            listData.add(pointTag)
        } else {
            listData.addAll(spotLabels)
        }
        setList(listData)
    }

    fun setCheck(pos: Int) {
        Log.d("wu", "setCheck: $pos")
        // Tapping the checked cell again unchecks it, and every other item is unchecked, so at
        // most one item stays checked.
        data.forEachIndexed { index, spotLabel ->
            if (pos == index) {
                spotLabel.isCheck = !spotLabel.isCheck
            } else {
                spotLabel.isCheck = false
            }
        }
        if (data.size > TAG_SHOW_COUNT && pos != TAG_SHOW_COUNT) {
            clearLastData()
        }
        notifyDataSetChanged()
    }

    fun setLastData(spotLabel: PointTag, pos: Int) {
    }

    /**
     * If several items are checked, the last one is returned. If none is checked, a blank
     * PointTag("", "") is returned instead of null.
     */
    fun getCheckLabel(): PointTag = data.lastOrNull { it.isCheck } ?: PointTag("", "")

    fun clearCheck() {
        if (data.size > TAG_SHOW_COUNT) {
            clearLastData()
        }
        data.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }

    /**
     * Turns the fifth item back into the "more" cell. It clears the item's id and media, resets
     * its title and unchecks it, writing directly to that PointTag. Callers check size >
     * TAG_SHOW_COUNT first, so index 4 exists.
     */
    private fun clearLastData() {
        data[TAG_SHOW_COUNT - 1].tagId = ""
        data[TAG_SHOW_COUNT - 1].title =
            CatchXBlackApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
        data[TAG_SHOW_COUNT - 1].media = ""
        data[TAG_SHOW_COUNT - 1].isCheck = false
    }
}
