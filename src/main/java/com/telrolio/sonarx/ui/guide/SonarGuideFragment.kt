/*
 * Shows a first-run guide as a ViewPager of full-size images, one per drawable in imgArray. Next
 * advances a page or, on the last page, sets sonarFirst in SonarSpUtil and pops this fragment;
 * Skip does the same at once. Page changes update the Next text and hide Skip on the last page.
 */
package com.telrolio.sonarx.ui.guide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.sonarx.R
import com.telrolio.sonarx.base.BaseSonarFragment
import com.telrolio.sonarx.databinding.FragmentSonarGuideBinding
import com.telrolio.sonarx.utils.SonarSpUtil

class SonarGuideFragment : BaseSonarFragment<FragmentSonarGuideBinding>() {
    /**
     * Holds the ImageView instances the pager adds and removes, so each page reuses the same view.
     */
    private val imgList: MutableList<ImageView> = ArrayList()

    private val imgArray: List<Int> = arrayListOf(
        R.drawable.sonar_ic_coachmark_3
    )
    private val indicatorList: MutableList<ImageView> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance() = SonarGuideFragment()
    }

    override fun initCreate() {
        initImageAndIndicator()
    }

    private fun initImageAndIndicator() {
        imgArray.forEach {
            var img = ImageView(requireContext())
            img.scaleType = ImageView.ScaleType.FIT_XY
            img.setImageResource(it)
            imgList.add(img)
        }
        mBinding.vpGuide.adapter = GuideAdapter(imgList)
        mBinding.vpGuide.currentItem = 0
        mBinding.vpGuide.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                changeIndicator(position)
            }
        })
        mBinding.tvNext.clickWithTrigger {
            // With a single image the last index is 0, so the first Next tap already finishes the
            // guide.
            if (mBinding.vpGuide.currentItem < imgArray.size - 1) {
                mBinding.vpGuide.currentItem = mBinding.vpGuide.currentItem + 1
            } else {
                SonarSpUtil.sonarFirst = true
                parentFragmentManager.popBackStack()
            }
        }
        mBinding.tvSkip.clickWithTrigger {
            SonarSpUtil.sonarFirst = true
            parentFragmentManager.popBackStack()
        }
    }

    private fun changeIndicator(position: Int) {
        // On the last page, such as position 0 when imgArray has one entry, Next shows the got-it
        // text and Skip is hidden.
        if (imgArray.size > 0 && position == imgArray.size - 1) {
            mBinding.tvNext.text = getString(R.string.sonar_guide_got_it)
            mBinding.tvSkip.visibility = View.GONE
        } else {
            mBinding.tvNext.text = getString(R.string.sonar_guide_next)
            mBinding.tvSkip.visibility = View.VISIBLE
        }
    }

    private class GuideAdapter(val imgList: List<ImageView>) : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A view can have only one parent, so destroyItem must remove it before this page is
            // instantiated again.
            container.addView(imgList[position])
            return imgList[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(imgList[position])
        }

        /**
         * instantiateItem returns the ImageView itself as the page key, so identity with the view
         * decides which page it is.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return imgList.size
        }
    }
}
