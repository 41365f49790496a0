package com.telrolio.base.ui.pictureselector;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;

/**
 * Entry point of the photo picker used by PictureSelectorUtil: the picker of the given activity or
 * fragment, whose results come back to it.
 */
public final class PictureSelector1 {

    private PictureSelector1() {
    }

    public static PictureSelector create(Activity activity) {
        return PictureSelector.create(activity);
    }

    public static PictureSelector create(Fragment fragment) {
        return PictureSelector.create(fragment);
    }
}
