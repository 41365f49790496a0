package com.telrolio.droneBase.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParseException
import com.telrolio.socialbase.net.launch as socialLaunch
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import org.json.JSONException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Coroutine helpers of the drone modules (these screens work with the boat and the local
 * database, not the backend, so errors carry the exception's own message).
 */

/**
 * Turns an exception into an error code and message:
 * 4000 connection/IO, 4080 timeout, 4010 parse error, 5000 anything else.
 */
fun Throwable.handleError(block: (Int, String) -> Unit = { _, _ -> }) {
    val code = when (this) {
        is SocketTimeoutException, is TimeoutCancellationException -> 4080
        is ConnectException, is UnknownHostException, is IOException -> 4000
        is JsonParseException, is JSONException -> 4010
        else -> 5000
    }
    printStackTrace()
    block(code, message ?: this.javaClass.simpleName)
}

/**
 * ViewModel的协程辅助方法
 * block:协程执行体
 * onError:协程执行体抛出的异常回调
 * onComplete:协程结束的回调，无论成功还是异常都会调用
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit = { },
    onComplete: () -> Unit = { }
) = socialLaunch(block, onError, onComplete)

/**
 * Activity上的协程方法，使用lifecycleScope（onDestroy时取消）; onError gets the code and message
 * of an exception thrown by block (also as a trailing lambda).
 */
fun AppCompatActivity.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Int, String) -> Unit = { _, _ -> }
) {
    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.handleError(onError)
    }) {
        try {
            block()
        } catch (e: TimeoutCancellationException) {
            e.handleError(onError)
        }
    }
}

/**
 * Fragment上的协程方法，使用lifecycleScope（onDestroy时取消），视图创建前后都可调用
 */
fun Fragment.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Int, String) -> Unit = { _, _ -> }
) {
    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.handleError(onError)
    }) {
        try {
            block()
        } catch (e: TimeoutCancellationException) {
            e.handleError(onError)
        }
    }
}

/**
 * Same as the extensions, for a given lifecycle owner; failBack gets the code and message.
 */
fun launch(
    owner: LifecycleOwner,
    block: suspend CoroutineScope.() -> Unit,
    failBack: (Int, String) -> Unit = { _, _ -> }
) {
    owner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.handleError(failBack)
    }) {
        try {
            block()
        } catch (e: TimeoutCancellationException) {
            e.handleError(failBack)
        }
    }
}
