/*
 * Hosts the boat settings panel with three tabs. init creates the three child pages once and shows
 * the control page, and setState swaps pages, tints the chosen tab icon and sets the title. Pages
 * live in the child fragment manager and are switched by hide and show, with currentFragment
 * remembering the visible one. The layout reaches setState through ClickProxy, and its back button
 * hides this whole fragment in its parent. EventBus guide messages arrive on the main thread while
 * the fragment is registered; they move the guide from the control tab to the other-settings tab,
 * and they close the panel at the end of the guide or on skip.
 */
package com.telrolio.catchxfast.ui.fragment.setting;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.catchxfast.BR;
import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.databinding.FastFragmentSettingCatchxBinding;
import com.telrolio.catchxfast.domain.bean.MsgToSend;
import com.telrolio.catchxfast.guide.GuideCatchxMini;
import com.telrolio.catchxfast.guide.OnGuideListener;
import com.telrolio.catchxfast.ui.viewmodel.FastSettingViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Catchx mini 设置: three tabs (control parameters, battery, other settings) in
 * settingShipContainer.
 */
public class SettingCatchxFragment extends BaseHardwareFragment<FastFragmentSettingCatchxBinding> implements View.OnTouchListener {
    private FastSettingViewModel mViewModel;
    private SetCatchxControlFragment setCatchxControlFragment;
    private SetCatchxBatteryFragment batteryFragment;
    private CatchxOtherSettingFragment otherSettingFragment;
    /**
     * The page shown now: null until the first setState, and compared by identity in replace.
     */
    private Fragment currentFragment;

    public SettingCatchxFragment() {
    }

    public static SettingCatchxFragment newInstance() {
        return new SettingCatchxFragment();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(FastSettingViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the view model as vm and a ClickProxy as click; the layout's tab and back buttons
        // call the proxy's methods.
        return new DataBindingConfig(R.layout.fast_fragment_setting_catchx, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // Consumes taps on the panel background so they do not reach the map underneath.
        mBinding.clView.setOnClickListener(v -> {
            //拦截点击事件，防止穿透
        });
        // Each page is created once here and reused from then on; later switches only hide and
        // show them.
        setCatchxControlFragment = SetCatchxControlFragment.newInstance();
        batteryFragment = new SetCatchxBatteryFragment();
        otherSettingFragment = new CatchxOtherSettingFragment();
        // The panel starts on the control page.
        setState(0);
    }

    /**
     * 0 = control, 1 = battery, 2 = other settings. Any other value only resets the three icons.
     * Called by the activity before the panel is shown (before init it does nothing).
     */
    public void setState(int i) {
        // Guards calls made before init has run. The control page stands in for all three pages,
        // since init creates them together.
        if (mBinding == null || setCatchxControlFragment == null) {
            return;
        }
        // All icons are reset to white first, so only the chosen tab keeps the highlight colour.
        mBinding.tvShipControl.setColorFilter(Color.WHITE);
        mBinding.tvShipBattery.setColorFilter(Color.WHITE);
        mBinding.tvShipOther.setColorFilter(Color.WHITE);
        int selected = ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b);
        if (i == 0) {
            replace(setCatchxControlFragment);
            mBinding.tvShipControl.setColorFilter(selected);
            mBinding.tvTitle.setText(R.string.catchx_setting_parameters);
        } else if (i == 1) {
            replace(batteryFragment);
            mBinding.tvShipBattery.setColorFilter(selected);
            mBinding.tvTitle.setText(R.string.catchx_setting_battery);
        } else if (i == 2) {
            replace(otherSettingFragment);
            mBinding.tvShipOther.setColorFilter(selected);
            mBinding.tvTitle.setText(R.string.catchx_setting_common_settings);
        }
    }

    /**
     * hide/show instead of replace, so each page keeps its state between tab switches.
     */
    private void replace(Fragment f) {
        // Choosing the tab already shown commits no transaction.
        if (f == currentFragment) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        // A page is added on its first show, tagged with its class name; after that it is only
        // shown.
        if (!f.isAdded()) {
            ft.add(R.id.settingShipContainer, f, f.getClass().getName());
        }
        ft.show(f);
        currentFragment = f;
        ft.commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Consumes every touch it receives, so a view using this listener passes nothing on to the
        // views below.
        return true;
    }

    public void guideSetting() {
        // Needs init to have run; before that setCatchxControlFragment is null.
        setCatchxControlFragment.guideSetting();
    }

    public void shipConnect(boolean connect) { //连接状态
        // Only the other-settings page gets the connection state, and only while it is not hidden.
        if (otherSettingFragment != null && !otherSettingFragment.isHidden()) {
            otherSettingFragment.deviceConnect(connect);
        }
    }

    public class ClickProxy {
        public void clickBack() { //返回监听
            // Hides the panel instead of removing it, so the chosen tab and each page's state
            // survive until the panel is shown again.
            FragmentTransaction ts = getParentFragmentManager().beginTransaction();
            ts.hide(SettingCatchxFragment.this);
            ts.commit();
        }

        public void showControl() {
            setState(0);
        }

        public void showBattery() {
            setState(1);
        }

        public void showOther() {
            setState(2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check stops a second onStart from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Guide steps that pass through the settings panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentChildClicked(MsgToSend msgToSend) {
        if ("guide_setting_other".equals(msgToSend.getContent())) {
            // The guide highlights the other-settings tab. next taps that tab as the user would,
            // then starts that page's own guide.
            GuideCatchxMini.guideSettingStep3(this, mBinding.tvShipOther, new OnGuideListener() {
                @Override
                public void next() {
                    mBinding.tvShipOther.performClick();
                    // Gives the tab switch time to show the page before its guide starts.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> otherSettingFragment.guideSetting(), 500);
                }

                // Skip and completion leave the panel as it is.
                @Override
                public void skip() {
                }

                @Override
                public void onCompleted() {
                }
            });
        } else if ("guide_setting_home_desc".equals(msgToSend.getContent())
                || "guide_setting_skip".equals(msgToSend.getContent())) {
            // The end of the home-description step and a skip both close the panel through its
            // back button, but only while the panel is visible.
            if (!isHidden()) {
                mBinding.tvBack.performClick();
            }
        }
    }
}
