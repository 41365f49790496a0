/*
 * Runs the "other" settings tab: a three-way map layer picker, manual PDF links, the version label
 * and a compass calibration dialog. A map tap updates the icons at once, stores the layer in
 * ProSharedViewModel and shows a loading dialog; the dialog closes when the shared
 * map-style-loaded value emits, or when an EventBus failure message arrives, which also resets the
 * icons from DroneParamManager. Calibration is driven by MyHandler, which is published through
 * Define so that connection and IMU messages reach compass() on the main thread. compass() and
 * playMedia() share calibrationStep and isPlaying, and every progress update is dropped while a
 * voice prompt plays.
 */
package com.telrolio.catchxblack.pro.ui.setting;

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
import com.telrolio.base.dialog.LoadingLightDialog;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TTSUtils;
import com.telrolio.catchxblack.BR;
import com.telrolio.catchxblack.R;
import com.telrolio.catchxblack.catchxlin.Define;
import com.telrolio.catchxblack.databinding.ProFragmentSettingOtherBinding;
import com.telrolio.catchxblack.domain.bean.MsgToSend;
import com.telrolio.catchxblack.pro.ui.GuideCatchXPro;
import com.telrolio.catchxblack.pro.ui.OnGuideListener;
import com.telrolio.catchxblack.pro.viewmodel.ProSharedViewModel;
import com.telrolio.catchxblack.ui.activity.ShowPdfActivity;
import com.telrolio.catchxblack.ui.viewmodel.CatchxViewModel;
import com.telrolio.mavlink.catchxMavlink.common.msg_raw_imu;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProSettingOtherFragment extends BaseHardwareFragment<ProFragmentSettingOtherBinding> {


    private CatchxViewModel mViewModel;
    private ProSharedViewModel mSharedViewModel;

    /**
     * Built lazily on the first map change and reused for all later ones.
     */
    private BaseDialog mMapLoadDialog;

    /**
     * Stored into Define.getIns().uiCompassHandler by initData and cleared again in onDestroyView,
     * so messages only arrive between those two points.
     */
    private MyHandler mHandler;

    private Dialog mDialogCompass;

    private ImageView mCompassImg;
    private TextView mCompassText;

    private TextView mCompassClose;
    /**
     * True while a voice prompt from playMedia is playing; compass() returns at once while it is
     * set, so state updates that arrive during a prompt are lost rather than queued.
     */
    private boolean isPlaying = false;

    /**
     * Moves INIT -> HORIZONTAL_START (flag 0 or 1) -> HORIZONTAL_ING (flag 2) -> SUCCESS (flag 5)
     * or FAIL (flag 6); flag 7 forces FAIL from any step.
     */
    private int calibrationStep = -1;
    private final static int CALIBRATION_INIT = -1;
    private final static int CALIBRATION_HORIZONTAL_START = 1;
    private final static int CALIBRATION_HORIZONTAL_ING = 2;
    private final static int CALIBRATION_SUCCESS = 5;
    private final static int CALIBRATION_FAIL = 6;
    @Override
    protected void init() {
        // The handler must exist before initData publishes it to Define.
        mHandler = new MyHandler(this);
        initView();
        initData();
    }


    @Override
    protected void initViewModel() {
        mViewModel = getFragmentScopeViewModel(CatchxViewModel.class);
        // Activity scope shares the chosen map layer and the style-loaded signal with the other
        // fragments of the same activity.
        mSharedViewModel = getActivityScopeViewModel(ProSharedViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Reads mViewModel, so initViewModel has to run first; ClickProxy is exposed to the layout
        // as BR.click.
        return new DataBindingConfig(R.layout.pro_fragment_setting_other, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    private void initView() {
        deviceConnect(Define.uavConnected);

        // Starting icons come from the persisted DroneParamManager layer, not from the view model
        // value.
        initCategoryMap();
        mBinding.llMapTerrain.setOnClickListener(v -> {
            // Tapping the layer already selected does nothing; a null value counts as "none
            // selected", so the first tap always applies. For example, with value 2 a hybrid tap
            // returns here and a terrain tap goes on.
            if (mSharedViewModel.getMMapLayer().getValue()!=null &&
                    mSharedViewModel.getMMapLayer().getValue() == 1) {
                return;
            }
            mSharedViewModel.setMapLayer(1);

            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_s);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);

            // Icons are updated before the map confirms the change; FragmentChildClicked reverts
            // them if loading fails.
            showMapStyleDialog();
        });
        mBinding.llMapHybrid.setOnClickListener(v -> {
            if (mSharedViewModel.getMMapLayer().getValue()!=null &&
                    mSharedViewModel.getMMapLayer().getValue() == 2) {
                return;
            }
            mSharedViewModel.setMapLayer(2);

            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_s);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);

            showMapStyleDialog();
        });
        mBinding.llMapSatellite.setOnClickListener(v -> {
            Log.d("hhhh","initView: "+mSharedViewModel.getMMapLayer().getValue()+"");
            if (mSharedViewModel.getMMapLayer().getValue()!=null &&
                    mSharedViewModel.getMMapLayer().getValue() == 3) {
                return;
            }
            mSharedViewModel.setMapLayer(3);

            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_s);

            showMapStyleDialog();
        });

        mBinding.tvVersionNum.setText(DroneParamManager.getVersion());
        initCompassDialog();
        showVersion();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentChildClicked(final MsgToSend msg) {
        // On failure the loading dialog is closed and the icons go back to the persisted layer,
        // undoing the change made in the click handler.
        if(msg.getContent().equals("CatchxOtherSettingCategoryFailed")){
            hideMapStyleDialog();
            initCategoryMap();
        }
    }

    private void showVersion() {
        // Shows an empty label while no drone is connected.
        if(Define.uavConnected){
            mBinding.tvVersionNum.setText(DroneParamManager.getVersion());
        }else {
            mBinding.tvVersionNum.setText("");
        }
    }

    private void initCategoryMap() {
        // Any value other than 1, 2 or 3 leaves the icons as they are.
        switch (DroneParamManager.getMapLayer()) {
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

    private void showMapStyleDialog() {
        if (mMapLoadDialog == null) {
            // Not cancelable, so it stays until hideMapStyleDialog runs.
            mMapLoadDialog = new LoadingLightDialog.Builder(mActivity)
                    .setCancelable(false)
                    .setMessage(R.string.catchx_map_loading)
                    .create();
        }
        mMapLoadDialog.show();
    }

    private void hideMapStyleDialog() {
        if (mMapLoadDialog != null && mMapLoadDialog.isShowing()) {
            mMapLoadDialog.dismiss();
        }
    }

    private void initData() {
        Define.getIns().uiCompassHandler = mHandler;
        // Any emission, whatever its value, closes the loading dialog.
        mSharedViewModel.getMMapStyleLoaded().observe(this, loaded -> {
            hideMapStyleDialog();
        });
    }

    /**
     * Called from MyHandler on messages 601 and 603. It returns early before the binding exists or
     * while the fragment is hidden, so a change in that window leaves the old colours until the
     * next call.
     */
    public void deviceConnect(boolean connected) {
        if (mBinding == null) {
            return;
        }
        if (isHidden()) {
            return;
        }

        if (connected) {
            mBinding.tvCompass.setBackgroundResource(R.drawable.catchx_bg_round);
            mBinding.tvCompass.setTextColor(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b));
        } else {
            mBinding.tvCompass.setBackgroundResource(R.drawable.catchx_bg_gary);
            mBinding.tvCompass.setTextColor(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_white45));
        }

        showVersion();
    }

    public class ClickProxy {
        public void clickSonar() {

            ShowPdfActivity.start(requireContext(), "CatchX_Sonar_User_Manual.pdf");

        }
        public void clickQuickStart() {

            ShowPdfActivity.start(requireContext(), "CatchXPro_User_Manual.pdf");

        }
        public void clickQA(){

        }
        /**
         * Ignored while disconnected. It resets the step to INIT and clears isPlaying, flags
         * calibration as running, and asks the socket to start calibration only after the start
         * prompt has finished. Compass reporting is enabled only if that request succeeds.
         */
        public void clickCompass() {
            if(!Define.uavConnected){
                return;
            }
            if(mDialogCompass!=null)mDialogCompass.show();
            calibrationStep = CALIBRATION_INIT;
            isPlaying = false;
            mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_black_water_compass_ing));
            mCompassText.setText(getResources().getString(R.string.catchx_compass_water_start));

            Define.getIns().uavCatchx.setCompassIng(true);
            TTSUtils.getInstance().playVoice(getActivity(), "compass_water_start", (player, tips) -> {
                Define.mavlinkTcpSocket.setCompass(success -> {
                    if (success){
                        Define.mavlinkTcpSocket.setCompassEnable(true);
                    }
                });
            });

        }
    }

    /**
     * The flag is imu.xgyro from message 605, or 7 on disconnect. Trace: after a click the step is
     * INIT; flag 1 gives HORIZONTAL_START; flag 2 gives HORIZONTAL_ING and plays a prompt; flag 5
     * gives SUCCESS and stops reporting. A 5 or 6 that arrives before HORIZONTAL_ING is ignored.
     */
    private void compass(int flag){
        if (isPlaying) return;
        switch (flag) {
            case 0:
            case 1:
                // Once a result is shown, further 0 or 1 flags leave it on screen.
                if (calibrationStep == CALIBRATION_SUCCESS || calibrationStep == CALIBRATION_FAIL){

                }else if (calibrationStep == CALIBRATION_INIT){
                    calibrationStep = CALIBRATION_HORIZONTAL_START;
                    mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_black_water_compass_ing));
                    mCompassText.setText(getResources().getString(R.string.catchx_compass_water_start));

                }
                break;
            case 2:
                if (calibrationStep == CALIBRATION_HORIZONTAL_START){
                    calibrationStep = CALIBRATION_HORIZONTAL_ING;
                }

                // Runs on every flag-2 message whatever the step; playMedia skips the voice if a
                // prompt is still playing.
                mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_black_water_compass_ing));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_ing));
                playMedia("compass_calibrating");
                break;
            case 5:
                if (calibrationStep == CALIBRATION_HORIZONTAL_ING){
                    calibrationStep = CALIBRATION_SUCCESS;
                    // Stops compass reporting so that no later flags arrive for a finished run.
                    Define.mavlinkTcpSocket.setCompassEnable(false);

                    mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_success));
                    mCompassText.setText(getResources().getString(R.string.catchx_compass_water_completed));
                    playMedia("compass_water_completed");
                }
                break;
            case 6:
                if(calibrationStep == CALIBRATION_HORIZONTAL_ING){
                    Define.mavlinkTcpSocket.setCompassEnable(false);
                    calibrationStep = CALIBRATION_FAIL;
                    mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_fail));
                    mCompassText.setText(getResources().getString(R.string.catchx_compass_water_fail));
                    playMedia("water_compass_fail");

                }
                break;
            case 7:
                // A disconnect ends the run from any step, without a voice prompt.
                Define.mavlinkTcpSocket.setCompassEnable(false);
                calibrationStep = CALIBRATION_FAIL;
                mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_disconnect));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_disconnect));
                break;
        }
    }

    private void initCompassDialog() {

        // Built once from initView and reused by every clickCompass call.
        mDialogCompass = new Dialog(getContext());
        mDialogCompass.setContentView(R.layout.catchx_black_layout_dialog_compass);
        mDialogCompass.setCancelable(false);
        mDialogCompass.setCanceledOnTouchOutside(false);
        Window window = mDialogCompass.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display disp = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        // The height is 80% of the display height, e.g. a 1080 px tall display gives 864 px; the
        // width wraps the content.
        windowParams.height = (int) (disp.getHeight()*0.8);
        window.setAttributes(windowParams);

        mCompassImg = (ImageView) mDialogCompass.findViewById(R.id.tv_compass_bg);
        mCompassText = (TextView) mDialogCompass.findViewById(R.id.tv_compass_tip);
        mCompassClose = (TextView) mDialogCompass.findViewById(R.id.tv_close);


        mCompassClose.setOnClickListener(v -> {
            // Voice playback is stopped before the dialog is closed and reporting is disabled.
            closeCompass();
            close();

        });
    }

    /**
     * Undoes what clickCompass set up: the running flag, the dialog and compass reporting.
     */
    public void close() {
        Define.getIns().uavCatchx.setCompassIng(false);
        mDialogCompass.dismiss();
        Define.mavlinkTcpSocket.setCompassEnable(false);
    }

    private void closeCompass() {
        TTSUtils.getInstance().onStop();

    }

    /**
     * Holds the fragment only weakly, so the handler kept in Define does not stop it from being
     * collected. It is bound to the main looper so that compass() and deviceConnect() touch views
     * on the UI thread.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ProSettingOtherFragment> mActivityWeakReference;

        MyHandler(ProSettingOtherFragment activity) {
            super(Looper.getMainLooper());
            mActivityWeakReference = new WeakReference<ProSettingOtherFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProSettingOtherFragment activity = mActivityWeakReference.get();
            if (activity != null) {
                // 601: disconnected, 603: connected, 605: compass calibration state in imu.xgyro
                switch (msg.what) {
                    case 601:
                        activity.compass(7);
                        activity.deviceConnect(false);
                        break;
                    case 605:
                        // For message 605 the payload must be a msg_raw_imu; its xgyro field
                        // carries the calibration flag.
                        msg_raw_imu imu = (msg_raw_imu) msg.obj;
                        activity.compass(imu.xgyro);
                        break;
                    case 603:
                        activity.deviceConnect(true);
                        break;
                }
            }
        }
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
        // Pairs with the registration in onStart; the isRegistered check there covers onStart
        // running more than once in the fragment's life.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued messages and removes the global reference, so nothing reaches compass() or
        // the binding after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        Define.getIns().uiCompassHandler = null;
    }

    /**
     * Only one prompt plays at a time; a call made while one is playing is dropped, not queued,
     * and the completion callback clears the flag.
     */
    private void playMedia(String media) {
        if(!isPlaying) {
            isPlaying = true;
            TTSUtils.getInstance().playVoice(getActivity(), media, (player, tips) -> {
                isPlaying = false;
            });
        }
    }

    public void guideSetting(){
        // Highlights the compass row; "next" posts the message that moves the guide on to the home
        // description step, and "skip" takes no action.
        GuideCatchXPro.guideSettingStep4(this, mBinding.flCompass, new OnGuideListener() {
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
