/*
 * Shows an onboarding pager of full-screen images with a row of dot indicators and a caption, then
 * opens MainActivity. imgArray drives everything: initImageAndIndicator builds one page view and
 * one dot per drawable, and changeIndicator indexes indicatorList by the same positions, so the
 * lists must stay equal in length and order. Every page change, whether swiped or from the next
 * button, reaches changeIndicator through the pager listener, which updates the dots, the button
 * label and the caption. Skipping, finishing the last page and the location-permission flow all
 * end in goNext.
 */
package com.telrolio.social.ui.startup

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.telrolio.base.dialog.BaseDialog
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.MainActivity
import com.telrolio.social.R
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityGuideBinding
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.ext.getDp

class GuideActivity : BaseActivity<SocialActivityGuideBinding, NoViewModel>() {
    /**
     * Views are built once and reused; GuideAdapter attaches and detaches these same instances
     * instead of creating new pages.
     */
    private val imgList: MutableList<ImageView> = ArrayList()
    private val indicatorList: MutableList<ImageView> = ArrayList()
    /**
     * Order here is page order, and its size sets the number of pages and dots.
     */
    private val imgArray = arrayListOf(
        R.drawable.social_guide_1,
        R.drawable.social_guide_2,
        R.drawable.social_guide_3,
        R.drawable.social_guide_4
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initImageAndIndicator()
    }

    private fun initImageAndIndicator() {
        for ((index, value) in imgArray.withIndex()) {
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP;
            imageView.setImageResource(value)
            imgList.add(imageView)

            val guideIndicator: ImageView = ImageView(this)
            // The first dot starts selected because the pager opens on item 0 and the change
            // listener is only attached afterwards.
            guideIndicator.setImageResource(if (index == 0) R.drawable.social_guide_dot_s else R.drawable.social_guide_dot)
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.leftMargin = 4.getDp()
            guideIndicator.layoutParams = lp
            indicatorList.add(guideIndicator)
            mBinding.llGuideIndicator.addView(guideIndicator)
        }

        mBinding.vpGuide.adapter = GuideAdapter(imgList)
        mBinding.vpGuide.currentItem = 0

        mBinding.vpGuide.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                changeIndicator(position)
            }
        })

        mBinding.tvNext.clickWithTrigger {
            // With four images, taps on pages 0 to 2 advance one page, which fires onPageSelected;
            // on page 3 the tap leaves through goNext.
            if (mBinding.vpGuide.currentItem < imgArray.size - 1) {
                mBinding.vpGuide.currentItem = mBinding.vpGuide.currentItem + 1
            } else goNext()
        }
        mBinding.tvGuideSkip.clickWithTrigger { goNext() }
    }

    private fun changeIndicator(position: Int) {
        // Every dot is reset on each change, so only the dot at position shows the selected
        // drawable.
        for (i in imgArray.indices) {
            indicatorList[i].setImageResource(if (i == position) R.drawable.social_guide_dot_s else R.drawable.social_guide_dot)
        }
        // The button label switches to enter only on the last page; every other page shows next.
        if (imgArray.isNotEmpty() && position == imgArray.size - 1) {
            mBinding.tvNext.text = getString(R.string.social_startup_enter)
        } else mBinding.tvNext.text = getString(R.string.social_startup_next)
        // Captions are fixed for positions 0 to 3, and any other position falls back to the first
        // caption, so adding an image also needs a branch here.
        mBinding.tvContent.setText(
            when (position) {
                0 -> R.string.social_startup_guide1
                1 -> R.string.social_startup_guide2
                2 -> R.string.social_startup_guide3
                3 -> R.string.social_startup_guide4
                else -> R.string.social_startup_guide1
            }
        )
    }

    private fun requestPermissions() {
        // Asks for coarse and fine location together; onGranted with allGranted false means only
        // some were given, and that case is handled like a denial.
        XXPermissions.with(this)
            .permission(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        goNext()
                    } else {
                        unauthorized()
                    }
                }

                override fun onDenied(denied: MutableList<String>, quick: Boolean) {
                    unauthorized()
                    Log.d("wu", "noPermission: $denied -----$quick")
                }
            })
    }

    /**
     * Confirm opens the permission settings for both location permissions and stays on this
     * screen; cancel continues to MainActivity without them.
     */
    private fun unauthorized() {
        MessageDialog.Builder(this)
            .setMessage(getString(R.string.social_startup_need_location_permission))
            .setConfirm(getString(R.string.social_go_setting))
            .setListener(object : MessageDialog.OnListener {
                override fun onConfirm(dialog: BaseDialog) {
                    XXPermissions.startPermissionActivity(
                        this@GuideActivity,
                        arrayOf(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    )
                }

                override fun onCancel(dialog: BaseDialog) {
                    goNext()
                }

            })
            .show()
    }

    /**
     * Shared exit for skip, next on the last page, a full grant and a dialog cancel.
     */
    private fun goNext() {
        startActivity(MainActivity::class.java, true)
    }

    class GuideAdapter(val imgList: MutableList<ImageView>) : PagerAdapter() {

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A view can have only one parent, so destroyItem must remove it before the pager adds
            // the same instance again; the view itself is returned as the page key.
            container.addView(imgList[position])
            return imgList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(imgList[position])
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Pages are keyed by their own view, so matching is a plain equality check.
            return view == `object`
        }

        override fun getCount(): Int {
            return imgList.size
        }
    }
}
