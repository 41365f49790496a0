/*
 * Shows picked images in a grid that ends with an add-button footer (type 0), with at most maxImg
 * cells in total. addImg inserts images before the footer and drops the footer once the cap is
 * reached. removeImg puts the footer back before removing an image when the grid is full. imgList
 * skips the footer because its imgurl is empty.
 */
package com.telrolio.catchxblack.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.ext.dp
import com.telrolio.base.imageloader.loadImage
import com.telrolio.catchxblack.R

@Deprecated(message = "迁移至 com.telrolio.catchxblack.ui.adapter.ImgMultiAddAdapter")
class ImgMultiAddAdapter : BaseMultiItemQuickAdapter<ImageAddBean, BaseViewHolder>() {
    private var maxImg = 9

    init {
        addItemType(1, R.layout.catchx_black_item_img_multi_add)
        addItemType(0, R.layout.catchx_black_item_img_multi_add_foot)
        // The footer exists from construction, so an empty grid shows only the add button.
        addData(createFoot())
        addChildClickViewIds(R.id.iv_delete)
    }

    /**
     * The cell count is compared with this value in addImg and removeImg, so set it before adding
     * images.
     */
    fun setMaxImg(maxImg: Int) {
        this.maxImg = maxImg
    }

    override fun convert(holder: BaseViewHolder, item: ImageAddBean) {
        // Only image items load a picture. The footer layout is shown as it is.
        if (holder.itemViewType != 0) {
            holder.getView<ImageView>(R.id.ic_img)
                .loadImage(item.imgurl, isRound = true, cornerRadius = 4.dp)
        }
    }

    // 末尾的添加按钮
    private fun createFoot(): ImageAddBean {
        val bean = ImageAddBean()
        bean.itemType = 0
        return bean
    }

    fun addImg(path: String) {
        // With maxImg 9, eight images plus the footer make 9 cells. The footer at index 8 is
        // removed and the new image is appended, which leaves 9 images and no footer.
        if (data.size == maxImg) {
            data.removeAt(maxImg - 1)
        }
        if (data.size >= 1) {
            if (data.last().itemType == 0) {
                data.add(data.size - 1, ImageAddBean(path))
            } else {
                data.add(ImageAddBean(path))
            }
        } else {
            data.add(0, ImageAddBean(path))
        }
        notifyDataSetChanged()
    }

    fun removeImg(pos: Int) {
        // A full grid has no footer, so one is appended first. Removing an image then leaves
        // maxImg - 1 images plus the footer.
        if (data.size == maxImg && data[maxImg - 1].itemType == 1) {
            addData(createFoot())
        }
        removeAt(pos)
        notifyDataSetChanged()
    }

    val imgList: MutableList<String> get() =
        data.filter {
            it.imgurl.isNotEmpty()
        }.map { it.imgurl }.toMutableList()
}
