/*
 * Lists the signed-in client's sites from the server and stores the tapped one as the current
 * site. onCreate reads clientID from the default preferences and sends getSites. A successful
 * answer fills a plain ListView with the site names, and a tap passes the site to select, which
 * writes it into the preferences and closes with RESULT_OK. A failed call, an empty body or an
 * unsuccessful answer only shows a toast and leaves the list empty, so the screen stays open until
 * the user leaves it.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The client's sites; a pick becomes the current site and returns RESULT_OK. */
class SiteListActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(this)
        setContentView(listView)
        val prefs = PreferenceHelper.defaultPrefs(this)
        RepositoryProvider.provideGetRepository(this).getSites(prefs.getString("clientID", null) ?: "")
            .enqueue(object : Callback<NetworkResponseArray<SiteDetailsInfo>> {
                override fun onResponse(
                    call: Call<NetworkResponseArray<SiteDetailsInfo>>,
                    response: Response<NetworkResponseArray<SiteDetailsInfo>>
                ) {
                    val body = response.body()
                    // Retrofit gives a null body for non-2xx answers, so HTTP errors land here
                    // along with answers whose success flag is false.
                    if (body == null || !body.success) {
                        Toast.makeText(this@SiteListActivity, body?.message ?: ServerErrorType.UnknownError.errorType, Toast.LENGTH_SHORT).show()
                        return
                    }
                    val sites = body.data.orEmpty()
                    listView.adapter = ArrayAdapter(this@SiteListActivity, android.R.layout.simple_list_item_1, sites.map { it.siteName })
                    // sites is the same list the adapter was built from, so a row position indexes
                    // the matching SiteDetailsInfo.
                    listView.setOnItemClickListener { _, _, position, _ -> select(sites[position]) }
                }

                override fun onFailure(call: Call<NetworkResponseArray<SiteDetailsInfo>>, t: Throwable) {
                    Toast.makeText(this@SiteListActivity, ServerErrorType.UnknownError.errorType, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun select(site: SiteDetailsInfo) {
        val prefs = PreferenceHelper.defaultPrefs(this)
        PreferenceHelper.set(prefs, "recentSiteID", site.siteID)
        PreferenceHelper.set(prefs, "siteName", site.siteName)
        // The whole site is also kept as JSON. digitalLocation is the key that HomeAdapter's
        // bindSessions reads as a Boolean to choose digital or on-site times.
        PreferenceHelper.set(prefs, "siteDetailsResponse", Gson().toJson(site))
        PreferenceHelper.set(prefs, "digitalLocation", site.digitalLocation)
        PreferenceHelper.set(prefs, "timezone", site.timezone)
        // Backing out without a pick leaves the default RESULT_CANCELED, so only a selection
        // reports RESULT_OK to the caller.
        setResult(RESULT_OK)
        finish()
    }
}
