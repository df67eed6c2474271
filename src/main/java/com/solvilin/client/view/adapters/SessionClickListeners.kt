/*
 * Click listeners for a SessionsAdapter session row. The row tap opens SessionDetailActivity for
 * the row's session, date and site, and the button reuses that path by clicking the row layout.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.View
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.view.activity.SessionDetailActivity

/** A session row's tap: opens the session's detail screen. */
class ClassesClickListener(private val holder: SessionsAdapter.ChildViewHolder, private val sessionInfo: SessionInfo) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The row's context must be an Activity, or this cast throws.
        val activity = holder.itemView.context as Activity
        activity.startActivity(SessionDetailActivity.intent(activity, sessionInfo.sessionID, sessionInfo.sessionDate, sessionInfo.siteID))
        // Called right after startActivity so that the custom enter and exit animations apply to
        // this transition.
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }
}

/** A session row's button: does what the row's tap does. */
class BookButtonClickListener(private val holder: SessionsAdapter.ChildViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // performClick runs whatever listener is set on classesLayout, so the button follows the
        // row's own tap handling.
        holder.itemControllerChild.classesLayout.performClick()
    }
}
