package com.ralralor.mec

import android.os.Looper
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.stub.StubServer
import org.junit.rules.ExternalResource
import java.util.Locale
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** The backend stand-in for one test, the app pointed at it; afterwards Koin, the server and the session end. */
class BackendRule : ExternalResource() {
    lateinit var server: StubServer
    private val locale = Locale.getDefault()

    override fun before() {
        server = StubServer.start(0)
        System.setProperty("mec.api.url", server.baseUrl())
    }

    override fun after() {
        stopKoin()
        server.stop()
        System.clearProperty("mec.api.url")
        Session.drop()
        Session.holdFlags(null)
        Session.lang = SupportedLanguage.EN.locale
        Locale.setDefault(locale)
    }
}

/** Runs the main looper until [condition] holds (the backend answers on other threads), for at most 30 s: a loaded machine answers late. */
fun awaitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** No call of the app's still running, before and after the main looper runs (so none asked for again by an answer that came). */
fun callsSettled(): Boolean {
    val calls = GlobalContext.get().get<OkHttpClient>().dispatcher
    return calls.runningCallsCount() == 0 && run { shadowOf(Looper.getMainLooper()).idle(); calls.runningCallsCount() == 0 }
}
