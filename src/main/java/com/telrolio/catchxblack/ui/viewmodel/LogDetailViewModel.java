/*
 * Empty view-model; it adds nothing to ViewModel's own behavior.
 */
package com.telrolio.catchxblack.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * 存储日志具体详情
 */
public class LogDetailViewModel extends ViewModel {
    public LogDetailViewModel() {

    }
}
