/*
 * An adapter for a tag list capped at five rows. setLabelData moves checked tags to the front and,
 * when more than five arrive, keeps four and appends a "more" placeholder. setCheck keeps at most
 * one row checked, and clearCheck or a selection can reset index 4 back to that placeholder.
 * getCheckLabel returns the last checked tag or an empty one.
 */
package com.telrolio.catchxfast.ui.adapter

import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.app.CatchxFastApp

class AddPointTagAdapter :
    BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.catchx_item_tag_v) {
    private val TAG_SHOW_COUNT = 5
    override fun convert(holder: BaseViewHolder, item: PointTag) {
        // An empty tagId passes an empty source, so the "more" drawable is the placeholder and
        // error image.
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(
                context,
                item.tagId
            ),
            placeholder = R.drawable.catchx_ic_spot_label_more,
            error = R.drawable.catchx_ic_spot_label_more
        )
        // Checked rows get the base text color and hide R.id.view; unchecked rows get the grey
        // color and show it.
        holder.setText(R.id.tv_tag, item.title)
            .setTextColorRes(
                R.id.tv_tag,
                if (item.isCheck) com.telrolio.base.R.color.base_text_color else com.telrolio.base.R.color.base_color_cc
            )
            .setGone(R.id.view, item.isCheck)
    }

    fun setLastData(spotLabel: PointTag, pos: Int) {
    }

    fun setLabelData(spotLabels: List<PointTag>) {
        var list = mutableListOf<PointTag>().apply {
            addAll(spotLabels)
        }

        if (list.size > 1) {
            // Booleans sort true above false, so checked tags come first, and the stable sort
            // keeps the original order within each group.
            list.sortByDescending { item ->
                item.isCheck
            }
        }

        //第前4个，第五个应该显示更多
        val newList: MutableList<PointTag> = mutableListOf()
        // For example, 7 tags become the first 4 plus "more", giving 5 rows; exactly 5 tags are
        // kept as they are.
        if (list.size > TAG_SHOW_COUNT) {
            newList.addAll(list.subList(0, TAG_SHOW_COUNT - 1))
            val more = PointTag("", "")
            more.title = CatchxFastApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
            newList.add(more)
        }else{
            newList.addAll(list)
        }

        setList(newList)
    }

    fun setCheck(pos: Int) {
        Log.d("AddPointTagAdapter", "setCheck: $pos")
        // The row at pos toggles and every other row is unchecked; an out-of-range pos unchecks
        // all rows.
        for (i in data.indices) {
            if (pos == i) {
                data[i].isCheck = !data[i].isCheck
            } else {
                data[i].isCheck = false
            }
        }
        // With more than five items, index 4 is reset to the placeholder unless pos is 5.
        if (data.size > TAG_SHOW_COUNT && pos != TAG_SHOW_COUNT) {
            clearLastData()
        }
        notifyDataSetChanged()
    }

    /**
     * filter never returns null; with no checked item, a new PointTag("", "") is returned.
     */
    fun getCheckLabel() = data.filter {
        it.isCheck
    }.let {
        if (it.isNullOrEmpty()) PointTag("", "") else it.last()
    }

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
     * Mutates the item at index 4 in place and needs at least five items; both callers check for
     * more than five first.
     */
    private fun clearLastData() {
        data[TAG_SHOW_COUNT -1].tagId = ""
        data[TAG_SHOW_COUNT -1].title = CatchxFastApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
        data[TAG_SHOW_COUNT -1].media = ""
        data[TAG_SHOW_COUNT -1].isCheck = false
    }

}
