/*
 * Hosts a settings screen with three child panes, control, battery and other, in one container. It
 * switches panes by hiding and showing them rather than replacing them, so each pane keeps its
 * state. Data binding wires clicks to ClickProxy, which calls setState to choose the pane, tint
 * its tab and set the title. Between onStart and onDestroy the fragment also listens on EventBus
 * for guide messages, which step the walk-through into the other pane or close the screen. init
 * must run before setState, because it creates the three panes.
 */
package com.telrolio.catchxblack.pro.ui.setting;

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
import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.databinding.ProFragmentSettingBinding;
import com.telrolio.catchxblack.domain.bean.MsgToSend;
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro;
import com.telrolio.catchxblack.pro.ui.OnGuideListener;
import com.telrolio.catchxblack.ui.viewmodel.CatchxBlackSettingViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProSettingFragment extends BaseHardwareFragment<ProFragmentSettingBinding> implements View.OnTouchListener {

    /**
     * getDataBindingConfig passes this as the vm variable, so initViewModel must have set it
     * before the config is read.
     */
    private CatchxBlackSettingViewModel mViewModel;

    private ProSettingControlFragment setCatchxControlFragment;
    private ProSettingBatteryFragment batteryFragment;
    private ProSettingOtherFragment otherSettingFragment;

    /**
     * Null until the first replace call, which is why replace checks it before hiding.
     */
    private Fragment currentFragment;

    public static ProSettingFragment newInstance() {
        return new ProSettingFragment();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(CatchxBlackSettingViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.pro_fragment_setting, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    @Override
    protected void init() {
        // An empty listener still makes the view clickable, so taps on it are consumed rather than
        // passed to views beneath it.
        mBinding.clView.setOnClickListener(v -> {
        });
        setCatchxControlFragment = ProSettingControlFragment.newInstance();
        batteryFragment = new ProSettingBatteryFragment();
        otherSettingFragment = new ProSettingOtherFragment();

        setState(0);
    }

    /**
     * An i of 0, 1 or 2 selects the control, battery or other pane. Every tab is reset to white
     * first so that only the chosen one ends up tinted. Any other value leaves all three tabs
     * white and the pane unchanged.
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
     * Adds the pane under its class name on first use and reuses it after that. In both cases the
     * previous pane is hidden and the new one shown in a single transaction.
     */
    private void replace(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {    // 如果没有被添加
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.settingShipContainer, fragment, fragment.getClass().getName());
        } else {
            // An added pane means an earlier replace call has run, so currentFragment is set. If
            // the pane is already the current one, it is hidden and shown again in the same
            // transaction.
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        currentFragment = fragment;
        // commit only schedules the change, so the panes swap on a later main-thread pass rather
        // than inside this call.
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The @Subscribe handler below only hears guide and map messages while registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void guideSetting() {
        setCatchxControlFragment.guideSetting();
    }

    /**
     * The connection state is dropped while the other pane is hidden.
     */
    public void shipConnect(boolean aBoolean) {
        if (otherSettingFragment != null && !otherSettingFragment.isHidden()) {
            otherSettingFragment.deviceConnect(aBoolean);
        }
    }

    /**
     * Returning true consumes every touch delivered to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public class ClickProxy {
        public void clickBack() {
            // Hides this fragment in the parent manager instead of removing it, so its panes and
            // state survive until it is shown again.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.hide(ProSettingFragment.this);
            transaction.commit();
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

    /**
     * Runs on the main thread for each MsgToSend posted while registered; content strings other
     * than the three checked here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentChildClicked(MsgToSend msg) {
        if (msg.getContent().equals("guide_setting_other")) {
            GuideCatchXPro.guideSettingStep3(this, mBinding.tvShipOther, new OnGuideListener() {
                @Override
                public void next() {
                    // Fires the tab's click handler as a user tap would. The 500 ms delay gives
                    // that switch time to settle before the other pane's guide starts.
                    mBinding.tvShipOther.performClick();
                    // Since this handler runs on the main thread, myLooper is the main looper, so
                    // the delayed guide call also runs there.
                    new Handler(Looper.myLooper()).postDelayed(() -> {
                        otherSettingFragment.guideSetting();
                    }, 500);
                }

                @Override
                public void skip() {

                }
            });
        }
        else if (msg.getContent().equals("guide_setting_home_desc")) {
            // Closes this screen through the back view's click, then posts a message asking
            // listeners to show the home page.
            mBinding.tvBack.performClick();
            EventBus.getDefault().post(new MsgToSend("HomePage"));
        } else if (msg.getContent().equals("guide_setting_skip")) {
            // A skipped guide only closes this screen and posts no further message.
            mBinding.tvBack.performClick();
        }
    }
}
