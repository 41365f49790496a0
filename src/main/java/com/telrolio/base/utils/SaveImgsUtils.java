/*
 * Saves an image into the device gallery under DCIM/<package name> as a JPEG at quality 50 and
 * reports success as a boolean. saveImgFileToAlbum decodes a file into a Bitmap and passes it to
 * saveBitmapToAlbum. That method uses a MediaStore insert on Android 10 and later, and on earlier
 * versions a direct file write followed by a media scan. getImageContentValues supplies the
 * MediaStore row for the newer path.
 */
package com.telrolio.base.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImgsUtils {
    private static final String TAG = "SaveUtils";

    public static boolean saveImgFileToAlbum(Context context, String imgPath) {
        Log.d(TAG, "saveImgToAlbum() imageFile = [" + imgPath + "]");

        try {
            // decodeFile returns null for an unreadable path or a file that is not an image, and
            // saveBitmapToAlbum then returns false.
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            return saveBitmapToAlbum(context, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        // Q is API 29. From there on, scoped storage makes the newer path write through the
        // ContentResolver instead of to a public file path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveBitmapToAlbumBeforeQ(context, bitmap);
        } else {
            return saveBitmapToAlbumAfterQ(context, bitmap);
        }
    }

    //Android10以后保存在相册的方法
    private static boolean saveBitmapToAlbumAfterQ(Context context, Bitmap bitmap) {
        Uri insertUri;
        String state = Environment.getExternalStorageState();
        // Inserts into the external image collection when external storage is mounted, and into
        // the internal collection otherwise.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            insertUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;  // 外部存储设备
        } else {
            insertUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI; // 内部存储
        }

        ContentValues imageContentValues = getImageContentValues(context);
        // The row is created with IS_PENDING set to 1, which hides it from other apps until the
        // write finishes. A null uri means no row was created, so there is nothing to clean up.
        Uri uri = context.getContentResolver().insert(insertUri, imageContentValues); // 执行插入操作
        if (uri == null) {
            return false;
        }

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            imageContentValues.clear();
            // Clearing the values first means the update changes only IS_PENDING. Setting it to 0
            // publishes the finished image.
            imageContentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, imageContentValues, null, null);

            return true;
        } catch (Exception e) {
            // On any failure the pending row is deleted, so no empty gallery entry is left behind.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //Android10以前保存在相册的方法
    private static boolean saveBitmapToAlbumBeforeQ(Context context, Bitmap bitmap) {
        File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The target is DCIM/<package name>/<current millis>.jpg, so names differ as long as calls
        // fall in different milliseconds.
        File file = new File(dcimFile, context.getPackageName() + File.separator + System.currentTimeMillis() + ".jpg");

        OutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            if (!file.exists()) {
                // Creates the per-package folder under DCIM on the first save.
                file.getParentFile().mkdirs(); //make parents
                file.createNewFile();
            }
            fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);

            // The bitmap is recycled only on this pre-Q path, so callers on older devices must not
            // reuse it after the call.
            if (!bitmap.isRecycled()) bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The scan registers the file with the media store so it shows in the gallery. It is
        // requested whether or not the write succeeded, and its callback only logs.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/*"},
                (path, uri) -> Log.d(TAG, "saveImgToAlbum: " + path + " " + uri));

        return saved;
    }

    /**
     * Called only by the Android 10+ path in this file, since RELATIVE_PATH and IS_PENDING are
     * MediaStore columns from Q on. Display name and timestamps come from the current time.
     */
    public static ContentValues getImageContentValues(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg"); // 文件名
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*"); // 文件类型
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName()); // 指定路径
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        return contentValues;
    }
}
