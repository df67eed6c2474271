package com.solvilin.client.view.fragment

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.view.activity.SiteListActivity

/** The header's barcode button: shows the client's barcode. */
class CheckInClickListener(private val activity: Activity, private val homeInfo: HomeInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.labelBarcode)
            .setMessage(homeInfo.barcode)
            .setPositiveButton(R.string.btnOk, null)
            .show()
    }
}

/** The cross of custom_dialog_layout. */
class DialogCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

/** "Change": the list of the client's sites, whose pick returns RESULT_OK for request 2001. */
class SiteChangeListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(Intent(activity, SiteListActivity::class.java), 2001)
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }
}

/** The bell: the system's notification settings for the app. */
class NotificationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
    }
}
