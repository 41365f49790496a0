/*
 * Loads pictures for the image picker through Glide, using one shared instance from
 * createGlideEngine for plain loads, folder covers, grid thumbnails and the preview. For the
 * preview, a Bitmap is decoded into a CustomTarget. Its size then decides whether the ordinary
 * ImageView or the SubsamplingScaleImageView shows it, and the other view is hidden.
 */
package com.telrolio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Glide image loading for the photo picker (grid, folders, preview). Long images in the preview
 * go to the sub-sampling view so they can be scrolled at full resolution.
 */
public final class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Creates the single instance lazily. The method is synchronized, so two threads calling at
     * the same moment still get the same object. The class holds no per-call state, so one shared
     * instance is enough.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback is optional. When it is given, the loading indicator is shown before the
        // request and hidden in both onResourceReady and onLoadFailed. onLoadCleared leaves the
        // indicator alone.
        if (callback != null) {
            callback.onShowLoading();
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // MediaUtils decides from the decoded width and height. The long-image view is
                // used only when the caller passed one; otherwise even a long bitmap goes into
                // imageView.
                boolean longImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImg && longImageView != null) {
                    longImageView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // The bitmap is handed over with ImageSource.cachedBitmap and a fixed state of
                    // scale 0, centre (0, 0) and orientation 0, not any state left from an earlier
                    // image.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new android.graphics.PointF(0, 0), 0));
                } else {
                    // Both visibilities are set on every result, because an earlier call may have
                    // left imageView hidden and the long view shown.
                    if (longImageView != null) {
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // override decodes to 180 x 180 pixels before centerCrop, so folder covers are never
        // loaded at full size. Grid cells below use 200 x 200.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
