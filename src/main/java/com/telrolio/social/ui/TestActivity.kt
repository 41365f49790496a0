/*
 * A debug screen whose buttons each trigger one action: opening other screens, showing a message
 * dialog, switching the base activity's load and error views, opening an app-store page, or
 * looking up a tag icon. A spinner lists address names and logs the matching address value when an
 * item is picked.
 */
package com.telrolio.social.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SpinnerAdapter
import com.blankj.utilcode.util.LogUtils
import com.telrolio.base.dialog.MessageDialog
import com.telrolio.base.ext.clickWithTrigger
import com.telrolio.base.utils.PointTagsUtils
import com.telrolio.social.MainActivity
import com.telrolio.social.R
import com.telrolio.social.base.BaseActivity
import com.telrolio.social.databinding.SocialActivityTestBinding
import com.telrolio.social.ui.map.PointTestActivity
import com.telrolio.social.ui.startup.ProtocolActivity
import com.telrolio.socialbase.base.NoViewModel
import com.telrolio.socialbase.net.launch

class TestActivity : BaseActivity<SocialActivityTestBinding, NoViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBar("test")
        mBinding.btnLayoutStatus.clickWithTrigger(){
            showErrorView(getString(R.string.social_update)) {
            }
        }
        mBinding.btnMain.clickWithTrigger(){
           startActivity(MainActivity::class.java)
        }
        mBinding.btnXieyi.clickWithTrigger(){
            startActivity(ProtocolActivity::class.java)
        }
        mBinding.btnWeather.clickWithTrigger(){

        }
        mBinding.btnCatchX.clickWithTrigger(){

        }
        mBinding.btnDialog.clickWithTrigger(){
            MessageDialog.Builder(this)
                .setMessage("HHHH")
                .show()
        }
        mBinding.btnLoadview.clickWithTrigger(){
            showLoadView()
            launch(loadDataBlock = {
            })
        }
        mBinding.btnErrorview.clickWithTrigger(){
            showErrorView()
            launch(loadDataBlock = {
            })
        }
        mBinding.btnPoint.clickWithTrigger(){
            startActivity(PointTestActivity::class.java)
        }
        mBinding.btnStore.clickWithTrigger(){
            // Asks the store app with the second package name to open the details page of the app
            // with the first.
            launchAppDetail(this,"com.tencent.mm","com.xiaomi.market")
        }
        // Two string arrays are read in parallel: the spinner shows addressName, and a selection
        // at position n logs address[n], so address needs at least as many entries as addressName.
        val strArray = resources!!.getStringArray(com.telrolio.base.R.array.addressName)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, strArray)
        mBinding.spinner.adapter = adapter as SpinnerAdapter
        val addressArrar = resources!!.getStringArray(com.telrolio.base.R.array.address)
        mBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                LogUtils.dTag("dev", addressArrar[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        mBinding.btnLaunch.clickWithTrigger {
            // The drawable id is looked up by tag name, and the same lookup is repeated for the
            // log line below.
            mBinding.ivV.setImageResource(PointTagsUtils.getPointTagsResId(this@TestActivity,"point_tag_id_1"))
            LogUtils.dTag("dev","tags -- "+PointTagsUtils.getPointTagsResId(this@TestActivity,"point_tag_id_1"))
        }
    }

    fun launchAppDetail(context: Context, appPkg: String, marketPkg: String) {
        try {
            val uri = Uri.parse("market://details?id=$appPkg")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Restricting the intent to one package means only that store can handle it, with no
            // app chooser.
            intent.setPackage(marketPkg)
            // NEW_TASK lets the call start the store even when the given context is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
