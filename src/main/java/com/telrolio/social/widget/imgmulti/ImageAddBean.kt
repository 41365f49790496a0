package com.telrolio.social.widget.imgmulti

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A cell of ImgMultiAddAdapter: an image (type 1) or the add-button footer (type 0).
 */
class ImageAddBean(var imgurl: String = "") : MultiItemEntity {
    override var itemType: Int = 1
}
