/*
 * List item holding one image URL, with an item type that defaults to 1.
 */
package com.telrolio.droneBase.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class ImagesAddBean(var imgurl: String = "") : MultiItemEntity {
    override var itemType: Int = 1

}
