package com.ralralor.mec

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.mec.ui.SplashActivity
import com.ralralor.stub.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the backend stand-in on this machine, the app from its launcher,
 * followed to the screen it routes to; each screen shown is written to target/screens/.
 * Not part of the test run (pom: surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    /** A screen's size; pagers make their pages only once they are laid out. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 720, 1280)
    }

    private fun snapshot(view: View, name: String) {
        layOut(view)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screens/$name.png")
    }

    @Test
    fun start() {
        val server = StubServer.start(0)
        System.setProperty("mec.api.url", server.baseUrl())
        // -Dmec.user=name:password starts signed in as that user of the stand-in (gamer7:secret7 is seeded).
        System.getProperty("mec.user")?.split(":", limit = 2)?.let { (name, password) ->
            val tokens = server.login(name, password) ?: error("the stand-in refuses $name")
            Session.holdToken(tokens[0])
            Session.holdRefreshToken(tokens[1])
            Session.holdUser(User(isLoggedIn = true))
        }
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val looper = shadowOf(Looper.getMainLooper())
            snapshot(splash.window.decorView, "1-splash")
            val end = System.currentTimeMillis() + 10_000
            // the intro ends once the handshake has answered; the splash then routes
            while (Session.provideToken() == null && System.currentTimeMillis() < end) {
                looper.idle()
                Thread.sleep(50)
            }
            looper.idle()
            shadowOf(splash.binding.introVideoView).onCompletionListener.onCompletion(null)
            val next = shadowOf(splash).nextStartedActivity
            println("routed to: ${next?.component?.className}")
            // The screen routed to, where it is in the build, is shown and written too once its content has come.
            val screen = next?.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() } ?: return
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(screen as Class<Activity>, next).setup().get()
            val shown = System.currentTimeMillis() + 3_000
            while (System.currentTimeMillis() < shown) {
                layOut(activity.window.decorView)
                looper.idle()
                Thread.sleep(50)
            }
            snapshot(activity.window.decorView, "2-${screen.simpleName}")
        } finally {
            stopKoin()
            server.stop()
        }
    }
}
