package com.solvilin.client.onesignal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.solvilin.client.view.activity.SessionDetailActivity

/**
 * Opens a stored deep link: a link naming sessionID, sessionDate and siteID opens that session's
 * detail screen; any other link goes to the system.
 */
object DeepLinkManager {

    fun handleExternalDeepLink(activity: Activity, uri: Uri) {
        val sessionID = uri.getQueryParameter("sessionID")
        val sessionDate = uri.getQueryParameter("sessionDate")
        val siteID = uri.getQueryParameter("siteID")
        if (sessionID != null && sessionDate != null && siteID != null) {
            activity.startActivity(SessionDetailActivity.intent(activity, sessionID, sessionDate, siteID))
        } else {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    fun handleDynamicLink(activity: Activity, link: String) {
        handleExternalDeepLink(activity, Uri.parse(link))
    }
}
