package com.telrolio.social.utils

import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads the local photos of a spot.
 */
object UploadFileUtil {

    /**
     * pics is a comma-joined list of photo URLs and local file paths. The local files are uploaded
     * together (user/upload/saveManyPictures) and replaced by the returned URLs, in place, so the
     * order stays. Throws when the upload fails; entries already on a server are kept as they are.
     */
    suspend fun uploadPointPicsFiles(pics: String): String {
        if (pics.isEmpty()) return pics
        val list = pics.split(",").filter { it.isNotEmpty() }.toMutableList()
        val localIndexes = list.indices.filter { isLocal(list[it]) && File(list[it]).exists() }
        if (localIndexes.isEmpty()) return list.joinToString(",")
        val parts = localIndexes.map {
            val file = File(list[it])
            MultipartBody.Part.createFormData(
                "files", file.name, file.asRequestBody("image/*".toMediaTypeOrNull())
            )
        }
        val urls = dataConvert(createApi(UserService::class.java).uploadPictures(parts))
        localIndexes.forEachIndexed { i, index ->
            if (i < urls.size) list[index] = urls[i]
        }
        return list.joinToString(",")
    }

    private fun isLocal(path: String): Boolean =
        !path.startsWith("http://") && !path.startsWith("https://")
}
