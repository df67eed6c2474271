/*
 * Exercises MainActivity's home screen end to end under Robolectric: the header texts and
 * visibility, the ordered row types, the offline and error states, the contactless check-in rules,
 * the barcode, checking in to a booking, changing site, notification settings, stored deep links,
 * reloading when shown again, and milestone dialogs. Tests either edit the backend's in-memory
 * data or queue raw answers, then act on views and wait for the rows to change. Some tests move
 * the JVM's default time zone; the zone saved at construction is restored after every test.
 */
package com.solvilin.client.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvilin.client.R
import com.solvilin.client.StandIns
import com.solvilin.client.view.activity.MainActivity
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SiteListActivity
import com.solvilin.client.view.fragment.HomeFragment
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.fragment.MilestoneDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : StandIns() {

    /**
     * Captured when the test instance is created, before any test changes the default zone, so
     * restoreZone can put it back.
     */
    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * The cast fails if the fragment under HomeFragment.TAG is missing or of another type.
     */
    private fun MainActivity.home() = supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as HomeFragment
    private fun MainActivity.errorLayout() = findViewById<View>(R.id.noInternetAndNoDataErrorLayout)
    /**
     * types maps each row's ordinal back to its HomeViewType; rowTexts flattens the texts of all
     * rows, so a text is found whatever row shows it.
     */
    private fun types(activity: MainActivity) = rows(activity).map { HomeViewType.values()[it.first] }
    private fun rowTexts(activity: MainActivity) = rows(activity).flatMap { texts(it.second) }

    private fun swipe(activity: MainActivity) {
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.itemsSwipeToRefresh)
        // The refresh listener is private to SwipeRefreshLayout, so it is read by reflection and
        // called directly, as a finished swipe would; renaming that field breaks this helper.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Makes a connected Wi-Fi network the active network, undoing offline() before a retry.
     */
    private fun online() = shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

    @Test
    fun launcherShowsTheSignedInClientsHome() {
        val activity = launchHome()
        assertEquals("Maya", activity.findViewById<TextView>(R.id.accountHolderName).text)
        assertEquals("Harbour Studio", activity.findViewById<TextView>(R.id.locationName).text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.locationLayout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.checkInLayout).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.contactLessCheckInLayout).visibility)
        // The default client gets every row type listed here, in this exact order, from payment
        // problems at the top to quick access at the end.
        assertEquals(listOf(HomeViewType.TYPE_FAILED_PAYMENT, HomeViewType.TYPE_PACKAGE_ON_HOLD, HomeViewType.TYPE_PENDING_AGREEMENT,
            HomeViewType.TYPE_HOME_BANNER, HomeViewType.TYPE_SESSIONS, HomeViewType.TYPE_CONTENT_BANNER, HomeViewType.TYPE_BODY_BANNER,
            HomeViewType.TYPE_STATS, HomeViewType.TYPE_MILESTONE, HomeViewType.TYPE_QUICK_ACCESS), types(activity))
        val texts = rowTexts(activity)
        listOf("Failed payments: Pilates 10, November", "On hold: Pilates 10", "Agreements to sign: Studio waiver 2026",
            "Evening Pilates", "Booked", "Lifetime 1 · Last 30 days 1 · This week 1", "Refer a friend").forEach {
            assertTrue(it, it in texts)
        }
        // Launching the home also stores the package categories and package names as JSON arrays,
        // with the category list starting at All.
        assertEquals("""["All","Yoga"]""", prefs.getString("packagesCategoryList", null))
        assertEquals("""["Unlimited Yoga"]""", prefs.getString("packagesNameList", null))
    }

    @Test
    fun singleSiteClientWithoutPackagesOrBookings() {
        // Client c2 at s1 gets no location or barcode layouts; the packages row shows its empty
        // text, and the sessions row shows its no-booking layout.
        signIn("c2", "s1")
        val activity = launchHome()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.locationLayout).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.checkInLayout).visibility)
        val types = types(activity)
        val packages = rows(activity).first { it.first == HomeViewType.TYPE_PACKAGES.ordinal }.second
        assertEquals(listOf("You hold no package at this site."), texts(packages))
        assertFalse(HomeViewType.TYPE_FAILED_PAYMENT in types)
        val sessions = rows(activity).first { it.first == HomeViewType.TYPE_SESSIONS.ordinal }.second
        assertEquals(View.VISIBLE, sessions.findViewById<View>(R.id.noFutureBookingLayout).visibility)
        assertEquals(View.GONE, sessions.findViewById<View>(R.id.upComingBookingLayout).visibility)
    }

    @Test
    fun offlineShowsNoInternetAndTryAgainOrSwipeReloads() {
        // Going offline before the activity is built makes the first load show the no-connection
        // layout at once, with no wait needed.
        offline()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.errorLayout().visibility)
        assertEquals("No Connection", activity.findViewById<TextView>(R.id.noInternetTitle).text)
        online()
        activity.findViewById<View>(R.id.btnTryagain).performClick()
        // After the retry, the error layout must be hidden and the adapter must have rows;
        // itemCount counts as 0 while no adapter is set.
        waitFor { activity.errorLayout().visibility == View.GONE && (activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewHome).adapter?.itemCount ?: 0) > 0 }
        assertTrue("Evening Pilates" in rowTexts(activity))
        // Switching the booking to Waitlist in the backend and then swiping proves that a swipe
        // fetches fresh data.
        backend.data.getAsJsonArray("bookings")[0].asJsonObject.addProperty("bookingStatus", "Waitlist")
        swipe(activity)
        waitFor { "Waitlist" in rowTexts(activity) }
    }

    @Test
    fun unknownSiteShowsNoDataAndOtherErrorsToastOrLogOut() {
        // Site s9 has no record, so the home shows the no-data layout instead of rows.
        prefs.edit().putString("recentSiteID", "s9").commit()
        val activity = launchNoData()
        assertEquals("No record found", activity.findViewById<TextView>(R.id.noInternetTitle).text)
        // Two answers are queued in order: a failure with a message, shown as a toast by the next
        // launch, and then a 401, which the swipe receives and turns into the session-expired
        // dialog.
        answers(json("""{"success":false,"errorCode":4000,"message":"Membership paused"}"""), json("""{"message":"Expired"}""", 401))
        val reloaded = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() == "Membership paused" }
        swipe(reloaded)
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(context.getString(R.string.labelSessionExpired), shadowOf(dialog).message)
        // Confirming the dialog clears the stored client ID and finishes the activity.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertNull(prefs.getString("clientID", null))
        assertTrue(reloaded.isFinishing)
    }

    /**
     * Waits for the error layout rather than for rows, for launches that are expected to fail.
     */
    private fun launchNoData(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.errorLayout().visibility == View.VISIBLE }
        return activity
    }

    /** A home answer whose next booking is in the device's zone, starting minutes from now. */
    private fun homeWith(status: String?, startIn: Int, dayOffset: Int = 0, packageType: String = "Yoga", failed: String = "") : String {
        // now is read once, so the date and every time come from the same instant; a day adds
        // 86,400,000 ms and a minute 60,000 ms, so startIn = 60 gives a start one hour ahead.
        val now = System.currentTimeMillis()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(now + dayOffset * 86400000L))
        val time = { minutes: Int -> SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(now + minutes * 60000L)) }
        // A null status leaves nextBooking empty; any other status gives one 50-minute booking in
        // the device's default zone.
        val booking = if (status == null) "" else """{"bookingID":"b1","sessionID":"102","sessionName":"Evening Pilates","sessionType":"Pilates",
            "siteName":"Harbour Studio","sessionDate":"$date","startTime":"${time(startIn)}","endTime":"${time(startIn + 50)}",
            "duration":"50 min","timezone":"${TimeZone.getDefault().id}","bookingStatus":"$status",
            "digitalSessionDate":"","digitalStartTime":"","digitalEndTime":""}"""
        // failed is inserted into the failedPayments array as written, so callers pass a quoted
        // JSON string; packageType sets the active package's sessionType.
        return """{"success":true,"data":{"barcode":"SOLV-1","nextBooking":[$booking],"packages":"activePackage",
            "activePackages":[{"packageName":"Pass","packageCategory":"Yoga","packageStatus":"Active","siteName":"Harbour Studio","sessionType":"$packageType"}],
            "cmsActivePackages":[],"failedPayments":[$failed],"pendingAgreement":[],"statsLifetime":0,"statsLast30":0,"statsWeekly":0}}"""
    }

    @Test
    fun contactlessCheckInEndsWhereTheBookingSays() {
        // The device's clock reads about noon, so every window below stays within today.
        val utcHour = SimpleDateFormat("H", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()).toInt()
        // Shifts the zone so local time falls between 12:00 and 12:59. For example, at 09 UTC this
        // gives GMT+03:00, and at 20 UTC it gives GMT-08:00; the offsets stay between -11 and +12,
        // so a window from -70 to +250 minutes never crosses midnight.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", 12 - utcHour)))
        val general = "Yoga, General Check In"
        // Each pair is a home answer and the dialog message expected after the tap, or null when
        // the tap must open QRCodeScanActivity. A failed payment and an existing check-in are
        // refused. A booking 60 minutes ahead or 10 minutes past passes. Bookings 200 minutes
        // ahead or 70 minutes past are refused unless the package type contains General Check In.
        // A booking tomorrow, a waitlist status and no booking at all each get their own message.
        val cases = listOf(
            homeWith("Booked", 60, failed = "\"Pilates 10\"") to R.string.labelCustomDialogFailedPaymentsCheckingIn,
            homeWith("CheckedIn", 60) to R.string.labelAlreadyCheckedIn,
            homeWith("Booked", 60) to null,
            homeWith("Booked", -10) to null,
            homeWith("Booked", 200, packageType = general) to null,
            homeWith("Booked", 200) to R.string.labelNoSessionBooked2Hrs,
            homeWith("Booked", -70) to R.string.labelNoSessionBooked2Hrs,
            homeWith("Booked", 60, dayOffset = 1) to R.string.labelCustomDialogNoSessionBookedCheckingIn,
            homeWith("Waitlist", 60) to R.string.labelCustomDialogMembershipCheckingIn,
            homeWith(null, 0) to R.string.labelCustomDialogMembershipCheckingIn,
        )
        // Each case queues its own home answer and launches a fresh activity, so its dialog and
        // started intents belong to that case alone.
        cases.forEach { (home, message) ->
            answers(json(home))
            val activity = launchHome()
            activity.findViewById<View>(R.id.contactLessCheckInLayout).performClick()
            if (message == null) {
                assertEquals(QRCodeScanActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            } else {
                val dialog: Dialog = ShadowDialog.getLatestDialog()
                assertEquals(context.getString(message), dialog.findViewById<TextView>(R.id.message).text)
                // Closing with the cross must dismiss the dialog and start no activity.
                dialog.findViewById<View>(R.id.crossBtn).performClick()
                assertFalse(dialog.isShowing)
                assertNull(shadowOf(activity).nextStartedActivity)
            }
        }
    }

    @Test
    fun barcodeButtonShowsTheBarcode() {
        val activity = launchHome()
        activity.findViewById<View>(R.id.checkInLayout).performClick()
        // No answer is queued here, so the dialog shows the default client's barcode.
        assertEquals("SOLV-000123", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun nextBookingsCheckInReachesTheBackEnd() {
        val activity = launchHome()
        val sessions = rows(activity).first { it.first == HomeViewType.TYPE_SESSIONS.ordinal }.second
        sessions.findViewById<View>(R.id.checkIn).performClick()
        // Passes once the backend's first booking reads CheckedIn, which shows the tap reached the
        // check-in request.
        waitFor { backend.data.getAsJsonArray("bookings")[0].asJsonObject.get("bookingStatus").asString == "CheckedIn" }
    }

    @Test
    fun changeListsTheSitesAndAPickReloadsHomeForIt() {
        val activity = launchHome()
        activity.findViewById<View>(R.id.change).performClick()
        // The site list is started for a result with request code 2001, which is later fed back
        // through receiveResult.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SiteListActivity::class.java.name, started.intent.component!!.className)
        assertEquals(2001, started.requestCode)
        val siteList = Robolectric.buildActivity(SiteListActivity::class.java, started.intent).setup().get()
        // The site list's root content view must itself be the ListView; the cast fails if the
        // layout wraps it.
        val list = siteList.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        waitFor { list.adapter != null }
        assertEquals(listOf("Harbour Studio", "Live Online"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Picking position 1 stores s2 as the recent site, marks it digital and saves its zone,
        // then finishes with RESULT_OK.
        list.performItemClick(null, 1, 1)
        assertEquals(Activity.RESULT_OK, shadowOf(siteList).resultCode)
        assertTrue(siteList.isFinishing)
        assertEquals("s2", prefs.getString("recentSiteID", null))
        assertTrue(prefs.getBoolean("digitalLocation", false))
        assertEquals("America/New_York", prefs.getString("timezone", null))
        // Handing the result to the home makes it reload for s2, whose sessions include Live HIIT.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitFor { "Live HIIT" in rowTexts(activity) }
        assertEquals("Live Online", activity.findViewById<TextView>(R.id.locationName).text)
    }

    @Test
    fun bellOpensTheAppsNotificationSettings() {
        val activity = launchHome()
        activity.findViewById<View>(R.id.notificationImage).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(context.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun storedDeepLinksAreHandledOnce() {
        // Two links are stored before launch: an app-scheme link carrying the session, date and
        // site, and a web link for a push notification.
        prefs.edit().putString("externalDeepLink", "solvilin://session?sessionID=102&sessionDate=2026-12-18&siteID=s1")
            .putString("pushNotificationDeepLink", "https://studio.example/offers").commit()
        val activity = launchHome()
        // The two started activities may come in either order, so each is picked by its kind;
        // single fails if a kind appears twice or not at all.
        val started = listOf(shadowOf(activity).nextStartedActivity, shadowOf(activity).nextStartedActivity)
        val detail = started.single { it.component?.className == SessionDetailActivity::class.java.name }
        assertEquals(listOf("102", "2026-12-18", "s1"), listOf("sessionID", "sessionDate", "siteID").map { detail.getStringExtra(it) })
        val view = started.single { it.action == Intent.ACTION_VIEW }
        assertEquals("https://studio.example/offers", view.dataString)
        // The external link is emptied once handled, and a swipe afterwards starts nothing, so
        // neither link is handled twice.
        assertEquals("", prefs.getString("externalDeepLink", null))
        swipe(activity)
        settle()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun shownAgainWithReloadHomeReloadsOnceAndShowsTheCheckInMessage() {
        val activity = launchHome()
        // These preferences are set before onHiddenChanged(false), which reads them when the home
        // is shown again.
        prefs.edit().putBoolean("reloadHome", true).putString("checkInStatusMsg", "Checked in to Evening Pilates").commit()
        backend.data.getAsJsonArray("bookings")[0].asJsonObject.addProperty("bookingStatus", "Waitlist")
        activity.home().onHiddenChanged(false)
        // The message appears as a custom toast view; then reloadHome is cleared, reloadDigital is
        // set, the message is emptied, and the reload picks up the Waitlist status.
        assertEquals("Checked in to Evening Pilates", (ShadowToast.getLatestToast().view as TextView).text)
        assertFalse(prefs.getBoolean("reloadHome", true))
        assertTrue(prefs.getBoolean("reloadDigital", false))
        assertEquals("", prefs.getString("checkInStatusMsg", null))
        waitFor { "Waitlist" in rowTexts(activity) }
    }

    @Test
    fun milestoneOpensItsDialogUntilHomePauses() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The milestone row appears only after loading; types is read only once an adapter exists,
        // and an empty list is used before that.
        waitFor { HomeViewType.TYPE_MILESTONE in (activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewHome).adapter?.let { types(activity) } ?: emptyList()) }
        val milestones = rows(activity).first { it.first == HomeViewType.TYPE_MILESTONE.ordinal }.second as android.view.ViewGroup
        (0 until milestones.childCount).map { milestones.getChildAt(it) as TextView }.first { it.text == "Ten sessions" }.performClick()
        settle()
        // The milestone dialog is a MilestoneDialogFragment added under the tag "dialog".
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as MilestoneDialogFragment
        assertEquals("You have completed ten sessions.", shadowOf(dialog.dialog as android.app.AlertDialog).message)
        // Pausing the activity must remove the dialog fragment.
        controller.pause()
        settle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
    }
}
