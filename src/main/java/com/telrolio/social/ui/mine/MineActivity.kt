package com.telrolio.social.ui.mine

import android.os.Bundle
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityMineBinding

/**
 * 我的: hosts the social_nav_mine graph (Mine, Account, About). MineFragment and AccountFragment
 * share this activity's MineViewModel.
 */
class MineActivity : BaseActivity<SocialActivityMineBinding, MineViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
