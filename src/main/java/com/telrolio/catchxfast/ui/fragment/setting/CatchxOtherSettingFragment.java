/*
 * Settings screen for the connected device: choosing the map layer, switching between the WiFi and
 * BLE connection modes, starting a BLE scan after runtime permissions, opening PDF manuals, and
 * running compass calibration in a dialog. In init the fragment registers itself with Define's UI
 * handler as a MAVLink listener and publishes its own Handler as uiCompassHandler; onDestroyView
 * undoes both. Calibration starts in ClickProxy.clickCompass, which resets the state, shows the
 * dialog, arms a 60 s timeout message and, once the start prompt has played, asks the device to
 * calibrate. Status codes then arrive through handlerCompass and move calibrationStep forward in
 * compass(). A success, failure or timeout ends the run and removes the pending timeout. The
 * isPlaying flag lets only one voice prompt play at a time.
 */
package com.telrolio.catchxfast.ui.fragment.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.heaton.blelibrary.ble.Ble;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.telrolio.base.dialog.BaseDialog;
import com.telrolio.base.dialog.MessageDialog;
import com.telrolio.base.manager.DroneParamManager;
import com.telrolio.base.ui.BaseHardwareFragment;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.base.utils.TTSUtils;
import com.telrolio.catchxfast.BR;
import com.telrolio.catchxfast.R;
import com.telrolio.catchxfast.catchxlin.Define;
import com.telrolio.catchxfast.catchxlin.connect.SendMavlinkListener;
import com.telrolio.catchxfast.databinding.FastFragmentCatchxOtherSettingBinding;
import com.telrolio.catchxfast.domain.bean.MsgToSend;
import com.telrolio.catchxfast.event.MessageDataEvent;
import com.telrolio.catchxfast.guide.GuideCatchxMini;
import com.telrolio.catchxfast.ui.activity.CatchtxFastActivity;
import com.telrolio.catchxfast.ui.activity.ShowPdfActivity;
import com.telrolio.catchxfast.ui.handler.MavlinkMessageListener;
import com.telrolio.catchxfast.ui.viewmodel.CatchxViewModel;
import com.telrolio.catchxfast.ui.viewmodel.SharedViewModel;
import com.telrolio.catchxfast.utils.MiniSoundsUtils;
import com.telrolio.droneBase.boatconnect.bluetooth.BleScanDialog;
import com.telrolio.droneBase.boatconnect.bluetooth.BluetoothManager1;
import com.ruffian.library.widget.RTextView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatchxOtherSettingFragment extends BaseHardwareFragment<FastFragmentCatchxOtherSettingBinding> implements MavlinkMessageListener {
    /**
     * Step values do two jobs: they are the fragment's own calibration state and the status codes
     * that compass() accepts. CALIBRATION_TIMEOUT is also the Handler message code for the 60 s
     * timeout.
     */
    private static final int CALIBRATION_INIT = -1;
    private static final int CALIBRATION_HORIZONTAL_START = 1;      //水平
    private static final int CALIBRATION_HORIZONTAL_ING = 2;
    private static final int CALIBRATION_SUCCESS = 5;
    private static final int CALIBRATION_FAIL = 6;
    public static final int CALIBRATION_TIMEOUT = -2;

    /**
     * Runs on the main looper; it carries only the delayed timeout message that clickCompass
     * posts.
     */
    private MyHandler mHandler;

    private Dialog mDialogCompass;
    private ImageView mCompassImg;
    private TextView mCompassText;
    private TextView mCompassClose;
    /**
     * Set by playMedia and cleared by the playback callback. While it is true, most status updates
     * in compass() are dropped, so prompts never overlap.
     */
    private boolean isPlaying = false;
    /**
     * Normal order is INIT, then HORIZONTAL_START, then HORIZONTAL_ING, then SUCCESS or FAIL. A
     * disconnect or a timeout forces FAIL.
     */
    private int calibrationStep = CALIBRATION_INIT;
    private CatchxViewModel catchxViewModel;
    private SharedViewModel mSharedViewModel;


    @Override
    protected void init() {
        // The handler is created before the listener is registered, because success and failure
        // reports call mHandler.removeMessages.
        mHandler = new MyHandler(this);
        Define.getIns().uihandler.registerMavlinkMessage(this);
        initView();
        initData();
    }

    @Override
    public void handlerConnect(boolean connect) {
        if (connect) {
            deviceConnect(true);
        } else {
            compass(7);
            deviceConnect(false);
        }
    }

    @Override
    public void handlerCompass(int compass) {
        compass(compass);
    }

    @Override
    protected void initViewModel() {
        // The map layer lives in the activity-scoped SharedViewModel, so every fragment of the
        // same activity sees it.
        catchxViewModel = getFragmentScopeViewModel(CatchxViewModel.class);
        mSharedViewModel = getActivityScopeViewModel(SharedViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // The view model is bound as BR.vm and a ClickProxy as BR.click, so click attributes in
        // the layout call ClickProxy methods.
        return new DataBindingConfig(R.layout.fast_fragment_catchx_other_setting, BR.vm, catchxViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (Define.getIns().uavCatchx.isConnect) {
            mBinding.tvVersionNum.setText(DroneParamManager.getVersion());
        } else {
            mBinding.tvVersionNum.setText("");
        }
        deviceConnect(Define.getIns().uavCatchx.isConnect);
    }

    private void initView() {
        initCategoryMap();
        // Each layer button returns early if its layer is already chosen. Otherwise it stores the
        // layer in the shared view model and shows only its own icon in the selected (_s) form.
        // Example: layer 2 is current, tapping satellite stores 3 and shows only satellite_s as
        // selected.
        mBinding.llMapTerrain.setOnClickListener(view -> {
            if (mSharedViewModel.getMMapLayer().getValue() != null && mSharedViewModel.getMMapLayer().getValue() == 1) {
                return;
            }
            mSharedViewModel.setMapLayer(1);
            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_s);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);

        });
        mBinding.llMapHybrid.setOnClickListener(view -> {
            if (mSharedViewModel.getMMapLayer().getValue() != null && mSharedViewModel.getMMapLayer().getValue() == 2) {
                return;
            }
            mSharedViewModel.setMapLayer(2);
            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_s);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_n);
        });
        mBinding.llMapSatellite.setOnClickListener(view -> {
            Log.d("hhhh", "initView: " + mSharedViewModel.getMMapLayer().getValue());
            if (mSharedViewModel.getMMapLayer().getValue() != null && mSharedViewModel.getMMapLayer().getValue() == 3) {
                return;
            }
            mSharedViewModel.setMapLayer(3);
            mBinding.ivMapTerrain.setImageResource(R.drawable.catchx_ic_map_type_normal_n);
            mBinding.ivMapHybrid.setImageResource(R.drawable.catchx_ic_map_type_hybrid_n);
            mBinding.ivMapSatellite.setImageResource(R.drawable.catchx_ic_map_type_satellite_s);
        });

        initCompassDialog();
        // Connection mode 0 is WiFi and any other value is BLE. The scan button is visible only in
        // BLE mode, and switchFence highlights its first argument.
        if (DroneParamManager.getConnectMode() == 0) {
            mBinding.tvBleScan.setVisibility(View.GONE);
            switchFence(mBinding.tvConnectWifi, mBinding.tvConnectBle);
        } else {
            mBinding.tvBleScan.setVisibility(View.VISIBLE);
            switchFence(mBinding.tvConnectBle, mBinding.tvConnectWifi);
        }
        mBinding.tvConnectWifi.setOnClickListener((view) -> {
            //如果本身就是wifi则无需切换了
            if (DroneParamManager.getConnectMode() == 0) {
                return;
            }
            mBinding.tvBleScan.setVisibility(View.GONE);
            switchFence(mBinding.tvConnectWifi, mBinding.tvConnectBle);
            // The switch runs in this order: save the new mode, post the event, remember and then
            // clear the connected flag, notify the main handler only if a link was up, then
            // release the TCP socket and start it again.
            DroneParamManager.setConnectMode(0);
            EventBus.getDefault().post(new MessageDataEvent(5));
            boolean isConnect = Define.getIns().uavCatchx.isConnect;
            Define.getIns().uavCatchx.isConnect = false;

            if (isConnect) {
                Define.SendMainHanderMsg(102, 0, 0);
            }
            // A running BLE scan is stopped only when moving to WiFi.
            BluetoothManager1.getInstance().stopScan();
            // The socket is restarted only when the host is CatchtxFastActivity; in any other host
            // just the mode and flags change.
            if (getActivity() instanceof CatchtxFastActivity) {
                Define.mavlinkTcpSocket.release();
                ((CatchtxFastActivity) getActivity()).startSocket();
            }
        });
        // Same steps as the WiFi switch with mode 1, except that no BLE scan is stopped.
        mBinding.tvConnectBle.setOnClickListener(view -> {
            if (DroneParamManager.getConnectMode() == 1) {
                return;
            }
            mBinding.tvBleScan.setVisibility(View.VISIBLE);
            switchFence(mBinding.tvConnectBle, mBinding.tvConnectWifi);
            DroneParamManager.setConnectMode(1);
            EventBus.getDefault().post(new MessageDataEvent(5));
            boolean isConnect = Define.getIns().uavCatchx.isConnect;
            Define.getIns().uavCatchx.isConnect = false;
            if (isConnect) {
                Define.SendMainHanderMsg(102, 0, 0);
            }
            if (getActivity() instanceof CatchtxFastActivity) {
                Define.mavlinkTcpSocket.release();
                ((CatchtxFastActivity) getActivity()).startSocket();
            }

        });
        mBinding.tvBleScan.setOnClickListener(view -> {
            // From Android 12 (API S) the Bluetooth permission group is requested together with
            // location; on older versions only the location permissions are requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                XXPermissions.with(this).permission(Permission.Group.BLUETOOTH)
                        .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // The scan dialog opens only when every permission was granted and
                                // Bluetooth is on. If Bluetooth is off, the code only asks to turn
                                // it on, and the user has to tap scan again.
                                if (all) {
                                    if (Ble.getInstance().isBleEnable()) {
                                        showBleDialog();
                                    } else {
                                        Ble.getInstance().turnOnBlueTooth(requireActivity());
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // The denial dialog's confirm button opens the system permission
                                // page for the location permissions.
                                OnPermissionCallback.super.onDenied(permissions, never);
                                new MessageDialog.Builder(requireContext())
                                        .setMessage(R.string.mini_startup_need_ble_permission)
                                        .setConfirm(R.string.catchx_go_setting)
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                XXPermissions.startPermissionActivity(requireContext(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        })
                                        .show();
                            }
                        });
            } else {
                XXPermissions.with(this)
                        .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    if (Ble.getInstance().isBleEnable()) {
                                        showBleDialog();
                                    } else {
                                        Ble.getInstance().turnOnBlueTooth(requireActivity());
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                new MessageDialog.Builder(requireContext())
                                        .setMessage(R.string.catchx_startup_need_location_permission)
                                        .setConfirm(R.string.catchx_go_setting)
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                XXPermissions.startPermissionActivity(requireContext(), Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {

                                            }
                                        })
                                        .show();
                            }
                        });
            }


        });
    }

    /**
     * Only onChangeDevice does anything: it clears the connected flag so the rest of the app
     * treats the link as down until a new device connects.
     */
    private void showBleDialog() {
        new BleScanDialog.Builder(requireContext()).setListener(new BleScanDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {

            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }

            @Override
            public void onConnected() {

            }

            @Override
            public void onChangeDevice() {
                Define.getIns().uavCatchx.isConnect = false;
            }
        }).show();
    }

    /**
     * The first view gets the selected background and text colors and the second gets the
     * unselected ones, so the two buttons always show opposite states.
     */
    private void switchFence(RTextView textView, RTextView textView1) {
        textView.getHelper().setBackgroundColorNormal(ContextCompat.getColor(requireContext(), R.color._00b5c2));
        textView.getHelper().setTextColorNormal(ContextCompat.getColor(requireContext(), R.color.white));
        textView1.getHelper().setBackgroundColorNormal(ContextCompat.getColor(requireContext(), R.color._333333));
        textView1.getHelper().setTextColorNormal(ContextCompat.getColor(requireContext(), com.telrolio.droneBase.R.color.drone_base_color_aa));
    }

    /**
     * EventBus delivers this on the main thread. Only the message text
     * "CatchxOtherSettingCategoryFailed" is handled, and it resyncs the layer icons from the
     * stored value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FragmentChildClicked(MsgToSend message) {
        if (message.getContent().equals("CatchxOtherSettingCategoryFailed")) {
            initCategoryMap();
        }
    }

    /**
     * The layer comes from DroneParamManager, not from the shared view model. A value outside 1 to
     * 3 leaves all three icons as they are.
     */
    private void initCategoryMap() {
        int layer = DroneParamManager.getMapLayer();
        switch (layer) {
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

    private void initData() {
        // Other code reaches this fragment's handler through this global field; onDestroyView sets
        // it back to null.
        Define.getIns().uiCompassHandler = mHandler;
    }

    public void deviceConnect(boolean isConnect) {
        // Connection callbacks can arrive before the view is bound or after it is gone, so a null
        // binding makes this a no-op.
        if (mBinding == null) {
            Log.d("deviceConnect", "mBinding==null: ");
            return;
        }
        if (isConnect) {
            mBinding.tvCompass.setBackgroundResource(R.drawable.catchx_bg_round);
            mBinding.tvCompass.setTextColor(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_color_00b));
            mBinding.tvVersionNum.setText(DroneParamManager.getVersion());

        } else {
            mBinding.tvCompass.setBackgroundResource(R.drawable.catchx_bg_gary);
            mBinding.tvCompass.setTextColor(ContextCompat.getColor(requireContext(), com.telrolio.base.R.color.base_white45));
            mBinding.tvVersionNum.setText("");
        }
    }

    private void compass(int compassStat) {
        Log.d("compass", "compass: " + compassStat + "  " + isPlaying);
        switch (compassStat) {
            // A timeout ends the run as a failure whatever the current step is. The timeout
            // handler clears isPlaying first, so the failure prompt is never blocked by an earlier
            // prompt.
            case CALIBRATION_TIMEOUT:   //60秒超时
                Define.getIns().uavCatchx.isCompassIng = false;
                calibrationStep = CALIBRATION_FAIL;
                mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_fail));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_fail));

                playMedia("mini_calibration_failed");   //Calibration attempt failed
                mHandler.removeMessages(CALIBRATION_TIMEOUT);

                break;

            case CALIBRATION_FAIL:      //失败
                // A failure report counts only while calibration is in progress; in any other step
                // it just cancels the timeout.
                if (calibrationStep == CALIBRATION_HORIZONTAL_ING) {
                    Define.getIns().uavCatchx.isCompassIng = false;
                    calibrationStep = CALIBRATION_FAIL;
                    mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_fail));
                    mCompassText.setText(getResources().getString(R.string.catchx_compass_water_fail));

                    playMedia("mini_calibration_failed");   //Calibration attempt failed
                }
                mHandler.removeMessages(CALIBRATION_TIMEOUT);

                break;

            case CALIBRATION_SUCCESS:
                // While a prompt is playing a success report is dropped completely, including the
                // timeout removal. The next success report after the prompt ends is handled.
                if (isPlaying) {
                    break;
                }
                if (calibrationStep == CALIBRATION_HORIZONTAL_ING) {
                    calibrationStep = CALIBRATION_SUCCESS;
                    Define.getIns().uavCatchx.isCompassIng = false;
                    mCompassImg.setBackground(getResources().getDrawable(R.mipmap.catchx_water_compass_success));
                    mCompassText.setText(getResources().getString(R.string.catchx_compass_water_completed));
                    playMedia("mini_calibration_completed");   //Calibration completed
                }
                mHandler.removeMessages(CALIBRATION_TIMEOUT);

                break;

            //水平
            case 0:
            case CALIBRATION_HORIZONTAL_START:
                if (isPlaying)
                    break;
                if (calibrationStep == CALIBRATION_SUCCESS || calibrationStep == CALIBRATION_FAIL) {
                    break;
                }
                if (calibrationStep == CALIBRATION_INIT) {  //水平步骤
                    calibrationStep = CALIBRATION_HORIZONTAL_START;
                    mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_mini_water_compass_ing));
                    mCompassText.setText(getResources().getString(R.string.mini_compass_water_start));
                }
                break;

            //水平
            case CALIBRATION_HORIZONTAL_ING:
                if (isPlaying)
                    break;
                if (calibrationStep == CALIBRATION_HORIZONTAL_START) {
                    calibrationStep = CALIBRATION_HORIZONTAL_ING;
                }
                mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_mini_water_compass_ing));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_ing));

                playMedia("mini_calibrating");     //正在校准
                break;

            // 连接断开
            case 7:
                Define.getIns().uavCatchx.isCompassIng = false;
                calibrationStep = CALIBRATION_FAIL;
                mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_water_compass_disconnect));
                mCompassText.setText(getResources().getString(R.string.catchx_compass_water_disconnect));
                break;

        }
    }


    /**
     * The dialog can't be dismissed with back or an outside tap, so the close button is the only
     * way out. Its height is 80% of the display height; for example, a 1080 px tall display gives
     * 864 px.
     */
    private void initCompassDialog() {
        mDialogCompass = new Dialog(getContext());
        mDialogCompass.setContentView(R.layout.catchx_layout_dialog_compass);
        mDialogCompass.setCancelable(false);
        mDialogCompass.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialogCompass.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.height = (int) (d.getHeight() * 0.8);
        dialogWindow.setAttributes(p);

        mCompassImg = (ImageView) mDialogCompass.findViewById(R.id.tv_compass_bg);
        mCompassText = (TextView) mDialogCompass.findViewById(R.id.tv_compass_tip);
        mCompassClose = (TextView) mDialogCompass.findViewById(R.id.tv_close);
        // Speech is stopped first, then close() cancels the timeout, clears the calibrating flag
        // and dismisses the dialog.
        mCompassClose.setOnClickListener((v) -> {
            closeCompass();
            close();
        });
    }

    public void close() {
        mHandler.removeMessages(CALIBRATION_TIMEOUT);
        Define.getIns().uavCatchx.isCompassIng = false;
        mDialogCompass.dismiss();
    }


    private void closeCompass() {
        TTSUtils.getInstance().onStop();
    }

    @Override
    public void onDestroyView() {
        // The listener is unregistered and all queued messages are removed, so a pending timeout
        // can't reach compass() after the view is gone. The global handler reference is cleared as
        // well.
        Define.getIns().uihandler.unRegisterMavLinkMessage(this);
        super.onDestroyView();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        Define.getIns().uiCompassHandler = null;
    }

    /**
     * Bound to the layout as BR.click; its public methods serve as the click targets.
     */
    public class ClickProxy {

        public void clickQA() {
            Intent intent = new Intent(getActivity(), ShowPdfActivity.class);
            // ShowPdfActivity receives the file name of the PDF to show in the "pdfName" extra.
            intent.putExtra("pdfName", "CatchX_User_QA.pdf");
            startActivity(intent);
        }

        public void clickQuickStart() {
            Intent intent = new Intent(getActivity(), ShowPdfActivity.class);
            intent.putExtra("pdfName", "CatchXPro_User_Manual.pdf");
            startActivity(intent);
        }

        public void clickCompass() {
            // Calibration needs a live connection and rover_mode 0. In any other mode a toast asks
            // to switch to manual mode, and nothing else happens.
            if (!Define.getIns().uavCatchx.isConnect) {
                return;
            }
            if (Define.getIns().uavCatchx.rover_mode != 0) {
                toast(getString(R.string.mini_compass_switch_to_manual_mode_before_calibrating));
                return;
            }
            if (mDialogCompass != null) {
                mDialogCompass.show();
            }
            // The step and the prompt flag are reset here, so a new run starts cleanly even after
            // an earlier success or failure.
            calibrationStep = CALIBRATION_INIT;
            isPlaying = false;
            mCompassImg.setBackground(getResources().getDrawable(R.drawable.catchx_mini_water_compass_ing));
            mCompassText.setText(getResources().getString(R.string.mini_compass_water_start));
            // If no success, failure or disconnect ends the run within 60000 ms, MyHandler
            // delivers the timeout.
            mHandler.sendEmptyMessageDelayed(CALIBRATION_TIMEOUT, 60000);   //60秒后超时

            // startCompass is sent from the playVoice callback, the same callback playMedia uses
            // to clear isPlaying, so the device starts only after the start prompt. The voice file
            // name is built from the prompt name plus the voice type.
            TTSUtils.getInstance().playVoice(getActivity(), "mini_calibration_start_" + MiniSoundsUtils.getVoicesType(), (mediaPlayer, s) -> Define.getIns().uavCatchx.startCompass(new SendMavlinkListener() {
                @Override
                public void onCompleted() {  //Start calibration ...

                }
            }));
        }
    }

    /**
     * Does nothing while a prompt is playing. Otherwise it marks one as playing and plays the file
     * named name + "_" + voice type, and the callback clears the flag.
     */
    private void playMedia(String name) {
        if (!isPlaying) {
            isPlaying = true;
            TTSUtils.getInstance().playVoice(getActivity(), name + "_" + MiniSoundsUtils.getVoicesType(), (mediaPlayer, s) -> {
                isPlaying = false;
            });
        }
    }

    public void guideSetting() {
        // After 200 ms the scroll view moves to the compass block. After another 300 ms guide step
        // 4 is anchored on that block, which gives the scroll time to settle first.
        mBinding.scrollView.postDelayed(() -> {
            mBinding.scrollView.scrollTo(0, mBinding.flCompass.getTop()); //上下滚动
            new Handler().postDelayed(() -> {
                GuideCatchxMini.guideSettingStep4(this, mBinding.flCompass, null);
            }, 300);

        }, 200);
    }

    /**
     * Static and holding only a weak reference, so a queued 60 s timeout message doesn't keep the
     * fragment in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<CatchxOtherSettingFragment> mActivityWeakReference;

        MyHandler(CatchxOtherSettingFragment activity) {
            super(Looper.getMainLooper());
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has already been collected, the message is ignored.
            if (mActivityWeakReference.get() == null) {
                return;
            }
            if (msg.what == CALIBRATION_TIMEOUT) {
                // isPlaying is cleared before compass() runs, so its failure prompt can play.
                // compass() then replaces this TIMEOUT step with FAIL.
                mActivityWeakReference.get().calibrationStep = CALIBRATION_TIMEOUT;
                mActivityWeakReference.get().isPlaying = false;
                mActivityWeakReference.get().compass(CALIBRATION_TIMEOUT);
            }
        }
    }
}
