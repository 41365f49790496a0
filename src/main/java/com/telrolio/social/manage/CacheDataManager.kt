/*
 * Measures and empties the app's cache. cacheDirs collects the internal cache directory, plus the
 * external one when storage is mounted. getTotalCacheSize sums file lengths recursively over those
 * directories and formats the total. clearAllCache deletes their contents but keeps the
 * directories themselves.
 */
package com.telrolio.social.manage

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/**
 * App cache shown and cleared on the Mine screen: the internal and external cache directories
 * (PictureSelector and Glide keep their files there).
 */
object CacheDataManager {

    private fun cacheDirs(context: Context): List<File> {
        val dirs = arrayListOf(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // externalCacheDir can be null even while storage is mounted, and in that case it is
            // simply left out.
            context.externalCacheDir?.let { dirs.add(it) }
        }
        return dirs
    }

    /**
     * Total size as text, for example "0KB", "12.5MB".
     */
    fun getTotalCacheSize(context: Context): String {
        val size = cacheDirs(context).sumOf { getFolderSize(it) }
        return getFormatSize(size.toDouble())
    }

    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { deleteDir(it, false) }
    }

    private fun deleteDir(dir: File, deleteSelf: Boolean): Boolean {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { deleteDir(it, true) }
        }
        // Passing false keeps the top-level cache directory itself. Child delete results are
        // ignored, so one file that cannot be removed does not stop the rest.
        return if (deleteSelf) dir.delete() else true
    }

    private fun getFolderSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        // A null listFiles result, such as an unreadable directory, counts as zero bytes.
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0
    }

    private fun getFormatSize(size: Double): String {
        val kb = size / 1024
        // Anything under 1024 bytes reads as 0KB. Otherwise the value is rounded half-up to two
        // places: 1536 bytes becomes 1.50KB, and 5242880 bytes becomes 5.00MB.
        if (kb < 1) return "0KB"
        val mb = kb / 1024
        if (mb < 1) return BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        val gb = mb / 1024
        if (gb < 1) return BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        return BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
    }
}
