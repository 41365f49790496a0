/*
 * Wraps Retrofit API creation, server-response unwrapping and lifecycle-bound coroutine launching.
 * createApi builds a Retrofit service and puts it behind a dynamic proxy whose calls go through
 * TokenProxyHandler. dataConvert and noDataConvert turn a BaseBean into its data or a success
 * flag, and throw NetWorkException for any other code. The launch and async extensions run a block
 * in the owner's scope and call onComplete in a finally block. ViewModel variants pass the raw
 * Throwable to onError, while Activity and Fragment variants first map it through handleError to a
 * code and message.
 */
package com.telrolio.socialbase.net

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.telrolio.base.manager.UserManager
import com.telrolio.retrofit.RetrofitManager
import com.telrolio.retrofit.base.BaseBean
import com.telrolio.retrofit.token.TokenProxyHandler
import com.telrolio.socialbase.R
import com.telrolio.socialbase.app.BaseSocialApp
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 *@description kotlin协程辅助类，封装协程部分使用
 */

fun <T> createApi(cls: Class<T>) : T {
    val api:T = RetrofitManager.createApi(cls);
    // Proxy.newProxyInstance only accepts interfaces, so cls must be an interface; the proxy
    // implements just cls, and the cast is unchecked.
    return Proxy.newProxyInstance(cls.classLoader, arrayOf<Class<*>>(cls), TokenProxyHandler(api)) as T
}


/**
 * Only code 200 returns, and the data itself may still be null. Codes 401, 100001 and 100004 log
 * the user out before throwing; any other code throws without logging out.
 */
fun <T> BaseBean<T>.dataConvert() : T? {
    when(this.code) {
        200 -> {
            return  this.data
        }
        401 -> {
            UserManager.userLogout()
            throw NetWorkException(this.message,this.code)
        }
        100001 -> {
            UserManager.userLogout()
            throw NetWorkException(this.message,this.code)
        }
        // 100004 is rethrown as 401, so handleError reports code 401 for it rather than 100004.
        100004 -> {
            UserManager.userLogout()
            throw NetWorkException(this.message,401)
        }
        else -> throw NetWorkException(this.message,this.code)
    }
}
/**
 * Uses the same code mapping as dataConvert but ignores data; the only return value is true, and
 * every other outcome is a thrown NetWorkException.
 */
fun <T> BaseBean<T>.noDataConvert() : Boolean {
    when (this.code) {
        200 -> {
            return true
        }
        401 -> {
            UserManager.userLogout()
            throw NetWorkException(this.message,this.code)
        }
        100001 -> {
            UserManager.userLogout()
            throw NetWorkException(this.message,this.code)
        }
        100004 -> {
            UserManager.userLogout()
            throw NetWorkException(this.message,401)
        }
        else -> throw NetWorkException(this.message,this.code)
    }
}

//处理异常，并转换为对应的错误码和错误消息
fun handleError(e: Throwable, block: (Int, String) -> Unit = { _, _ -> }) {
    // Code 4000 stays for HttpException, connect or unknown-host failures and other IOExceptions;
    // in those cases only the message differs.
    var code = 4000
    var message = ""
    // Branch order matters because the timeout exceptions are IOException subclasses. For example,
    // a SocketTimeoutException hits the timeout branch first and yields 4080 with the timeout
    // text, not 4000.
    when (e) {
        is HttpException -> {
            message =  BaseSocialApp.instance().getString(R.string.sbase_net_system_error)
        }
        is ConnectException, is UnknownHostException -> {
            message = BaseSocialApp.instance().getString(R.string.sbase_net_no_network)
        }
        is ConnectTimeoutException, is SocketTimeoutException -> {
            code = 4080
            message = BaseSocialApp.instance().getString(R.string.sbase_net_timeout)
        }
        is IOException -> {
            message = BaseSocialApp.instance().getString(R.string.sbase_net_system_error)
        }

        is JsonParseException, is JSONException -> {
            code = 4010
            message = BaseSocialApp.instance().getString(R.string.sbase_net_system_error)
        }
        is NetWorkException -> {
            // Carries the server's code and message through unchanged, such as 401 for a 100004
            // response.
            code = e.getCode()
            message = e.message ?: ""
        }
        else -> {
            code = 5000
            message = BaseSocialApp.instance().getString(R.string.sbase_net_system_error)
        }
    }

    e.printStackTrace()
    block(code, message)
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
) {
    // The handler receives exceptions the block does not catch. onComplete in finally runs first
    // as the exception unwinds, and then onError gets the raw Throwable.
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError(throwable)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/**
 * ViewModel的协程异步加载辅助方法
 * 与launch相似，内部使用的是viewModelScope.launch
 */
fun ViewModel.async(
    block: suspend CoroutineScope.() -> Unit ,
    onError: (Throwable) -> Unit = { },
    onComplete: () -> Unit = { }
) {
    // Same body as ViewModel.launch; nothing is returned, so the caller cannot await a result.
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable: Throwable ->
        throwable.printStackTrace()
        onError(throwable)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/**
 * Activity上扩展的协程加载方法，使用AppCompatActivity的lifecycleScope
 * block:协程执行体
 * onError:协程执行体执行中抛出异常的回调
 * onComplete:协程完成的回调，无论成功还是失败都会调用
 */
fun AppCompatActivity.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Int, String) -> Unit = { _, _ -> },
    onComplete: () -> Unit = { println("launch coroutine complete") }
) {
    // lifecycleScope cancels the coroutine when the activity is destroyed, and onComplete still
    // runs through finally. Failures reach onError only as handleError's code and message.
    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable: Throwable ->
        handleError(throwable, onError)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/*
 * AppCompatActivity的异步协程加载方法，使用lifecycleScope
 */
fun AppCompatActivity.async(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Int, String) -> Unit = { _, _ -> },
    onComplete: () -> Unit = { }
) {
    // Same as Activity.launch, except the default onComplete does nothing.
    lifecycleScope.launch(CoroutineExceptionHandler { _, throwable: Throwable ->
        handleError(throwable, onError)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/**
 * Fragment的协程辅助方法
 * block:执行体
 * onError:异常回调
 * onComplete:协程结束回调，无论成功还是失败都会调用
 */
fun Fragment.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Int, String) -> Unit = { _, _ -> },
    onComplete: () -> Unit = { }
) {
    // viewLifecycleOwner throws if the fragment has no view. Call this only while the view exists;
    // the coroutine is cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable: Throwable ->
        handleError(throwable, onError)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/**
 * Fragment的协程异步加载辅助方法
 */
fun Fragment.async(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Int, String) -> Unit = { _, _ -> },
    onComplete: () -> Unit = { }
) {
    // Same as Fragment.launch, including the requirement that the fragment's view exists.
    viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler { _, throwable ->
        handleError(throwable, onError)
    }) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}
