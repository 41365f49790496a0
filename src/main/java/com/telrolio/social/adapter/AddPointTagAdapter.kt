/*
 * Shows point tags as icon and title rows where at most one tag is selected. setLabelData loads
 * the list and cuts long lists down to a "more" entry, setCheck and clearCheck change the
 * selection, and checkLabel reads it back.
 */
package com.telrolio.social.adapter

import android.util.Log
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.PointTag
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.social.R
import com.telrolio.social.app.SocialApp
import com.telrolio.socialbase.imageloader.loadImage

class AddPointTagAdapter : BaseQuickAdapter<PointTag, BaseViewHolder>(R.layout.social_item_tag_v) {

    /**
     * Lists longer than this are cut down to this many rows, with the last row replaced by a
     * "more" entry.
     */
    private val TAG_SHOW_COUNT = 5
    override fun convert(holder: BaseViewHolder, item: PointTag) {
        holder.getView<ImageView>(R.id.iv_tag).loadImage(
            if (item.tagId.isNullOrEmpty()) "" else PointTagsUtils.getPointTagsResId(
                context, item.tagId
            ),
            placeholder = R.drawable.social_ic_spot_label_more,
            error = R.drawable.social_ic_spot_label_more
        )
        holder.setText(R.id.tv_tag, item.title)
            .setTextColorRes(
                R.id.tv_tag,
                if (item.isCheck) com.telrolio.socialbase.R.color.social_color_33 else com.telrolio.socialbase.R.color.social_color_cc
            )
            .setGone(R.id.view, item.isCheck)

    }

    /**
     * 钓点标签列表只显示前五个，超过五个设置最后一个显示更多
     */
    fun setLabelData(spotLabels: List<PointTag>) {
        val tags = arrayListOf<PointTag>()
        // For example, 7 labels become the first 4 plus a "more" entry, giving 5 rows, while
        // exactly 5 labels are all shown.
        if (spotLabels.size > TAG_SHOW_COUNT) {
            tags.addAll(spotLabels.subList(0, TAG_SHOW_COUNT - 1))
            val more = PointTag("", "")
            more.title = SocialApp.instance().getString(com.telrolio.base.R.string.base_tag_more)
            tags.add(more)
        } else {
            tags.addAll(spotLabels)
        }
        setList(tags)

    }

    fun setCheck(pos: Int) {

        Log.d("wu", "setCheck: $pos")
        // Tapping the already checked row unchecks it, and tapping any other row makes it the only
        // checked one.
        data.forEachIndexed { index, tag ->
            if (pos == index) {
                tag.isCheck = !tag.isCheck
            } else {
                tag.isCheck = false
            }
        }
        // This only applies when the list has more than five items, and it resets the item at
        // index four through clearLastData.
        if (data.size > TAG_SHOW_COUNT) {
            //如果选择的不是更多标签，则设置更多标签为未选中状态
            if (pos != TAG_SHOW_COUNT) {
                clearLastData()
            }
        }
        notifyDataSetChanged()
    }

    val checkLabel: PointTag get() {
        // If several tags are checked, the last one wins. If none is checked, a new empty PointTag
        // is returned, never null.
        var result: PointTag? = null
        data.forEach {
            if (it.isCheck) result = it
        }
        return result ?: PointTag("", "")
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

    fun setLastData(spotLabel: PointTag, pos: Int) {
    }

    private fun clearLastData() {
        // Overwrites the item at index four in place. Callers check the size first, because fewer
        // than five items would throw.
        data[TAG_SHOW_COUNT - 1].also {
            it.tagId = ""
            it.title = "More"
            it.media = ""
            it.isCheck = false
        }
    }
}
