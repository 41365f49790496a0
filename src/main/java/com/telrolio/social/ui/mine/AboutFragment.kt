/*
 * Shows the about screen. The title bar's back action pops the navigation back stack, and the
 * version label shows the app's version name. The two text links each open AgreementActivity with
 * a fixed page and a localized title, one for the user agreement and one for the privacy policy.
 */
package com.telrolio.social.ui.mine

import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.AppUtils
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.R
import com.telrolio.social.base.BaseFragment
import com.telrolio.social.databinding.SocialFragmentAboutBinding
import com.telrolio.social.ui.startup.AgreementActivity

/**
 *
 * @desc   : 关于我们
 */
class AboutFragment : BaseFragment<SocialFragmentAboutBinding, MineViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = AboutFragment()
    }

    override fun initCreate() {
       setTitleBar(getString(R.string.social_mine_about_us)){
           findNavController().popBackStack()
       }
        // A version name of 1.2.3 is shown as v1.2.3.
        mBinding.tvVersion.text="v${AppUtils.getAppVersionName()}"
        mBinding.tvAgreement.clickWithTrigger {
            AgreementActivity.start(mActivity,
                "https://app-portal.example/static/termsOfUse",
                getString(R.string.social_startup_user_agreement))
        }
        mBinding.tvPrivacy.clickWithTrigger {
            AgreementActivity.start(mActivity,
                "https://app-portal.example/static/privacyPolicy",
                getString(R.string.social_startup_user_priacy))
        }
    }


}
