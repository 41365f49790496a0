/*
 * A grid item whose type 1 holds an image path and whose type 0 is the add-image footer.
 */
package com.telrolio.catchxfast.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class ImageAddBean(var imgurl: String = "") : MultiItemEntity
{
    override var itemType = 1
}
