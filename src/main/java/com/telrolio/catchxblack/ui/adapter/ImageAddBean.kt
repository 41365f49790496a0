/*
 * Grid item in which type 1 holds an image path and type 0 is the add button.
 */
package com.telrolio.catchxblack.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

@Deprecated(message = "迁移至 com.telrolio.catchxblack.ui.adapter.ImgMultiAddAdapter")
class ImageAddBean(var imgurl: String = "") : MultiItemEntity {
    override var itemType: Int = 1
}
