/*
 * Wraps PictureSelector1 builder chains in static helpers that open a gallery or camera from an
 * Activity or Fragment and return results through the small callback interfaces declared here. The
 * single-image and camera helpers reduce each LocalMedia to one file path, chosen in this order:
 * compressed path, cropped path, Android Q copy, original path. The multi-select helpers pass the
 * LocalMedia list through unchanged, so callers can keep it and feed it back in as preselected
 * data. Cancelling does nothing in any helper, so a callback fires only when there is a result.
 * clearCache removes the picker's cached cropped and compressed files.
 */
package com.telrolio.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.telrolio.base.ui.pictureselector.PictureSelector1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picture Selector Util
 */
public class PictureSelectorUtil {
    /**
     * Request codes 1 and 2 for callers. The helpers in this class deliver their results through
     * listeners instead.
     */
    public static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_VIDEO = 2;


    /**
     * Custom camera output directory
     *
     * @return PATH Directory
     */
    public static String getCustomCameraFolder(Context context) {
        // Resolves to the app's external files directory plus "cacheCamera". Both openCamera
        // overloads use this as their capture output directory.
        return context.getExternalFilesDir(null) + File.separator + "cacheCamera";
    }

    /**
     * create apply style
     * 选择器默认样式
     */
    public static PictureParameterStyle createTelrolioStyle() {
        // Returns the library default parameter style unchanged. None of the helpers in this class
        // apply it; they use PictureSelectorUIStyle instead.
        PictureParameterStyle mainStyle = PictureParameterStyle.ofDefaultStyle();
        return mainStyle;
    }

    /**
     * 单独选择图片
     *
     * @param activity object 实体参数
     */
    @SuppressLint("CheckResult")
    public static void selectorSingeImg(Activity activity, ImagePathCallback callback) {
        // Single-image gallery setup: one pick, no camera tile, a five-column grid, ".jpeg" output
        // format, and compression on with a size threshold of 512 and quality 80.
        PictureSelectorUIStyle pictureSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector1.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .setPictureUIStyle(pictureSelectorUIStyle)
                .isWeChatStyle(true)
                .imageFormat(".jpeg")
                .imageSpanCount(5)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(512)
                .compressQuality(80)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        // With a null callback the picked result is ignored.
                        if (callback != null) {
                            List<String> paths = new ArrayList<>();
                            for (LocalMedia media : list) {
                                // The order of checks matters. An image that was cropped and then
                                // compressed reports only its compressed path. The raw path is
                                // used only when there is no compressed, cropped or Android Q
                                // copy.
                                if (media.isCompressed()) {
                                    // 有压缩过的图片路径
                                    paths.add(media.getCompressPath());
                                } else if (media.isCut()) {
                                    // 有裁剪过的图片路径
                                    paths.add(media.getCutPath());
                                } else if (media.getAndroidQToPath() != null) {
                                    // 在Android10以后的图片路径
                                    paths.add(media.getAndroidQToPath());
                                } else {
                                    paths.add(media.getPath());
                                }
                            }
                            // Even in SINGLE mode the callback receives a list, holding one path
                            // for each returned item.
                            callback.onResult(paths);
                        }
                    }

                    // Cancel is left empty, so the callback is never invoked when the user backs
                    // out.
                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 单独选择图片
     *
     * @param fragment object 实体参数
     */
    @SuppressLint("CheckResult")
    public static void selectorSingeImg(Fragment fragment, ImagePathCallback callback) {
        // Fragment counterpart of the Activity overload, with the same options and the same path
        // rules.
        PictureSelectorUIStyle pictureSelectorUIStyle = PictureSelectorUIStyle.ofDefaultStyle();
        PictureSelector1.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.SINGLE)
                .setPictureUIStyle(pictureSelectorUIStyle)
                .isWeChatStyle(true)
                .imageFormat(".jpeg")
                .imageSpanCount(5)
                .isCamera(false)
                .isCompress(true)
                .minimumCompressSize(512)
                .compressQuality(80)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (callback != null) {
                            List<String> paths = new ArrayList<>();
                            for (LocalMedia media : list) {
                                if (media.isCompressed()) {
                                    // 有压缩过的图片路径
                                    paths.add(media.getCompressPath());
                                } else if (media.isCut()) {
                                    // 有裁剪过的图片路径
                                    paths.add(media.getCutPath());
                                } else if (media.getAndroidQToPath() != null) {
                                    // 在Android10以后的图片路径
                                    paths.add(media.getAndroidQToPath());
                                } else {
                                    paths.add(media.getPath());
                                }
                            }
                            callback.onResult(paths);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Activity camera capture that sets only the output folder and the image engine. Unlike the
     * Fragment overload, it enables no compression, WeChat style or Android Q copy.
     */
    public static void openCamera(Activity ac,ImageCameraCallback callback) {
        PictureSelector1.create(ac)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(getCustomCameraFolder(ac))// 自定义相机输出目录
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (callback != null) {
                            String path = "";
                            // An empty result list leaves the path as an empty string, not null,
                            // so callers must check for empty. Otherwise only the first item is
                            // used.
                            if (!list.isEmpty()) {
                                LocalMedia localMedia = list.get(0);
                                if (localMedia.isCompressed()) {
                                    path = localMedia.getCompressPath();
                                } else if (localMedia.isCut()) {
                                    path = localMedia.getCutPath();
                                } else if (localMedia.getAndroidQToPath() != null) {
                                    path = localMedia.getAndroidQToPath();
                                } else {
                                    path = localMedia.getPath();
                                }
                            }
                            callback.onResult(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Fragment camera capture that also enables compression with threshold 1024 and the Android Q
     * sandbox copy, so the compressed or Android Q branches below can apply.
     */
    public static void openCamera(Fragment f, ImageCameraCallback callback) {
        PictureSelector1.create(f)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(getCustomCameraFolder(f.requireContext()))
                .isWeChatStyle(true) // 是否开启微信拍照风格
                .isCompress(true) // 是否开启压缩
                .isCamera(false) // 是否显示拍照按钮
                .minimumCompressSize(1024)
                .isAndroidQTransform(true) // 是否需要处理Android Q 拷贝至应用沙盒的操作
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (callback != null) {
                            String path = "";
                            if (!list.isEmpty()) {
                                LocalMedia localMedia = list.get(0);
                                if (localMedia.isCompressed()) {
                                    path = localMedia.getCompressPath();
                                } else if (localMedia.isCut()) {
                                    path = localMedia.getCutPath();
                                } else if (localMedia.getAndroidQToPath() != null) {
                                    path = localMedia.getAndroidQToPath();
                                } else {
                                    path = localMedia.getPath();
                                }
                            }
                            callback.onResult(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Receives one resolved path per picked image from selectorSingeImg.
     */
    public interface ImagePathCallback {
        void onResult(List<String> paths);
    }

    /**
     * Receives a single resolved path from openCamera, or an empty string when nothing came back.
     */
    public interface ImageCameraCallback {
        void onResult(String path);
    }

    /**
     * 选择图片
     * activity
     */
    public static void pictureSelectorImg(Activity ac, int maxNum, List<LocalMedia> intList, ImageLocalMediaCallback callback) {
        // Images only; delegates to pictureSelector with the image mime type.
        pictureSelector(ac, maxNum, PictureMimeType.ofImage(), intList, callback);
    }

    /**
     * 选择图片+视频
     * activity
     */
    public static void pictureSelectorAll(Activity ac, int maxNum, List<LocalMedia> intList, ImageLocalMediaCallback callback) {
        // Images and videos together in one gallery; delegates to pictureSelector with the "all"
        // mime type.
        pictureSelector(ac, maxNum, PictureMimeType.ofAll(), intList, callback);
    }

    /**
     * 选择图片
     * activity
     */
    public static void pictureSelector(Activity ac, int maxNum, int selector, List<LocalMedia> intList, ImageLocalMediaCallback callback) {
        // 进入相册
        PictureSelector1.create(ac)
                .openGallery(selector)
                 .imageEngine(GlideEngine.createGlideEngine())
                .isAndroidQTransform(true)
                .maxSelectNum(maxNum)
                .isWeChatStyle(true)
                .isCompress(true)
                .minimumCompressSize(1024)
                .isCamera(false)
                // 添加选中
                .selectionData(intList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (callback != null) {
                            // The raw LocalMedia list is handed over as is. Passing it back later
                            // as intList makes those items show as already selected through
                            // selectionData.
                            callback.onResult(list);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * 选择图片
     * fragment
     */
    public static void pictureSelectorImg(Fragment fm, int maxNum, List<LocalMedia> intList, ImageLocalMediaCallback callback) {
        // Fragment variant limited to images.
        pictureSelector(fm, maxNum, PictureMimeType.ofImage(), intList, callback);
    }

    /**
     * Fragment variant that shows both images and videos.
     */
    public static void pictureSelectorAll(Fragment fm, int maxNum, List<LocalMedia> intList, ImageLocalMediaCallback callback) {
        pictureSelector(fm, maxNum, PictureMimeType.ofAll(), intList, callback);
    }
    /**
     * 选择图片
     * fragment
     */
    public static void pictureSelector(Fragment fm, int maxNum, int selector, List<LocalMedia> intList, ImageLocalMediaCallback callback) {
        // 进入相册
        PictureSelector1.create(fm)
                .openGallery(selector)
                .theme(R.style.picture_WeChat_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .isAndroidQTransform(true)
                .maxSelectNum(maxNum)
                .isWeChatStyle(true)
                .isCompress(true)
                .minimumCompressSize(1024)
                .isCamera(false)
                // 添加选中
                .selectionData(intList)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    // The Fragment builder above differs from the Activity one only in also
                    // applying the picture_WeChat_style theme. Results are passed through the same
                    // way.
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        if (callback != null) {
                            callback.onResult(list);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Receives the picker's LocalMedia list unchanged from the multi-select helpers.
     */
    public interface ImageLocalMediaCallback {
        void onResult(List<LocalMedia> list);
    }

    /**
     * 清除缓存
     */
    public static void clearCache(Context context) {
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(context, PictureMimeType.ofAll());
    }
}
