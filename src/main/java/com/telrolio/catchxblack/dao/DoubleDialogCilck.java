/*
 * Two callbacks, one per dialog button, each receiving the Dialog involved.
 */
package com.telrolio.catchxblack.dao;

import android.app.Dialog;

public interface DoubleDialogCilck {
    void setPositiveButton(Dialog dialog);
    void setNegativeButton(Dialog dialog);
}
