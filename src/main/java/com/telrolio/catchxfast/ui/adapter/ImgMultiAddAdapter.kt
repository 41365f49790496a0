/*
 * A grid adapter for picking up to maxImg images. The list starts with a type-0 "add" footer, and
 * new paths are inserted before it. The footer is dropped when the list reaches maxImg entries and
 * restored on removal. Only image rows load a picture, the delete icon is a child click target,
 * and getImgList returns the non-empty paths.
 */
package com.telrolio.catchxfast.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.imageloader.loadImage
import com.telrolio.catchxfast.R
import com.telrolio.catchxfast.ext.dp

class ImgMultiAddAdapter :
    BaseMultiItemQuickAdapter<ImageAddBean, BaseViewHolder>() {
    private var maxImg: Int = 9
    init {
        addItemType(1, R.layout.catchx_item_img_multi_add)
        addItemType(0, R.layout.catchx_item_img_multi_add_foot)

        // The footer is added at construction, so addImg normally finds it last.
        addData(createFoot())
        //添加点击事件
        addChildClickViewIds(R.id.iv_delete)
    }

    fun setMaxImg(maxImg: Int) {
        this.maxImg = maxImg
    }

    override fun convert(holder: BaseViewHolder, item: ImageAddBean) {
        if (holder.itemViewType != 0) {
            holder.getView<ImageView>(R.id.ic_img).loadImage(
                item.imgurl,
                isRound = true, radius = 4.dp
            )
        }
    }

    private fun createFoot(): ImageAddBean {
        val imageAddBean = ImageAddBean()
        imageAddBean.itemType = 0
        return imageAddBean
    }

    fun addImg(path: String) {
        //有些唯一最后一条是添加图片的，把最后一张图片删除
        if (data.size == maxImg) {
            data.removeAt(maxImg -1)
        }

        if (data.isNotEmpty()) {
            //获取最后一条数据，判断是不是添加图片的模式
            val lastData = data.last()
            if (lastData.itemType == 0) {
                data.add(
                    data.size - 1,
                    ImageAddBean(path)
                )
            } else {
                data.add(ImageAddBean(path))
            }

        } else {
            data.add(
                0,
                ImageAddBean(path)
            )
        }
        notifyDataSetChanged()
    }

    fun removeImg(pos: Int) {
        // 如果是9张，且最后一张是图片，补充一张添加图片
        if (data.size == maxImg && data[maxImg -1].itemType == 1) {
            addData(createFoot())
        }
        removeAt(pos)
        notifyDataSetChanged()
    }

    fun getImgList(): MutableList<String> {
        // The footer's imgurl is empty, so it is left out.
        return data.filter {
            it.imgurl.isNotEmpty()
        }.map {
            it.imgurl
        }.toMutableList()
    }

}
