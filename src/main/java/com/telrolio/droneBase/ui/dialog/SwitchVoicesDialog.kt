/*
 * Shows a bottom-animated dialog listing voice packs from DroneParamManager, with a check mark on
 * the current one. A tap dismisses the dialog. If the tapped pack differs from
 * DroneParamManager.voicesType, the tap stores its resName, redraws the list and reports to the
 * listener. The selection lives only in DroneParamManager.voicesType, which both the click handler
 * and the adapter's convert read. That is why the redraw after the write moves the check mark.
 */
package com.telrolio.droneBase.ui.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.bean.VoicePack
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.manager.DroneParamManager
import com.telrolio.droneBase.R

/**
 * des  切换音效弹窗
 */

class SwitchVoicesDialog {

    interface OnListener<T> {
        /**
         * 条目被点击时回调
         *
         * @param dialog      对话框
         * @param position    对应的下标
         * @param data        条目对应的数据
         */
        fun onSelected(dialog: BaseDialog?, position: Int, data: T)

        /**
         * 取消按钮被点击时回调
         *
         * @param dialog            对话框
         */
        fun onCancel(dialog: BaseDialog) {}
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context), OnItemClickListener {

        /**
         * A constant true, so every item tap dismisses the dialog.
         */
        private val mAutoDismiss = true
        private val mAdapter: MenuAdapter = MenuAdapter()
        private var mListener: OnListener<Any>? = null

        init {
            setContentView(R.layout.db_dialog_voices)
            setAnimStyle(BaseDialog.ANIM_BOTTOM)

            val recyclerView: RecyclerView = findViewById(R.id.rv_menu_list)
            mAdapter.setOnItemClickListener(this)
            // The list is filled once at construction. Both the click handler and convert cast
            // each item to VoicePack.
            mAdapter.setList(DroneParamManager.voicesTypesStr(getContext()))
            recyclerView.layoutManager = LinearLayoutManager(getContext())
            recyclerView.adapter = mAdapter
        }

        fun setListener(listener: OnListener<out Any>?): Builder {
            // The cast drops the listener's type argument. onSelected is later handed the result
            // of voicesTypeStr, not the tapped VoicePack.
            mListener = listener as OnListener<Any>?
            return this
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (mAutoDismiss) {
                dismiss()
            }
            // Tapping the pack that is already selected returns here after the dismiss, with no
            // store and no callback. For example, if the stored type equals item 2's resName,
            // tapping item 2 only closes the dialog.
            val voicePack = mAdapter.data[position] as VoicePack
            if (DroneParamManager.voicesType == voicePack.resName) {
                return
            }
            DroneParamManager.voicesType = voicePack.resName
            // Two rows change, the old check and the new one, so the whole list is redrawn.
            mAdapter.notifyDataSetChanged()
            val voicesTypeStr = DroneParamManager.voicesTypeStr(context)
            // 透传下标
            mListener?.onSelected(dialog, position, voicesTypeStr)
        }
    }

    private class MenuAdapter(data: MutableList<Any>? = null) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.db_item_switch_voices, data) {

        /**
         * A row shows the selected icon only when its resName equals the stored voicesType; its
         * label is the item's toString.
         */
        override fun convert(holder: BaseViewHolder, item: Any) {
            val pack: VoicePack = item as VoicePack
            holder.setText(R.id.tv_name, item.toString())
                .setImageResource(
                    R.id.iv_check,
                    if (DroneParamManager.voicesType == pack.resName) R.drawable.db_cb_circle_s else R.drawable.db_cb_circle_n
                )
        }
    }
}
