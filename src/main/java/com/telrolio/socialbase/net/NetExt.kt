package com.telrolio.socialbase.net

import androidx.fragment.app.Fragment
import com.telrolio.retrofit.base.BaseBean
import kotlinx.coroutines.CoroutineScope

/**
 * Shorter forms of the helpers in LaunchExt: `createApi<UserService>()`, `dataConvert(bean)`,
 * `noDataConvert(bean)` and a Fragment `launch { }` that only needs its body.
 */

inline fun <reified T> createApi(): T = createApi(T::class.java)

/**
 * Function form of [BaseBean.dataConvert]: the data of a 200 reply, otherwise the same logout and
 * NetWorkException handling.
 */
@Suppress("UNCHECKED_CAST")
fun <T> dataConvert(bean: BaseBean<T>): T = bean.dataConvert() as T

/**
 * Function form of [BaseBean.noDataConvert]: true for a 200 reply, otherwise throws.
 */
fun <T> noDataConvert(bean: BaseBean<T>): Boolean = bean.noDataConvert()

/**
 * Runs [block] in the view's lifecycle scope; failures are converted by handleError and dropped.
 */
fun Fragment.launch(block: suspend CoroutineScope.() -> Unit) {
    launch(block = block, onError = { _, _ -> })
}
