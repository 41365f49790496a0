/*
 * A full-screen bottom-sheet viewer that pages horizontally through a list of image paths. The
 * Builder inflates the layout and applies immersive system-UI flags each time the dialog is shown.
 * It also creates a BottomSheetDialog whose peek height is the screen height. setImages gives the
 * list to ImageAdapter, moves the pager to the starting page and keeps a "current/total" label in
 * step with page changes. Tapping an image closes the dialog, and tapping its download view
 * fetches the bitmap with Glide and saves it to the album.
 */
package com.telrolio.base.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telrolio.base.R
import com.telrolio.base.databinding.BaseDialogImageWatchBinding
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.imageloader.core.OnImageListener
import com.telrolio.base.imageloader.loadImage
import com.telrolio.base.utils.SaveImgsUtils

class ImageWatchDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Inflated against a throwaway FrameLayout with attachToRoot false, so the root's layout
         * params are resolved without attaching it to a parent.
         */
        private val mBinding =
            BaseDialogImageWatchBinding.inflate(LayoutInflater.from(context),
                FrameLayout(context),
                false)

        init {
            setContentView(mBinding.root)
            setAnimStyle(BaseDialog.ANIM_BOTTOM)
            // Full screen height here, together with the peek height set in createDialog, makes
            // the sheet cover the whole screen.
            setHeight(ScreenUtils.getScreenHeight())
            mBinding.ivBack.clickWithTrigger { dismiss() }
            setBackgroundDimEnabled(false)
            mBinding.vpImg.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // ViewPager2 内部的 RecyclerView 关闭嵌套滚动
            val recyclerView =
                mBinding.vpImg.children.firstOrNull { it is RecyclerView } as? RecyclerView
            // The pager's internal RecyclerView is found by type among its children; if none is
            // found, nothing is changed.
            recyclerView?.isNestedScrollingEnabled = false
            // The flags are set in a show listener, so they are applied again on every show, once
            // the dialog's window exists.
            addOnShowListener {
                dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // On API 28 and above the navigation bar is also hidden and laid out behind; older
                // versions hide only the status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                } else {
                    dialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
            }
        }

        /**
         * position is zero-based and the label is one-based: position 2 with 5 images shows "3/5".
         * Returns the builder for chaining.
         */
        fun setImages(imgs: List<String>, position: Int = 0): Builder {
            val adapter = ImageAdapter(imgs)
            adapter.setOnItemClickListener { adapter, view, int ->
                dismiss()
            }
            // Child clicks come only from iv_download, registered in ImageAdapter, and the clicked
            // page index selects which path to save.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                savePic(imgs[position])
            }
            mBinding.vpImg.apply {
                this.adapter = adapter
                setCurrentItem(position, false)
                // Setting the limit to the list size keeps every page built once loaded, so images
                // are not reloaded while swiping back and forth.
                offscreenPageLimit = imgs.size
            }
            mBinding.tvImgPos.text = "${position + 1}/${imgs.size}"
            mBinding.vpImg.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    mBinding.tvImgPos.text = "${position + 1}/${imgs.size}"
                }
            })
            return this
        }

        /**
         * The toast appears only when SaveImgsUtils reports success; a failed save or a failed
         * load shows nothing.
         */
        private fun savePic(path: String) {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        if (SaveImgsUtils.saveBitmapToAlbum(context, resource)) {
                            ToastUtils.showShort(R.string.base_download_complete)
                        }
                    }
                })
        }

        /**
         * Peek height equal to the screen height makes the sheet open fully expanded instead of
         * partly collapsed.
         */
        override fun createDialog(context: Context, themeId: Int): BaseDialog {
            val mBaseDialog = BottomSheetDialog(context, themeId)
            mBaseDialog.bottomSheetBehavior.peekHeight = ScreenUtils.getScreenHeight()
            return mBaseDialog
        }
    }

    /**
     * The list is copied into a mutable list for BaseQuickAdapter, and the download view is
     * registered as a clickable child.
     */
    internal class ImageAdapter(imgs: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.base_dialog_image_watch_item,
            imgs.toMutableList()) {
        init {
            addChildClickViewIds(R.id.iv_download)
        }

        /**
         * Progress is hidden whether loading succeeds or fails, but the download button is shown
         * only after a successful load, so a failed image cannot be saved.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.iv_img).loadImage(item,
                listener = object : OnImageListener {
                    override fun onSuccess(pDrawable: Drawable?) {
                        holder.setGone(R.id.progress, true)
                            .setGone(R.id.iv_download, false)
                    }

                    override fun onFail(msg: String?) {
                        holder.setGone(R.id.progress, true)
                            .setGone(R.id.iv_download, true)
                    }
                })
        }
    }

}
