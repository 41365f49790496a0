/*
 * Shows picked images as a list that ends in an add footer, and caps it at maxImg entries. The
 * constructor registers the image layout for type 1 and the footer layout for type 0, then seeds
 * the list with the footer. addImg inserts each new path before the footer, and removeImg brings
 * the footer back once the list has room again. getImgList returns only non-empty URLs, which
 * leaves the footer out.
 */
package com.telrolio.droneBase.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.ext.dp
import com.telrolio.base.imageloader.loadImage
import com.telrolio.droneBase.R

class ImgsMultiAddAdapter :
    BaseMultiItemQuickAdapter<ImagesAddBean, BaseViewHolder>(null) {
    private var maxImg = 0

    init {
        addItemType(1, R.layout.drone_base_item_img_multi_add)
        addItemType(0, R.layout.drone_base_item_img_multi_add_foot)
        addData(createFoot())
        // Taps on the delete icon are reported through the adapter's child click listener.
        addChildClickViewIds(R.id.iv_delete)
        maxImg = 9
    }

    fun setMaxImg(maxImg: Int) {
        this.maxImg = maxImg
    }

    override fun convert(holder: BaseViewHolder, item: ImagesAddBean) {
        // Type 0 is the "add" footer and has no image to load
        if (holder.itemViewType != 0) {
            val ivImg = holder.getView<ImageView>(R.id.ic_img)
            ivImg.loadImage(
                item.imgurl,
                isRoundedCorners = true,
                roundingRadius = 4.dp
            )
        }

    }

    private fun createFoot(): ImagesAddBean {
        val bean = ImagesAddBean("")
        bean.itemType = 0
        return bean
    }

    fun removeImg(pos: Int) {
        // A full list whose last slot is an image has no footer, so one is appended before
        // removing. For example, with maxImg 9 and nine images, removing one leaves eight images
        // plus the footer.
        if (data.size == maxImg && data[maxImg - 1].itemType == 1) {
            addData(createFoot())
        }
        removeAt(pos)
        notifyDataSetChanged()
    }

    fun addImg(path: String) {
        // At the cap, the entry at index maxImg - 1 is dropped before inserting, so the list never
        // grows past maxImg.
        if (data.size == maxImg) {
            data.removeAt(maxImg - 1)
        }
        if (data.size >= 1) {
            if (data.last().itemType == 0) {
                data.add(data.size - 1, ImagesAddBean(path))
            } else {
                data.add(ImagesAddBean(path))
            }
        } else {
            data.add(0, ImagesAddBean(path))
        }
        notifyDataSetChanged()
    }

    fun getImgList(): MutableList<String> {
        return data.filter { it.imgurl.isNotEmpty() }.map { it.imgurl }.toMutableList()
    }
}
