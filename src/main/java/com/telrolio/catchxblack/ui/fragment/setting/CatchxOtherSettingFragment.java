/*
 * Runs a settings screen with three parts: choosing one of three map layers, showing the stored
 * version while a UAV is connected, and a level-calibration dialog. init builds the Handler, wires
 * the views and builds the dialog in initView, then initData publishes the Handler through
 * Define.getIns().uiCompassHandler and registers for EventBus. Messages posted to that Handler
 * drive deviceConnect and the compass() state machine. Map layer clicks write to the shared view
 * model and show a loading dialog. That dialog is hidden when the view model reports the style
 * loaded, or when a "CatchxOtherSettingCategoryFailed" event arrives. onDestroyView undoes the
 * registrations.
 */
package com.telrolio.catchxblack.ui.fragment.setting;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrolio.base.dialog.BaseDialog;
import com.telrolio.base.dialog.LoadingDialog;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.base.manager.SPCatchXBlackManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TTSUtils;
import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.catchxlin.Define;
import com.telrolio.catchxblack.databinding.CatchxBlackFragmentCatchxOtherSettingBinding;
import com.telrolio.catchxblack.domain.bean.MsgToSend;
import com.telrolio.catchxblack.guide.GuideCatchXBlack;
import com.telrolio.catchxblack.guide.OnGuideListener;
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro;
import com.telrolio.catchxblack.ui.activity.ShowPdfActivity;
import com.telrolio.catchxblack.ui.viewmodel.CatchxViewModel;
import com.telrolio.catchxblack.ui.viewmodel.SharedViewModel;
import com.telrolio.mavlink.catchxMavlink.common.msg_raw_imu;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatchxOtherSettingFragment extends BaseHardwareFragment<CatchxBlackFragmentCatchxOtherSettingBinding> {
    private CatchxViewModel mViewModel;
    private MyHandler mHandler;
    /**
     * True while a prompt started by playMedia is playing. compass() drops every step message that
     * arrives while it is set; those messages are not queued for later.
     */
    private boolean isPlaying = false;
    private static final int CALIBRATION_INIT = -1;
    private static final int CALIBRATION_HORIZONTAL_START = 1; // 开始
    private static final int CALIBRATION_HORIZONTAL_ING = 2;  // 进行中
    private static final int CALIBRATION_SUCCESS = 5; // 成功
    private static final int CALIBRATION_FAIL = 6; // 失败
    /**
     * Moves from INIT to HORIZONTAL_START to HORIZONTAL_ING, then to SUCCESS or FAIL. Only
     * clickCompass sets it back to INIT.
     */
    private int calibrationStep = CALIBRATION_INIT;
    private Dialog mDialogCompass;
    private ImageView mCompassImg;
    private TextView mCompassText, mCompassClose;

    @Override
    protected void init() {
        // Created before initData so that the Handler Define publishes is never null.
        mHandler = new MyHandler(this);
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(CatchxViewModel.class);
        mSharedViewModel = getActivityScopeViewModel(SharedViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the fragment view model as vm and a ClickProxy as click, so the layout can call
        // clickQuickStart, clickCompass and clickQA.
        return new DataBindingConfig(R.layout.catchx_black_fragment_catchx_other_setting, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private BaseDialog mMapLoadDialog;
    private SharedViewModel mSharedViewModel;

    private void initView() {
        // Styles the compass button and the version text from the current value of
        // Define.uavConnected.
        deviceConnect(Define.uavConnected);
        initCategoryMap();
        //地形
        mBinding.llMapTerrain.setOnClickListener(v -> {
            // Re-tapping the layer already selected returns early, so the loading dialog is not
            // shown again. A null layer value falls through and selects this layer.
            if(mSharedViewModel.getMMapLayer().getValue()!=null
                    &&mSharedViewModel.getMMapLayer().getValue()==1)return;

            // Sets the shared layer and switches the icons so only terrain uses its _s drawable.
            // It then shows the loading dialog until the style-loaded or failed signal arrives.
            mSharedViewModel.setMapLayer(1);
            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_s);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);
            showMapStyleDialog();
        });

        // 地球模式
        mBinding.llMapHybrid.setOnClickListener(v -> {
            if(mSharedViewModel.getMMapLayer().getValue()!=null
                    &&mSharedViewModel.getMMapLayer().getValue()==2)return;
            mSharedViewModel.setMapLayer(2);
            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_s);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);
            showMapStyleDialog();
        });

        // 卫星地图
        mBinding.llMapSatellite.setOnClickListener(v -> {
            Log.d("hhhh", "initView: "+mSharedViewModel.getMMapLayer().getValue());
            if(mSharedViewModel.getMMapLayer().getValue()!=null
                    &&mSharedViewModel.getMMapLayer().getValue()==3)return;
            mSharedViewModel.setMapLayer(3);
            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_s);
            showMapStyleDialog();
        });
        // showVersion on the next lines overwrites this text, clearing it when no UAV is
        // connected.
        mBinding.tvVersionNum.setText(SPCatchXBlackManager.getInstance().getVersion());
        initCompassDialog();
        showVersion();

    }

    public class ClickProxy {
        // 快速入门
        public void clickQuickStart() {
            // Opens ShowPdfActivity for the PDF given by this file name.
            ShowPdfActivity.start(requireContext(),"CatchX_Black_User_Manual_20230523.pdf");
        }

        // 设备校对
        public void clickCompass() {
            // Taps are ignored while no UAV is connected.
            if (!Define.uavConnected) return;
            if (mDialogCompass != null) {
                mDialogCompass.show();
            }
            // Resets the state each time the dialog opens, so an earlier success or fail no longer
            // blocks step messages in compass().
            calibrationStep = CALIBRATION_INIT;
            isPlaying = false;
            mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_black_water_compass_ing));
            mCompassText.setText(getResources().getString(R.string.catchx_compass_water_start));
            // Marks calibration in progress on Define's shared uavCatchx object. close() clears
            // this flag.
            Define.getIns().uavCatchx.setCompassIng(true);
            // The calibration command is sent only from the prompt's completion callback.
            // setCompassEnable(true) follows only if setCompass reports success. On failure
            // nothing is enabled, and the dialog stays open until its close button is pressed.
            TTSUtils.getInstance().playVoice(getActivity(), "compass_water_start", (mediaPlayer, s) -> {
                Define.mavlinkTcpSocket.setCompass(success -> {
                    if (success) {
                        Define.mavlinkTcpSocket.setCompassEnable(true);
                    }
                });
            });


        }

        public void clickQA() {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentChildClicked(MsgToSend msgToSend) {
        // Only this exact content is handled. It hides the loading dialog and redraws the icons
        // from the layer stored in SPCatchXBlackManager, which replaces the icon change made by
        // the click handler.
        if (msgToSend.getContent().equals("CatchxOtherSettingCategoryFailed")) {
            hideMapStyleDialog();
            initCategoryMap();
        }
    }

    // 版本号
    private void showVersion() {
        if (Define.uavConnected) {
            mBinding.tvVersionNum.setText(SPCatchXBlackManager.getInstance().getVersion());
        } else {
            mBinding.tvVersionNum.setText("");
        }
    }

    private void initCategoryMap() {
        // A stored layer outside 1 to 3 matches no case and leaves the icons as they are.
        switch (SPCatchXBlackManager.getInstance().getMapLayer()){
            case 1:
                mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_s);
                mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
                mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);
                break;
            case 2:
                mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
                mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_s);
                mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);
                break;
            case 3:
                mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
                mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
                mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_s);
                break;

        }
    }

    private void showMapStyleDialog(){
        // For the "catchx_black" work device no loading dialog is shown at all.
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")){
            return;
        }
        // Built once and reused. It cannot be cancelled, so only hideMapStyleDialog dismisses it.
        if (mMapLoadDialog==null)
            mMapLoadDialog = new LoadingDialog.Builder(mActivity).setCancelable(false).setMessage(R.string.catchx_map_loading).create();
        mMapLoadDialog.show();
    }
    private void hideMapStyleDialog(){
        if (mMapLoadDialog!=null&&mMapLoadDialog.isShowing())
            mMapLoadDialog.dismiss();
    }

    private void initData() {
        // Lets other code post codes 601, 603 and 605 to this fragment. onDestroyView sets it back
        // to null.
        Define.getIns().uiCompassHandler = mHandler;
        // Any emitted value, true or false, hides the loading dialog. The observer is tied to the
        // fragment's lifecycle.
        mSharedViewModel.getMMapStyleLoaded().observe(this, aBoolean -> hideMapStyleDialog());
    }

    public void deviceConnect(boolean connect) {
        // Returns while the binding is missing or the fragment is hidden. A connection change at
        // those times does not restyle the button or update the version.
        if (mBinding == null) return;
        if (isHidden()) return;
        if (connect) {
            mBinding.tvCompass.setBackgroundResource(R.drawable.catchx_bg_round);
            mBinding.tvCompass.setTextColor(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b));
        } else {
            mBinding.tvCompass.setBackgroundResource(R.drawable.catchx_bg_gary);
            mBinding.tvCompass.setTextColor(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_white45));
        }

        showVersion();
    }


    /**
     * 设备校准
     */
    private void compass(int i) {
        // While a prompt is playing, the whole step message is discarded. Its state change is
        // lost, not deferred.
        if (isPlaying) return;
        switch (i) {
            // Codes 0 and 1 move the state to HORIZONTAL_START only from INIT. After SUCCESS or
            // FAIL they are ignored until clickCompass resets the state.
            case 0:
            case 1:
                if (calibrationStep == CALIBRATION_SUCCESS
                        || calibrationStep == CALIBRATION_FAIL) break;
                if (calibrationStep == CALIBRATION_INIT) {
                    calibrationStep = CALIBRATION_HORIZONTAL_START;
                    mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_black_water_compass_ing));
                    mCompassText.setText(getResources().getString(R.string.catchx_compass_water_start));
                }
                break;
            case 2:
                // The state only advances from START. For example, sequence 1, 2, 5 reaches
                // SUCCESS, but 2 arriving straight after INIT leaves the state at INIT, so a later
                // 5 is ignored.
                if (calibrationStep == CALIBRATION_HORIZONTAL_START) {
                    calibrationStep = CALIBRATION_HORIZONTAL_ING;
                }
                // The text and prompt update even when the state did not advance.
                mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_black_water_compass_ing));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_ing));
                playMedia("compass_calibrating");
                break;
            case 5:
                // Success counts only from HORIZONTAL_ING. The compass is disabled on the socket,
                // but the dialog stays open for the user to close.
                if (calibrationStep != CALIBRATION_HORIZONTAL_ING) break;
                calibrationStep = CALIBRATION_SUCCESS;
                Define.mavlinkTcpSocket.setCompassEnable(false);
                mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_success));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_completed));
                playMedia("compass_water_completed");
                break;
            case 6:
                // Uses the same guard as success. Disconnect code 601 calls compass(6), so a
                // disconnect marks failure only while calibration is in progress.
                if (calibrationStep != CALIBRATION_HORIZONTAL_ING) break;
                Define.mavlinkTcpSocket.setCompassEnable(false);
                calibrationStep = CALIBRATION_FAIL;
                mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_fail));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_fail));
                playMedia("water_compass_fail");
                break;
        }


    }


    private void initCompassDialog() {
        // Built once per initView and reused by each clickCompass. It cannot be cancelled, so only
        // the close button dismisses it.
        mDialogCompass = new Dialog(getContext());
        mDialogCompass.setContentView(R.layout.catchx_black_layout_dialog_compass);
        mDialogCompass.setCancelable(false);
        mDialogCompass.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialogCompass.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window wraps its content in width and takes 80% of the display height. For example,
        // a display 1080 px high gives a height of 864.
        p.height = (int) (d.getHeight() * 0.8);
        dialogWindow.setAttributes(p);
        // compass() and clickCompass use these views without null checks. That is why this runs in
        // initView, before initData publishes the Handler.
        mCompassImg = mDialogCompass.findViewById(R.id.tv_compass_bg);
        mCompassText = mDialogCompass.findViewById(R.id.tv_compass_tip);
        mCompassClose = mDialogCompass.findViewById(R.id.tv_close);
        // Stops any playing prompt before clearing the flag, dismissing the dialog and disabling
        // the compass.
        mCompassClose.setOnClickListener(v -> {
            closeCompass();
            close();
        });


    }

    /**
     * Undoes clickCompass: it clears the in-progress flag and turns the compass off on the socket.
     * Nothing calls this automatically after success or fail.
     */
    public void close() {
        Define.getIns().uavCatchx.setCompassIng(false);
        mDialogCompass.dismiss();
        Define.mavlinkTcpSocket.setCompassEnable(false);
    }

    private void closeCompass() {
        TTSUtils.getInstance().onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops queued messages and clears the published reference, so no more step or connection
        // messages reach this view after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        Define.getIns().uiCompassHandler = null;
    }

    private void playMedia(String voice) {
        // isPlaying is set before playback and cleared only in the completion callback. A second
        // prompt requested during playback is skipped.
        if (!isPlaying) {
            isPlaying = true;
            TTSUtils.getInstance().playVoice(getActivity(), voice, (mediaPlayer, s) -> isPlaying = false);
        }
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it alive.
     * Messages arriving after it has been collected are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CatchxOtherSettingFragment> mActivityWeakReference;

        MyHandler(CatchxOtherSettingFragment otherSettingFragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread where the views are
            // changed.
            super(Looper.getMainLooper());
            mActivityWeakReference = new WeakReference<>(otherSettingFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CatchxOtherSettingFragment activity = mActivityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 603:// 设备连接
                        mActivityWeakReference.get().deviceConnect(true);
                        break;
                    case 601:// 设备断开
                        mActivityWeakReference.get().compass(6);
                        mActivityWeakReference.get().deviceConnect(false);

                        break;
                    case 605://水平校准
                        // A 605 message must carry an msg_raw_imu in obj. Its xgyro field is used
                        // as the step code for compass(), one of 0, 1, 2, 5 or 6; other values do
                        // nothing.
                        msg_raw_imu msg_raw_imu = (msg_raw_imu) msg.obj;
                        mActivityWeakReference.get().compass(msg_raw_imu.xgyro);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void guideSetting(){
        // Picks the guide for the current work device. In both branches, next posts
        // "guide_setting_home_desc" to move on, and skip does nothing.
        if (DroneParamManager.getMWorkDevice().equals("catchx_black")){
            GuideCatchXBlack.guideSettingStep4(this, mBinding.flCompass, new OnGuideListener() {
                @Override
                public void next() {
                    EventBus.getDefault().post(new MsgToSend("guide_setting_home_desc"));
                }

                @Override
                public void skip() {
                }
            });
        }else {
            GuideCatchXPro.guideSettingStep4(this, mBinding.flCompass, new com.telrolio.catchxblack.pro.ui.OnGuideListener() {
                @Override
                public void next() {
                    EventBus.getDefault().post(new MsgToSend("guide_setting_home_desc"));
                }

                @Override
                public void skip() {
                }
            });
        }
    }
}
