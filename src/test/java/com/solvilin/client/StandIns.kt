package com.solvilin.client

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.stubs.BackendStub
import com.solvilin.client.stubs.CmsStub
import com.solvilin.client.stubs.SignIn
import com.solvilin.client.view.activity.MainActivity
import org.robolectric.Robolectric
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-ins every test starts from: back end and CMS on this machine, client c1 signed in at s1. */
abstract class StandIns {
    val context: Context = RuntimeEnvironment.getApplication()
    val prefs = PreferenceHelper.defaultPrefs(context)
    val backend = BackendStub().apply { start() }
    val cms = CmsStub().apply { start() }
    private val mockServers = mutableListOf<MockWebServer>()

    init {
        signIn("c1", "s1")
        PreferenceHelper.set(prefs, "apiBaseUrl", backend.baseUrl)
        PreferenceHelper.set(prefs, "cmsEndpoint", cms.endpoint)
    }

    fun signIn(clientID: String, siteID: String) = SignIn.signIn(context, backend, clientID, siteID)

    /** Points the app at a server that gives these answers in turn, instead of the back end's stand-in. */
    fun answers(vararg responses: MockResponse): MockWebServer {
        val server = MockWebServer()
        responses.forEach { server.enqueue(it) }
        server.start()
        mockServers.add(server)
        PreferenceHelper.set(prefs, "apiBaseUrl", server.url("/").toString())
        return server
    }

    fun json(body: String, code: Int = 200) = MockResponse().setResponseCode(code).setBody(body)

    fun offline() {
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    /** Runs the main looper until condition holds (the answers arrive there), for at most 15 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /** Lets the answers in flight arrive. */
    fun settle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** The texts a view shows, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility == View.GONE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the app from its launcher and waits for the home rows. */
    fun launchHome(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { (activity.findViewById<RecyclerView>(R.id.recyclerViewHome).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /** Each home row's HomeViewType ordinal and bound view. */
    fun rows(activity: MainActivity): List<Pair<Int, View>> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewHome)
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { position ->
            val type = adapter.getItemViewType(position)
            val holder = adapter.createViewHolder(list, type)
            adapter.bindViewHolder(holder, position)
            type to holder.itemView
        }
    }

    @After
    fun stopStandIns() {
        backend.stop()
        cms.stop()
        mockServers.forEach { it.shutdown() }
    }
}
