/*
 * Builds a menu dialog that lists string resources, strings or any objects in a RecyclerView, each
 * row showing the item's toString. The Builder inflates the layout, wires the adapter and the
 * cancel button to itself, and makes the window immersive full screen each time it shows. Item
 * taps and cancel taps both dismiss first when auto-dismiss is on, then report to the single
 * OnListener. On an item tap the listener gets the raw object stored at the tapped position.
 */
package com.telrolio.socialbase.widget.dialog

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.socialbase.R
import java.util.Arrays

/**
 *    desc   : 菜单选择对话框
 */
class MenuDialog {

    class Builder constructor(context: Context) : BaseDialog.Builder<Builder>(context),
        OnItemClickListener, BaseDialog.OnClickListener<View> {
        /** 取消按钮  */
        private val mCancelView: TextView

        /**
         * Held as OnListener<Any> so any typed listener can take items from the untyped adapter;
         * setListener makes this an unchecked cast.
         */
        private var mListener: OnListener<Any>? = null
        private val mAdapter: MenuAdapter
        /**
         * When true, both cancel and item clicks dismiss the dialog before the listener is called.
         */
        private var mAutoDismiss = true

        init {
            setContentView(R.layout.sbase_dialog_menu)
            setAnimStyle(BaseDialog.ANIM_BOTTOM)
            val recyclerView: RecyclerView = findViewById(R.id.rv_menu_list)
            mCancelView = findViewById(R.id.tv_menu_cancel)
            mAdapter = MenuAdapter()
            mAdapter.setOnItemClickListener(this)
            recyclerView.layoutManager = LinearLayoutManager(getContext())
            recyclerView.adapter = mAdapter

            setOnClickListener(R.id.tv_menu_cancel, this)

            // Runs on every show; from API 28 the navigation bar is hidden as well, while below it
            // only the status bar is hidden.
            addOnShowListener(BaseDialog.OnShowListener {
                // 全屏显示
                getDialog().window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // 沉浸式全屏，同时隐藏导航栏
                    getDialog().window?.decorView
                        ?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                } else {
                    // 沉浸式全屏
                    getDialog().window?.decorView
                        ?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            })
        }

        override fun setGravity(gravity: Int): Builder {
            // A centred menu shows no cancel text, so the cancel TextView is cleared with null
            // before the gravity is passed on.
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setCancel(null)
            }
            return super.setGravity(gravity)!!
        }

        fun setList(vararg ids: Int): Builder {
            // Each resource id is resolved to its string in order, so setList(a, b) puts those two
            // strings at positions 0 and 1.
            val list: MutableList<String> = ArrayList(ids.size)
            for (id: Int in ids) {
                list.add(getString(id))
            }
            return setList(list)
        }

        fun setList(vararg data: String): Builder {
            return setList(Arrays.asList(*data))
        }

        fun setList(data: List<Any>): Builder {
            // addData appends, so calling setList twice shows the second list after the first.
            mAdapter.addData(data)
            return this
        }

        fun setCancel(id: Int): Builder {
            return setCancel(getString(id))
        }

        fun setCancel(text: CharSequence?): Builder {
            mCancelView.text = text
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            mAutoDismiss = dismiss
            return this
        }

        fun setListener(listener: OnListener<*>?): Builder {
            mListener = listener as OnListener<Any>?
            return this
        }

        override fun onClick(dialog: BaseDialog, view: View) {
            if (mAutoDismiss) {
                dismiss()
            }
            // Only a click on the cancel view triggers onCancel; the dismiss above happens for any
            // routed click.
            if (view == mCancelView && mListener != null) {
                mListener!!.onCancel(getDialog())
            }
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (mAutoDismiss) {
                dismiss()
            }
            if (mListener != null) {
                // The position comes from the adapter, so getItem returns the same object that was
                // passed to setList.
                mListener!!.onSelected(getDialog(), position, mAdapter.getItem(position))
            }
        }

        override fun show() {
            // 设置把内容撑开全屏
            fullScreen()
            super.show()
        }
    }

    interface OnListener<T> {
        /**
         * 取消回调
         */
        fun onCancel(dialog: BaseDialog?) {}

        /**
         * 选择回调
         */
        fun onSelected(dialog: BaseDialog?, position: Int, t: T)
    }

    /**
     * The divider is hidden under the last row, and under row 0 only when the list has one item;
     * with three items, lines show under rows 0 and 1.
     */
    private class MenuAdapter constructor(data: MutableList<Any>? = null) : BaseQuickAdapter<Any, BaseViewHolder>(
        R.layout.sbase_item_menu, data) {
        override fun convert(helper: BaseViewHolder, item: Any) {
            helper.setText(R.id.tv_menu_text, item.toString())
            if (helper.layoutPosition == 0){
                helper.setGone(R.id.v_menu_line,itemCount == 1)
            }else if (helper.layoutPosition == itemCount -1){
                helper.setGone(R.id.v_menu_line,true)
            }else{
                helper.setGone(R.id.v_menu_line,false)
            }
        }
    }
}
