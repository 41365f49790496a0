/*
 * Shows point tags as icon-and-title items, with the checked tag drawn in the normal text color
 * and the others in a lighter one. setLabelData and setCheckMoreLabel cap the list at
 * TAG_SHOW_COUNT entries. When there are more tags, they keep the first four and add a fifth
 * 'more' entry with an empty tagId. setCheck toggles one item and unchecks the rest, and
 * clearCheck unchecks every item. Both reset the fifth slot to a blank 'More' entry when the list
 * is longer than five. getCheckLabel reads back the checked tag.
 */
package com.telrolio.droneBase.ui.adapter

import android.util.Log
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.droneBase.R
import com.telrolio.droneBase.app.BaseDroneApp

/**
 * 添加标签
 */
class PointAddTagAdapter : BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.drone_base_item_tag_v, null) {

    private val TAG_SHOW_COUNT = 5

    override fun convert(holder: BaseViewHolder, item: PointTag) {
        // Tags without an id pass an empty path instead of resolving a resource, and the 'more'
        // drawable serves as both placeholder and error image.
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(context, item.tagId),
            placeHolder = R.drawable.drone_base_ic_spot_label_more,
            error = R.drawable.drone_base_ic_spot_label_more
        )

        // The divider view is hidden for the checked tag.
        holder.setText(R.id.tv_tag, item.title)
            .setTextColorRes(
                R.id.tv_tag,
                (if (item.isCheck) com.telrolio.base.R.color.base_text_color else com.telrolio.base.R.color.base_color_cc)
            )
            .setGone(R.id.view, item.isCheck)

    }

    fun setLabelData(spotLabels: List<PointTag>) {
        val list1 = spotLabels.toMutableList().apply {
            if (size > 1) {

                // Checked tags sort to the front so they land in the visible slots. For example,
                // with seven tags and the sixth checked, it moves first, and entries one to four
                // plus 'more' are shown.
                sortByDescending { it.isCheck }
            }
        }

        val list = mutableListOf<PointTag>()
        if (list1.size > TAG_SHOW_COUNT) {
            list.addAll(list1.subList(0, TAG_SHOW_COUNT - 1)) //取前4个
            val element = PointTag("", "")
            element.title = BaseDroneApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
            list.add(element) //默认的第5个
        } else {
            list.addAll(list1)
        }
        setList(list)
    }

    fun setCheckMoreLabel(pointTag: PointTag) {
        val i =
            data.map { it.tagId }.indexOf(pointTag.tagId) //寻找是否对应的标签是否存在   即默认显示的前几个或者从更多里选择的
        if (i >= 0) {
            data.removeAt(i)
        }
        // The chosen tag goes to the front, and any earlier copy with the same tagId is removed
        // first. The list is then trimmed the same way as in setLabelData.
        data.add(0, pointTag)
        val list = mutableListOf<PointTag>()
        if (data.size>TAG_SHOW_COUNT) {
            list.addAll(data.subList(0,TAG_SHOW_COUNT-1))
            val tag = PointTag("","")
            tag.title = BaseDroneApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
            list.add(tag)
        }else{
            list.addAll(data)
        }
        setList(list)
    }

    fun setCheck(pos: Int) {
        Log.d("wu", "setCheck: $pos")
        data.forEachIndexed { index, spotLabel ->
            if (pos == index) {
                spotLabel.isCheck = !spotLabel.isCheck
            } else {

                spotLabel.isCheck = false
            }
        }
        // Unless the tapped index equals TAG_SHOW_COUNT, a list longer than five has its fifth
        // entry reset.
        if (data.size > TAG_SHOW_COUNT && pos != TAG_SHOW_COUNT) {
            clearLastData()
        }
        notifyDataSetChanged()
    }

    fun getCheckLabel(): PointTag {
        // If no tag is checked, an empty tag is returned. If several are checked, the last one
        // wins.
        return data.lastOrNull { it.isCheck } ?: PointTag("", "")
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

    private fun clearLastData() {
        // The PointTag at index four is changed in place rather than replaced, so any other holder
        // of that object sees the reset too.
        data[TAG_SHOW_COUNT - 1].tagId = ""
        data[TAG_SHOW_COUNT - 1].title = "More"
        data[TAG_SHOW_COUNT - 1].media = ""
        data[TAG_SHOW_COUNT - 1].isCheck = false
    }

    fun setLastData(spotLabel: PointTag, pos: Int) {
    }
}
