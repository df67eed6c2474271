/*
 * Command-line entry that runs one JUnit test under Robolectric to render a real screen
 * off-device. main passes its arguments to StartScreen through a system property and exits with
 * the test's outcome. The test starts the local servers, signs in, points the app's preferences at
 * those servers, then builds either the launcher or a session detail activity. After queued work
 * has run on the main looper, it lays out the window, prints the visible texts depth-first and
 * draws the window into a PNG.
 */
package com.solvilin.client.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.stubs.BackendStub
import com.solvilin.client.stubs.CmsStub
import com.solvilin.client.stubs.SignIn
import com.solvilin.client.view.activity.MainActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric on the stand-ins: the back end and the CMS on this machine, the
 * stand-in client c1 signed in. With no arguments it opens the launcher (home); with
 * "sessionID sessionDate siteID" it opens that session's detail screen. It prints the texts the
 * screen shows and saves target/screenshot.png.
 */
fun main(args: Array<String>) {
    // Both properties are set before runClasses, so they are in place when the Robolectric runner
    // starts.
    System.setProperty("java.vm.name", "Dalvik")
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    // The screen runs in Robolectric's own class loader, so the arguments travel as a property.
    System.setProperty("start.args", args.joinToString(" "))
    val result = JUnitCore.runClasses(StartScreen::class.java)
    // Only the stack trace of each failure is printed. The exit status is 0 on success and 1
    // otherwise, so a script can check it.
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/**
 * The qualifiers give a 400 by 1100 dp screen, and native graphics mode makes draw produce real
 * pixels for the screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1100dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {

    @Test
    fun start() {
        // An empty property splits into one blank entry, which the filter drops, so no arguments
        // gives an empty list, while "a b c" gives three.
        val args = System.getProperty("start.args", "").split(" ").filter { it.isNotEmpty() }
        val backend = BackendStub().apply { start() }
        val cms = CmsStub().apply { start() }
        val context = RuntimeEnvironment.getApplication()
        // getOrNull(2) passes the siteID when three arguments are given and null otherwise.
        SignIn.signIn(context, backend, "c1", args.getOrNull(2))
        val prefs = PreferenceHelper.defaultPrefs(context)
        // The URLs are written after sign-in and before any activity is built, so the first
        // requests already go to the local servers.
        PreferenceHelper.set(prefs, "apiBaseUrl", backend.baseUrl)
        PreferenceHelper.set(prefs, "cmsEndpoint", cms.endpoint)
        // Only three or more arguments open the detail screen; one or two fall back to the
        // launcher.
        val activity: Activity = if (args.size >= 3) {
            Robolectric.buildActivity(SessionDetailActivity::class.java,
                SessionDetailActivity.intent(context, args[0], args[1], args[2])).setup().get()
        } else {
            Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        // Forty rounds of idling the main looper, each followed by a 50 ms pause, give at least
        // two seconds for server answers to arrive and be posted to the main thread.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val decor = activity.window.decorView
        // The window is measured and laid out again at its current size, so views changed by late
        // answers have fresh positions before printing and drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
        printTexts(decor)
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // for outputStream to open the file.
        val file = File("target/screenshot.png")
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream afterwards.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        backend.stop()
        cms.stop()
    }

    private fun printTexts(view: View) {
        // INVISIBLE views are skipped along with GONE ones, each with its whole subtree. Buttons
        // print too, since they are TextViews.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
