package com.solvilin.client.helpers

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.extensions.getColorCompat

object MethodHelper {

    /** Whether the device has a connected network now. */
    @Suppress("DEPRECATION")
    fun isConnectingToInternet(): Boolean {
        val manager = OFSApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * The session has expired: OK clears the stored sign-in and closes the screen (sign-in itself
     * is not part of this app).
     */
    fun logoutDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.labelSessionExpired)
            .setCancelable(false)
            .setPositiveButton(R.string.btnOk) { _, _ ->
                PreferenceHelper.defaultPrefs(activity).edit().clear().apply()
                activity.finishAffinity()
            }
            .show()
    }

    /** Whether a status fits beside a session name of this text on one line. */
    fun isStatusOneLineOrNot(text: String): Boolean = text.length <= 20

    /** A toast of message on a background of colour, yOffset pixels below the top. */
    fun showColorToastCheckIn(activity: Activity, message: String, colour: Int, yOffset: Int) {
        val view = TextView(activity)
        view.text = message
        view.setPadding(32, 24, 32, 24)
        view.setBackgroundColor(activity.getColorCompat(colour))
        view.setTextColor(activity.getColorCompat(R.color.white))
        val toast = Toast(activity)
        @Suppress("DEPRECATION")
        toast.view = view
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, yOffset)
        toast.show()
    }
}
