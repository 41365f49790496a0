/*
 * Holds four observable strings for row width, cast stop time, fish stop time and safe distance,
 * which data-bound views can read and update. Each field starts as null until it is set.
 */
package com.telrolio.catchxblack.ui.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * 遥控等相关设置的界面ViewModel
 */
public class ControlSetViewModel extends ViewModel {
    public ObservableField<String> rowWidth = new ObservableField<>(); //垄宽
    public ObservableField<String> castStopTime = new ObservableField<>(); //抛洒停止时间
    public ObservableField<String> fishStopTime = new ObservableField<>(); //抄网停止时间
    public ObservableField<String> safeDistance = new ObservableField<>(); // 安全距离

    public ControlSetViewModel() {
    }


}
