/*
 * Keeps picked images in a list that ends in one footer item (type 0, the add layout), and type 1
 * items load imgurl center-cropped with 4dp corners. The footer is added at construction, and
 * addImg and removeImg keep it last, dropping it while maxImg images fill the list.
 */
package com.telrolio.social.widget.imgmulti

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.social.R
import com.telrolio.socialbase.ext.getDp
import com.telrolio.socialbase.imageloader.loadImage

class ImgMultiAddAdapter : BaseMultiItemQuickAdapter<ImageAddBean, BaseViewHolder>() {

    init {
        addItemType(1, R.layout.social_item_img_multi_add)
        addItemType(0, R.layout.social_item_img_multi_add_foot)
        addData(createFoot())
        addChildClickViewIds(R.id.iv_delete)
    }

    // 最大添加有的图片张数
    private var maxImg = 9

    fun setMaxImg(maxImg: Int) {
        this@ImgMultiAddAdapter.maxImg = maxImg
    }

    override fun convert(holder: BaseViewHolder, item: ImageAddBean) {
        if (holder.itemViewType != 0) {  // 图片
            val ivImg = holder.getView(R.id.ic_img) as ImageView
            ivImg.loadImage(
                url = item.imgurl,
                isCenterCrop = true,
                radius = 4.getDp()
            )
        }
    }

    private fun createFoot(): ImageAddBean {
        val bean = ImageAddBean()
        bean.itemType = 0
        return bean
    }

    fun addImg(path: String) {
        // When the list is full, its last entry is removed first. With maxImg 9 and 8 images plus
        // the footer, the footer is dropped and the new image appended, giving 9 images; with 9
        // images already, the last image is replaced.
        if (data.size == maxImg) {
            data.removeAt(maxImg - 1)
        }
        if (data.size >= 1) {
            if (data.last().itemType == 0) {
                data.add(data.size - 1, ImageAddBean(imgurl = path))
            } else {
                data.add(ImageAddBean(imgurl = path))
            }
        } else {
            data.add(0, ImageAddBean(imgurl = path))
        }
        notifyDataSetChanged()
    }

    fun removeImg(pos: Int) {
        // With 9 images and no footer (maxImg 9), the footer is appended before the removal, so
        // pos still points at the same image.
        if (data.size == maxImg && data[maxImg - 1].itemType == 1) {
            addData(createFoot())
        }
        removeAt(pos)
        notifyDataSetChanged()
    }

    val imgList: MutableList<String> get() {
        return data.filter { it.imgurl.isNotEmpty() }.map { it.imgurl }.toMutableList()
    }

}
