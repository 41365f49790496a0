/*
 * Settings screen that shows one of three child panels (control, battery, other) in the
 * settingShipContainer view and tints the matching tab icon. Tabs are switched by hiding and
 * showing the panels, not by replacing them. The ClickProxy handlers drive tab switches and the
 * back action. MsgToSend events from EventBus drive a step-by-step guide that opens the
 * other-settings tab and hands off to that panel's own guide. The child panels are created in
 * init(), so guideSetting() and the event handler need init() to have run first.
 */
package com.telrolio.catchxblack.ui.fragment.setting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentSettingCatchxBinding;
import com.telrolio.catchxblack.domain.bean.MsgToSend;
import com.telrolio.catchxblack.guide.GuideCatchXBlack;
import com.telrolio.catchxblack.guide.OnGuideListener;
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro;
import com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Catchx设置
 */
public class SettingCatchxBlackFragment extends BaseHardwareFragment<CatchxBlackFragmentSettingCatchxBinding> implements View.OnTouchListener {
    /**
     * Passed to the layout as BR.vm in getDataBindingConfig.
     */
    private CatchxBlackSettingViewModel mViewModel;
    private SetCatchxControlFragment setCatchxControlFragment;
    private SetCatchxBatteryFragment batteryFragment;
    private CatchxOtherSettingFragment otherSettingFragment;
    /**
     * The child panel shown now; null until the first replace(). replace() hides it before showing
     * the next one.
     */
    private Fragment currentFragment;

    public SettingCatchxBlackFragment() {
    }

    public static SettingCatchxBlackFragment newInstance() {
        return new SettingCatchxBlackFragment();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(CatchxBlackSettingViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Exposes a ClickProxy under BR.click so its public methods can be bound as view handlers.
        return new DataBindingConfig(R.layout.catchx_black_fragment_setting_catchx, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        mBinding.clView.setOnClickListener(v -> {
            //拦截点击事件，防止穿透
        });
        // Each panel is created once and reused. replace() adds a panel only the first time it is
        // shown, so panel state survives tab switches.
        setCatchxControlFragment = SetCatchxControlFragment.newInstance();
        batteryFragment = new SetCatchxBatteryFragment();
        otherSettingFragment = new CatchxOtherSettingFragment();
        // Opens the control panel first, which also sets currentFragment before any later switch.
        setState(0);
    }

    /**
     * Index 0 is control, 1 is battery and 2 is other; any other value only resets all three tints
     * to white. Example: setState(1) whitens all icons, shows the battery panel and tints its icon
     * base_color_00b.
     */
    private void setState(int i) {
        mBinding.tvShipControl.setColorFilter(Color.WHITE);
        mBinding.tvShipBattery.setColorFilter(Color.WHITE);
        mBinding.tvShipOther.setColorFilter(Color.WHITE);
        if (i == 0) {
            replace(setCatchxControlFragment);
            mBinding.tvShipControl.setColorFilter(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b));
        } else if (i == 1) {
            replace(batteryFragment);
            mBinding.tvShipBattery.setColorFilter(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b));
        } else if (i == 2) {
            replace(otherSettingFragment);
            mBinding.tvShipOther.setColorFilter(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b));
        }
    }

    /**
     * The first time f is shown, it is added under its class name as tag and the current panel is
     * hidden. After that the current panel is only hidden. Example: control shown, then battery
     * for the first time: hide control, add and show battery; back to control: hide battery, show
     * control.
     */
    private void replace(Fragment f) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (!f.isAdded()) { //先判断是否被add过
            if (currentFragment != null) {
                ft.hide(currentFragment); //隐藏当前的fragment
            }
            ft.add(R.id.settingShipContainer, f, f.getClass().getName()); //把它添加进来，add进来就代表事务中会有这个fragment了
        } else {
            ft.hide(currentFragment); //隐藏当前的fragment
        }
        ft.show(f); //把需要显示的fragment显示出来
        currentFragment = f; //记录下当前的fragment
        // commit() schedules the transaction, so the switch takes effect after this method
        // returns.
        ft.commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        return true;
    }

    public void guideSetting() {
        // Delegates the guide to the control panel; the field is null before init().
        setCatchxControlFragment.guideSetting();
    }

    public void shipConnect(boolean connect) { //连接状态
        // The connection state is forwarded only while the other panel exists and is not flagged
        // hidden; otherwise the update is dropped.
        if(otherSettingFragment!=null&&!otherSettingFragment.isHidden()){
            otherSettingFragment.deviceConnect(connect);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, so registration is guarded; it is undone only in onDestroy,
        // so events are still received while stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public class ClickProxy {
        public void clickBack() { //返回监听
            // Hides this screen instead of removing it, so its child panels and their state are
            // kept for the next show.
            FragmentTransaction ts = getParentFragmentManager().beginTransaction();
            ts.hide(SettingCatchxBlackFragment.this);
            ts.commit();
        }

        public void showControl() {
            setState(0);
            mBinding.tvTitle.setText(R.string.catchx_setting_parameters);
        }

        public void showBattery() {
            setState(1);
            mBinding.tvTitle.setText(R.string.catchx_setting_battery);
        }

        public void showOther() {
            setState(2);
            mBinding.tvTitle.setText(R.string.catchx_setting_common_settings);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentChildClicked(MsgToSend msgToSend) {
        // The three guide messages are matched by exact content; any other content is ignored, and
        // null content would throw here.
        if (msgToSend.getContent().equals("guide_setting_other")) {
            // Uses the Black guide when the work device is "catchx_black" and the Pro guide for
            // any other value.
            if(DroneParamManager.getMWorkDevice().equals("catchx_black")){
                GuideCatchXBlack.guideSettingStep3(this, mBinding.tvShipOther, new OnGuideListener() {
                    @Override
                    public void next() {
                        // Simulates a tap on the other-settings tab.
                        mBinding.tvShipOther.performClick();
                        // The 500 ms delay lets the tab tap and its asynchronously committed
                        // transaction take effect before the panel's guide starts.
                        new Handler(Looper.myLooper()).postDelayed(() -> otherSettingFragment.guideSetting(), 500);
                    }

                    @Override
                    public void skip() {
                    }
                });
            }else{
                GuideCatchXPro.guideSettingStep3(this, mBinding.tvShipOther, new com.telrolio.catchxblack.pro.ui.OnGuideListener() {
                    @Override
                    public void next() {
                        mBinding.tvShipOther.performClick();
                        new Handler(Looper.myLooper()).postDelayed(() -> otherSettingFragment.guideSetting(), 500);
                    }

                    @Override
                    public void skip() {
                    }
                });
            }

        } else if (msgToSend.getContent().equals("guide_setting_home_desc")) {
            // Leaves the settings screen, then posts "HomePage" so the guide can continue
            // elsewhere.
            mBinding.tvBack.performClick();
            EventBus.getDefault().post(new MsgToSend("HomePage"));
        } else if (msgToSend.getContent().equals("guide_setting_skip")) {
            // Skipping only leaves the settings screen; no further message is posted.
            mBinding.tvBack.performClick();
        }
    }
}
