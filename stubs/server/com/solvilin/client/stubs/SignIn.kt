// Stand-in for the sign-in service, which is not rebuilt: it leaves in the app's default
// SharedPreferences what signing in leaves there, for a client of the back end's stand-in data.
package com.solvilin.client.stubs

import android.content.Context
import com.solvilin.client.helpers.PreferenceHelper

object SignIn {

    /** Signs clientID in at siteID, or at the first of the client's sites. */
    fun signIn(context: Context, backend: BackendStub, clientID: String, siteID: String? = null) {
        val client = backend.client(clientID)!!
        val siteIDs = client.getAsJsonArray("siteIDs").map { it.asString }
        val site = backend.site(siteID ?: siteIDs.first())!!
        PreferenceHelper.defaultPrefs(context).edit()
            .putString("clientID", clientID)
            .putString("firstName", client.get("firstName").asString)
            .putString("recentSiteID", site.get("siteID").asString)
            .putString("siteName", site.get("siteName").asString)
            .putInt("siteCount", siteIDs.size)
            .putString("siteDetailsResponse", site.toString())
            .putBoolean("digitalLocation", site.get("digitalLocation").asBoolean)
            .putString("timezone", site.get("timezone").asString)
            .commit()
    }
}
