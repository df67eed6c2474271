/*
 * Opens SessionDetailActivity through its intent factory and checks the details bound for a
 * session, the dates offered for booking its series, and the no-data and no-connection states. All
 * dates are compared through one US-English formatter. One test moves the default zone to Honolulu
 * to show that a digital site's times are converted from the session's zone to the device's zone;
 * the saved zone is restored after each test.
 */
package com.solvilin.client.view

import android.view.View
import android.widget.TextView
import com.solvilin.client.R
import com.solvilin.client.StandIns
import com.solvilin.client.view.activity.SessionDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SessionDetailTest : StandIns() {

    private val deviceZone = TimeZone.getDefault()
    /**
     * Dates appear in this form, for example "Fri, 18 Dec".
     */
    private val shownDate = DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.US)

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * Builds the intent through SessionDetailActivity.intent, so the extras are the ones the
     * screen reads; setup drives the activity to resumed.
     */
    private fun open(sessionID: String, sessionDate: String, siteID: String): SessionDetailActivity =
        Robolectric.buildActivity(SessionDetailActivity::class.java,
            SessionDetailActivity.intent(context, sessionID, sessionDate, siteID)).setup().get()

    private fun SessionDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Tapping book-multiple opens a list dialog whose items are the series dates as shown.
     */
    private fun seriesShown(activity: SessionDetailActivity): List<String> {
        activity.findViewById<View>(R.id.btnBookMultiple).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).items.map { it.toString() }
    }

    @Test
    fun showsTheSessionOfItsIntentAndItsSeries() {
        // Today is taken in Europe/London, and the expected session date and series dates are all
        // built from that day.
        val today = LocalDate.now(ZoneId.of("Europe/London"))
        val activity = open("102", today.toString(), "s1")
        waitFor { activity.text(R.id.tvSessionName) == "Evening Pilates" }
        assertEquals(today.format(shownDate), activity.text(R.id.tvSessionDate))
        assertEquals("06:30 PM - 07:20 PM (50 min)", activity.text(R.id.tvStartTime))
        assertEquals("Harbour Studio \u2022 Studio 2", activity.text(R.id.locationName))
        assertEquals("Tom Berg", activity.text(R.id.tvInstructorName))
        assertEquals("11 spots left", activity.text(R.id.remainingSpot))
        assertEquals("Socks", activity.text(R.id.toBringValue))
        // The series offers the session's day, the next day and the day eight days later.
        assertEquals(listOf(0L, 1L, 8L).map { today.plusDays(it).format(shownDate) }, seriesShown(activity))
    }

    @Test
    fun digitalLocationShowsDeviceTimesAndDropsSeriesDatesBeforeTheSession() {
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"))
        // Site s2 uses America/New_York; its third session is moved to 00:30-01:15 in that zone.
        signIn("c1", "s2")
        val session = backend.data.getAsJsonArray("sessions")[2].asJsonObject
        session.addProperty("startTime", "00:30:00")
        session.addProperty("endTime", "01:15:00")
        val newYork = ZoneId.of("America/New_York")
        val today = LocalDate.now(newYork)
        val local = { date: LocalDate, time: LocalTime -> ZonedDateTime.of(date, time, newYork).withZoneSameInstant(ZoneId.of("Pacific/Honolulu")) }
        val activity = open("201", today.toString(), "s2")
        waitFor { activity.text(R.id.tvSessionName) == "Live HIIT" }
        // Example: 00:30 on day D in New York is 19:30 (or 18:30 in summer) on D-1 in Honolulu, so
        // the shown date falls a day back, which the next assertion states directly.
        val start = local(today, LocalTime.of(0, 30))
        assertEquals(start.format(shownDate), activity.text(R.id.tvSessionDate))
        assertEquals(today.minusDays(1).format(shownDate), activity.text(R.id.tvSessionDate))
        val time = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
        // Both times are converted and shown as hh:mm a, followed by the 45-minute duration.
        assertEquals("${start.format(time)} - ${local(today, LocalTime.of(1, 15)).format(time)} (45 min)", activity.text(R.id.tvStartTime))
        // Today's date moves to yesterday and is dropped; the later ones move a day back.
        assertEquals(listOf(1L, 2L, 7L).map { local(today.plusDays(it), LocalTime.of(0, 30)).format(shownDate) }, seriesShown(activity))
    }

    @Test
    fun unknownSessionShowsNoData() {
        // Session 999 has no record, so the error layout shows "No record found" instead of
        // details.
        val activity = open("999", "2026-01-01", "s1")
        waitFor { activity.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility == View.VISIBLE }
        assertEquals("No record found", activity.text(R.id.noInternetTitle))
    }

    @Test
    fun offlineShowsNoInternet() {
        // Going offline before the build makes the no-connection state show without a wait.
        offline()
        val activity = open("102", "2026-01-01", "s1")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noInternetAndNoDataErrorLayout).visibility)
        assertEquals("No Connection", activity.text(R.id.noInternetTitle))
    }
}
