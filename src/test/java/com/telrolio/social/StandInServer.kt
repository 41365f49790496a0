package com.telrolio.social

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.telrolio.social.api.UserService
import com.telrolio.socialbase.net.createApi
import com.telrolio.socialbase.net.dataConvert
import com.telrolio.standin.backend.StandInBackend
import java.io.OutputStream
import java.io.PrintStream
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The backend stand-in on this machine, with the app pointed at it; its log (the mailed codes) is kept. */
object StandInServer {
    private val backend = StandInBackend()
    private val log = StringBuffer()

    fun start() {
        val out = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); log.append(b.toChar()) }
            override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); log.append(String(b, off, len)) }
        }, true))
        backend.start(0)
        System.setProperty("telrolio.api.url", "http://127.0.0.1:${backend.port()}/")
    }

    fun stop() {
        backend.stop()
        System.clearProperty("telrolio.api.url")
    }

    val url get() = "http://127.0.0.1:${backend.port()}/"

    /** Adds kept data (banner, version, product, video, firmware) as the backend's operator does: POST /admin/<kind>. */
    fun admin(kind: String, json: String) {
        val c = java.net.URL(url + "admin/" + kind).openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(json.toByteArray()) }
        check(c.inputStream.use { String(it.readBytes()) }.contains("\"code\":200"))
    }

    /** The backend's log so far. */
    fun log(): String = log.toString()

    /** The last code the backend "mailed" to email. */
    fun codeFor(email: String): String? =
        Regex("verification code for ${Regex.escape(email)}: (\\d{6})").findAll(log).lastOrNull()?.groupValues?.get(1)

    /** An account made through the app's API; returns its token. */
    fun register(email: String, password: String): String = runBlocking {
        val api = createApi<UserService>()
        dataConvert(api.userSendEmailCode(email))
        dataConvert(api.userRegisterByEmail(email, codeFor(email)!!, password)).token
    }
}

/** Runs the main looper, its clock going with real time, until cond holds (10 s at most). */
fun waitUntil(what: String, cond: () -> Boolean) = com.telrolio.testkit.waitFor(what, 10_000, cond)

/** Android creates the manifest's content providers (Facebook SDK, WorkManager start-up) as the app starts; Robolectric doesn't. */
fun startProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA).providers.forEach {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}
