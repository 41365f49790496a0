/*
 * Adapter for map search rows that uses the social_item_map_search layout and stores the current
 * search keyword given through setKeyword.
 */
package com.telrolio.social.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.social.R

class MapSearchAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.social_item_map_search) {
    override fun convert(holder: BaseViewHolder, item: Any) {

    }
    /**
     * Starts empty until setKeyword is called.
     */
    private var keyword:String=""
    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

}
