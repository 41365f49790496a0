/*
 * Lists the devices from TeachViewModel as tabs, each backed by a TeachFragment in a ViewPager2.
 * onCreate subscribes to mDevices before calling getDevices, and every non-empty list it emits
 * rebuilds the adapter and the tab mediator. On a load failure an error view is shown, and its
 * retry action restores the content view and requests the devices again.
 */
package com.telrolio.social.ui.teach

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.NetworkUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.bean.DeviceBean
import com.telrolio.social.databinding.SocialActivityTeachBinding
import com.telrolio.socialbase.ext.toast

class TeachActivity : BaseActivity<SocialActivityTeachBinding, TeachViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.ivBack.clickWithTrigger {
            finish()
        }
        mViewModel.mDevices.observe(this) {
            initViewPager(it)
        }
        mViewModel.getDevices()
    }

    private fun initViewPager(titles: List<DeviceBean>) {
        // An empty list returns early and leaves any pages already shown in place.
        if (titles.isEmpty()) return
        ArrayList<TeachFragment>().apply {
            titles.forEach {
                add(TeachFragment.newInstance(it))
            }
        }.also {
            // Keeps every page alive offscreen; for example, three devices keep all three
            // fragments attached.
            mBinding.viewPager2.offscreenPageLimit = titles.size
            mBinding.viewPager2.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = it.size

                // Returns the prebuilt fragment rather than creating one, and its index matches
                // the device order used for the tab titles.
                override fun createFragment(position: Int): Fragment = it[position]
            }
            TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager2) { tab, position ->
                tab.text = titles[position].title
            }.attach()
        }
    }

    override fun loadFailure(actionType: String, code: Int, message: String?) {
        super.loadFailure(actionType, code, message)

        // The message depends on connectivity and the image on whether code equals 4000; any other
        // code gets the generic error image.
        showErrorView(
            if (NetworkUtils.isConnected()) getString(com.telrolio.socialbase.R.string.sbase_load_failed_try_again)
            else getString(R.string.social_no_network_yet),
            if (code == 4000) R.drawable.social_net_error
            else com.telrolio.socialbase.R.drawable.sbase_ic_layout_error
        ) {
            showCompleteView()
            mViewModel.getDevices()
        }
        // A null message makes the toast show an empty string.
        toast(message ?: "")
    }
}
