/*
 * Drives a six-step firmware update screen for a device whose IP, port and firmware file name
 * arrive in the intent. A LiveData status in UpdateViewModel is the single switch: the observer in
 * initObserver shows one step layout per value, while the click handlers, a countdown and a 500 ms
 * native poll move the screen by setting that status. Confirming step one opens a NettyClient on a
 * background thread; the first MessageEvent afterwards stops it, starts polling JNIUtils and runs
 * JNIUtils.updateFirmware on another thread. Polling and the native side are released on failure,
 * on completion of step three and in onDestroy.
 */
package com.telrolio.update.ui.activity;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.PathUtils;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.telrolio.base.dialog.BaseDialog;
import com.telrolio.base.dialog.MessageDialog;
import com.telrolio.base.ui.BaseHardwareActivity;
import com.telrolio.base.ui.DataBindingConfig;
import com.telrolio.retrofit.http.RxScheduler;
import com.telrolio.update.BR;
import com.telrolio.update.R;
import com.telrolio.update.client.NettyClient;
import com.telrolio.update.databinding.ActivityDeviceUpdateBinding;
import com.telrolio.update.event.MessageEvent;
import com.telrolio.update.jni.JNIUtils;
import com.telrolio.update.viewmodel.UpdateViewModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceUpdateActivity extends BaseHardwareActivity<ActivityDeviceUpdateBinding> {
    private static final String TAG = "DeviceUpdateActivity";
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;
    private static final int STEP_FIVE = 5;
    private static final int STEP_SIX = 6;
    /**
     * These three values are matched against what JNIUtils.getStatus returns, because interval()
     * writes that status straight into the LiveData: -1 shows the failure view, 50 the progress
     * view and 100 moves on to step four.
     */
    private static final int STEP_THREE_ERROR = -1;
    private static final int STEP_THREE_ING = 50;
    private static final int STEP_THREE_COMPLETE = 100;
    /**
     * Gate for onEvent: true lets the next MessageEvent start the firmware transfer, onEvent
     * clears it so later events in the same attempt are ignored, and update() sets it again for a
     * new attempt.
     */
    private boolean update = true;
    private UpdateViewModel mViewModel;
    /**
     * Directory holding firmware files under the app's external files path; the file sent is this
     * directory joined with the intent's fileName.
     */
    public String firmwarePath = PathUtils.getExternalAppFilesPath() + File.separator + "firmware" + File.separator;
    /**
     * Holds only the 500 ms native poll subscription; the step-four countdown is not stored here.
     */
    private Disposable mDispose;
    private NettyClient mNettyClient;
    private String ip;
    private int port;
    private String fileName;
    /**
     * Last value read from JNIUtils.getProgress, kept as a float so the progress text can show two
     * decimals while the bar gets a truncated int.
     */
    private float progress;

    @Override
    protected void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        // From API 28 the navigation bar is hidden as well; older versions get only the stable,
        // fullscreen and immersive-sticky flags.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        // initBundle runs first so ip, port and fileName are set before any click can start a
        // connection; setStatus(STEP_ONE) then reaches the observer registered here, which shows
        // the first step's layout.
        initBundle();
        initObserver();
        initView();
        EventBus.getDefault().register(this);
        mViewModel.setStatus(STEP_ONE);

    }

    private void initView() {
        mBinding.step3Progress.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                // Ignores the bar's own int progress and max and formats the float field instead,
                // e.g. progress 37.5 gives "37.50%" while the bar itself was set to 37.
                return String.format("%.2f%%", DeviceUpdateActivity.this.progress);
            }
        });
    }

    private void initBundle() {
        ip = getIntent().getStringExtra("ip");
        fileName = getIntent().getStringExtra("fileName");
        // Port falls back to 6000 when the intent has no "port" extra; ip and fileName stay null
        // if absent.
        port = getIntent().getIntExtra("port", 6000);
    }

    private void initSocket() {
        // Connecting happens off the main thread, and any exception from start is only printed, so
        // a failed connection leaves the screen at step two.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mNettyClient = new NettyClient();
                try {
                    mNettyClient.start(ip, port);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initViewModel() {
        mViewModel = getActivityScopeViewModel(UpdateViewModel.class);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the view model to the layout as BR.vm and a ClickProxy as BR.click, through which
        // the layout can call the handlers below.
        return new DataBindingConfig(R.layout.activity_device_update, BR.vm, mViewModel)
                .addBindingParam(BR.click, new ClickProxy());
    }

    /**
     * Delivered on the main thread. Only the first event after update() acts: it stops the socket
     * client, starts the status poll, then runs the native update on a new thread so the poll can
     * report progress meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        Log.d(TAG, event.msg);
        if (update) {
            update = false;
            mNettyClient.stop();
            interval();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String firmwareFile = firmwarePath + File.separator + fileName;
                    JNIUtils.updateFirmware(ip, port, firmwareFile);
                }
            }).start();
        }
    }


    //监听
    private void initObserver() {
        // Each handled status shows exactly one of the six step layouts and sets the step title; a
        // value with no case leaves the screen unchanged.
        mViewModel.status.observe(this, integer -> {
            Log.d(TAG, "onChanged-->" + integer);
            switch (integer) {
                case STEP_ONE:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "1"));
                    mBinding.step1Layout.setVisibility(View.VISIBLE);
                    mBinding.step2Layout.setVisibility(View.GONE);
                    mBinding.step3Layout.setVisibility(View.GONE);
                    mBinding.step4Layout.setVisibility(View.GONE);
                    mBinding.step5Layout.setVisibility(View.GONE);
                    mBinding.step6Layout.setVisibility(View.GONE);
                    break;
                case STEP_TWO:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "2"));
                    mBinding.step1Layout.setVisibility(View.GONE);
                    mBinding.step2Layout.setVisibility(View.VISIBLE);
                    mBinding.step3Layout.setVisibility(View.GONE);
                    mBinding.step4Layout.setVisibility(View.GONE);
                    mBinding.step5Layout.setVisibility(View.GONE);
                    mBinding.step6Layout.setVisibility(View.GONE);
                    break;
                case STEP_FOUR:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "4"));
                    mBinding.step1Layout.setVisibility(View.GONE);
                    mBinding.step2Layout.setVisibility(View.GONE);
                    mBinding.step3Layout.setVisibility(View.GONE);
                    mBinding.step4Layout.setVisibility(View.VISIBLE);
                    mBinding.step5Layout.setVisibility(View.GONE);
                    mBinding.step6Layout.setVisibility(View.GONE);
                    // Entering step four starts the 120-second countdown, whose completion sets
                    // step five.
                    startTimeDown();
                    break;
                case STEP_FIVE:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "5"));
                    mBinding.step1Layout.setVisibility(View.GONE);
                    mBinding.step2Layout.setVisibility(View.GONE);
                    mBinding.step3Layout.setVisibility(View.GONE);
                    mBinding.step4Layout.setVisibility(View.GONE);
                    mBinding.step5Layout.setVisibility(View.VISIBLE);
                    mBinding.step6Layout.setVisibility(View.GONE);
                    break;
                case STEP_SIX:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "6"));
                    mBinding.step1Layout.setVisibility(View.GONE);
                    mBinding.step2Layout.setVisibility(View.GONE);
                    mBinding.step3Layout.setVisibility(View.GONE);
                    mBinding.step4Layout.setVisibility(View.GONE);
                    mBinding.step5Layout.setVisibility(View.GONE);
                    mBinding.step6Layout.setVisibility(View.VISIBLE);
                    break;
                // On failure the progress bar is swapped for the error image and the step-three
                // button becomes a retry; polling stops and the native side is released so a retry
                // starts fresh.
                case STEP_THREE_ERROR:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "3"));
                    mBinding.step1Layout.setVisibility(View.GONE);
                    mBinding.step2Layout.setVisibility(View.GONE);
                    mBinding.step3Layout.setVisibility(View.VISIBLE);
                    mBinding.step4Layout.setVisibility(View.GONE);
                    mBinding.step5Layout.setVisibility(View.GONE);
                    mBinding.step6Layout.setVisibility(View.GONE);
                    mBinding.step3Progress.setVisibility(View.GONE);
                    mBinding.step3Img.setVisibility(View.VISIBLE);
                    mBinding.step3Img.setImageResource(R.mipmap.ic_update_error);
                    mBinding.step3Tip.setText(R.string.update_message_fail);
                    mBinding.step3Control.setVisibility(View.VISIBLE);
                    mBinding.step3Control.setText(R.string.update_button_try);
                    jniRelease();
                    if (mDispose != null) {
                        mDispose.dispose();
                    }
                    break;
                // Completion never draws step three: it stops polling, releases the native side,
                // resets progress to 0 for a later attempt and moves straight to step four.
                case STEP_THREE_COMPLETE:
                    if (mDispose != null) {
                        mDispose.dispose();
                    }
                    jniRelease();
                    progress = 0;
                    mViewModel.setStatus(STEP_FOUR);
                    break;
                case STEP_THREE_ING:
                    mBinding.tvStep.setText(String.format(getString(R.string.update_step), "3"));
                    mBinding.step1Layout.setVisibility(View.GONE);
                    mBinding.step2Layout.setVisibility(View.GONE);
                    mBinding.step3Layout.setVisibility(View.VISIBLE);
                    mBinding.step4Layout.setVisibility(View.GONE);
                    mBinding.step5Layout.setVisibility(View.GONE);
                    mBinding.step6Layout.setVisibility(View.GONE);
                    mBinding.step3Control.setVisibility(View.GONE);
                    mBinding.step3Img.setVisibility(View.GONE);
                    mBinding.step3Progress.setVisibility(View.VISIBLE);
                    mBinding.step3Tip.setText(R.string.update_message_ing);
                    mBinding.step3Progress.setProgress((int) progress);
                    break;
            }
        });
    }

    //升级中
    private void interval(){
        Observable.interval(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDispose = d;
            }

            @Override
            public void onNext(Long aLong) {
                int status = JNIUtils.getStatus();
                // A native status of 0 or 1 is skipped, so neither progress nor the screen
                // changes; any other value is written to the status, observed on the main thread
                // so setValue is allowed.
                if (status == 0 || status == STEP_ONE) {
                    return;
                }
                progress = JNIUtils.getProgress();
                mViewModel.status.setValue(status);
                Log.d(TAG,"progress-->"+progress);
                Log.d(TAG,"status-->"+status);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //第四步倒计时
    private void startTimeDown() {
        // Emits 1 to 120 one second apart, the first at once, so the label reads 119s on the first
        // tick and 0s on the last (120 - 120), after which completion sets step five. This
        // subscription is tied to the activity through RxScheduler.bindLifecycle rather than
        // mDispose.
        Observable.intervalRange(1, 120, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).as(RxScheduler.bindLifecycle(this))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        mBinding.step4UploadTime.setText(getResources().getString(R.string.update_firmware_upload_time) + " " + (120 - aLong) + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        //跳转第五步
                        mViewModel.setStatus(STEP_FIVE);
                    }
                });
    }

    /**
     * Restarts an attempt: stops any earlier client and poll, re-arms the update flag so the next
     * MessageEvent is handled, and opens a new connection.
     */
    private void update() {
        if (mNettyClient != null) {
            mNettyClient.stop();
        }
        update = true;
        if (mDispose != null) {
            mDispose.dispose();
        }
        initSocket();
    }

    @Override
    public void onDestroy() {
        // Tears down what this screen started: the poll, the socket client, the native side and
        // the EventBus registration made in init.
        super.onDestroy();
        if (mDispose != null) {
            mDispose.dispose();
        }
        if (mNettyClient != null) {
            mNettyClient.stop();
        }
        jniRelease();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Exceptions from JNIUtils.release are printed and swallowed, so it can be called on failure,
     * completion and destroy alike.
     */
    public void jniRelease() {
        try {
            JNIUtils.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //监听后退
    @Override
    public void onBackPressed() {
        finishUpdate();
    }


    //退出升级界面
    private void finishUpdate() {
        // Only confirming finishes the activity; cancelling does nothing here.
        new MessageDialog.Builder(this)
                .setMessage(R.string.update_exit_updating)
                .setConfirm(R.string.update_exit)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    public class ClickProxy {

        public void back() {
            finishUpdate();
        }

        //跳转升级的弹窗
        public void toNext() {
            new MessageDialog.Builder(DeviceUpdateActivity.this)
                    .setTitle(R.string.update_firmware_upload_confirm)
                    .setMessage(R.string.update_firmware_upload_above_mentioned)
                    .setConfirm(R.string.update_download_update)
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Step two is shown before update() so the screen changes while the
                            // connection is still being made on its own thread.
                            mViewModel.status.setValue(STEP_TWO);
                            update();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    })
                    .show();
        }

        public void clickStep3Control() {
            // Returns to step one from the failure view and stops the poll; the native side was
            // already released when -1 arrived.
            mViewModel.status.setValue(STEP_ONE);
            if (mDispose != null) {
                mDispose.dispose();
            }
        }

        public void toStep6() {
            mViewModel.setStatus(STEP_SIX);
        }

        //重试
        public void toStep6Retry() {
            // Starts over at step one; reconnecting needs another confirmation through toNext.
            mViewModel.setStatus(STEP_ONE);
        }

        //完成
        public void toStep6Done() {
            finish();
        }
    }

}
