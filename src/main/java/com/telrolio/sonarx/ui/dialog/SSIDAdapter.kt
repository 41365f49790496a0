/*
 * Supplies rows for the SSID input's dropdown from a mutable list of strings, each row a TextView
 * with a delete icon on its right. A touch on the icon is reported through DeleteClickListener
 * with the row's position; removing the entry from mList and refreshing is left to that listener.
 */
package com.telrolio.sonarx.ui.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.ext.getDp
import com.telrolio.sonarx.R

//自定义 Adapter
class SSIDAdapter(
    val context: Context,
    val mList: MutableList<String>
) :
    BaseAdapter() {
    var mDeleteClickListener: DeleteClickListener? = null

    fun setOnDeleteClickListener(listener: DeleteClickListener) {
        mDeleteClickListener = listener
    }

    override fun getCount(): Int {
//        Int: 条目数量
        return mList.size
    }

    override fun getItem(position: Int): String {
//        String: 返回指定位置的数据
        return mList[position]
    }

    override fun getItemId(position: Int): Long {
//        Long: 某个条目的 ID 值（这里用 position 作 ID）
        return position.toLong()
    }

    /**
     * convertView is ignored, so every call builds a fresh row, and the touch listener keeps the
     * position current when the row was built.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
//        View: 条目的样式
        val view: TextView
//      在这个方法中返回条目的数据
        view = TextView(context)
        view.tag = position
        view.text = mList[position]
        view.setPadding(12.getDp(), 6.getDp(), 12.getDp(), 6.getDp())

        val drawable = view.context.resources.getDrawable(R.drawable.sonar_ic_ssid_delete)
        // Bounds are raw pixels, not dp, so the icon is drawn 60 by 60 pixels at every screen
        // density.
        drawable.setBounds(0, 0, 60, 60)//第一0是距左边距离，第二0是距上边距离，60分别是长宽
        view.setCompoundDrawables(null, null, drawable, null)//只放右边
        view.setOnTouchListener { v, event ->

            if (event.action == MotionEvent.ACTION_DOWN) {
                if (view.compoundDrawables[2] == null) {
                    return@setOnTouchListener false
                }
                //getWidth()是textView的宽度；getIntrinsicWidth()是图片的宽度
                if (event.x > view.width - view.paddingRight - drawable.intrinsicWidth) {
                    mDeleteClickListener?.delete(position)
                    return@setOnTouchListener true
                }
                LogUtils.d(
                    "wu",
                    "onTouch: " + event.x,
                    view.width - view.paddingRight - drawable.intrinsicWidth
                )
            }
            // Returning false for other touches leaves the event to the row's normal click
            // handling.
            false
        }
        return view
    }

    //创建一个删除点击接口
    interface DeleteClickListener {
        fun delete(position: Int)
    }
}
