/*
 * An activity whose buttons start point-related actions: one runs the view model's queryMapPoints,
 * and another restarts a one-time UploadWorker run under the "syncData" tag through WorkManager.
 */
package com.telrolio.social.ui.map

import android.os.Bundle
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityPointTestBinding
import com.telrolio.socialbase.net.launch

@Deprecated("无用")
class PointTestActivity : BaseActivity<SocialActivityPointTestBinding, PointViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.btnPoint.clickWithTrigger {
            mViewModel.queryMapPoints()
        }
        mBinding.btnAdd.clickWithTrigger {
        }
        mBinding.btnDelete.clickWithTrigger {
            launch({
            }, { _, _ ->
            })
        }
        mBinding.btnService.clickWithTrigger {
            // 服务器数据同步
            WorkManager.getInstance(this).cancelAllWorkByTag("syncData")
            // The request carries the same tag, so the next button press can cancel it in the same
            // way.
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadWorker::class.java).addTag("syncData").build()
            WorkManager.getInstance(this).enqueue(oneTimeWorkRequest)
            // The tag's LiveData reports every request holding "syncData", including cancelled
            // ones, for as long as the activity is alive.
            WorkManager.getInstance(this).getWorkInfosByTagLiveData("syncData").observe(this) {
            }
        }
        mBinding.btnLaunch.clickWithTrigger {
            launch({
            }, { _, _ ->
            })
        }
    }

}
