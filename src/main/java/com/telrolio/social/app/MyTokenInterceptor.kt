package com.telrolio.social.app

import com.telrolio.base.manager.UserManager
import com.telrolio.retrofit.token.TokenProxyHandler
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Adds the logged-in user's token as the "token" header to requests of service methods marked
 * with @Token. Other requests, and every request while logged out, go out unchanged; the server
 * then answers 401 and dataConvert logs the user out.
 */
class MyTokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Retrofit tags each request with the service method that made it.
        val method = request.tag(Invocation::class.java)?.method()
        val token = UserManager.token
        if (!TokenProxyHandler.needsToken(method) || token.isEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(TOKEN_HEADER, token).build())
    }

    private companion object {
        const val TOKEN_HEADER = "token"
    }
}
