/*
 * Tests SessionsAdapter and InstructorProfileAdapter by hosting each in a RecyclerView inside a
 * plain Activity, binding every position once and reading the rows through their view bindings.
 * Rows come from two base records copied with one or two fields changed, so each row isolates one
 * status, zone or booking detail. The checks cover status text, button label, tap enablement,
 * dimming and colour, zone-converted start labels, and what a tap does: open the session detail,
 * finish with a result, or show a toast. The default zone is restored after each test.
 */
package com.solvilin.client.view

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.StandIns
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.databinding.LayoutUpcomingsessionsRowBinding
import com.solvilin.client.databinding.SessionListRowBinding
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.adapters.InstructorProfileAdapter
import com.solvilin.client.view.adapters.SessionsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class SessionListsTest : StandIns() {

    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * A base in-person session at s1 on 18 Dec 2026 that shows 5 spots left; the copies below
     * change named fields only.
     */
    private val session = SessionInfo("101", "s1", "Morning Flow", "2026-12-18", "07:00:00", "", "60 min", "Ana Ruiz", "Studio 1",
        "inPerson", "Europe/London", "open", "", 0, "", 0, 5)
    /**
     * The instructor session's 18:30:00 start appears as 06:30 PM, and its date appears as Fri, 18
     * Dec.
     */
    private val upcoming = UpcomingInstructorSessions("102", "s1", "Harbour Studio", "Evening Pilates", "2026-12-18", "", "18:30:00", "",
        false, "Studio 2", "inPerson", "Europe/London", "open", "", 0, "", 2, 5)

    /** A screen hosting adapter in its RecyclerView, and each row as bound there. */
    private fun host(adapter: (Activity) -> RecyclerView.Adapter<RecyclerView.ViewHolder>): Pair<Activity, List<View>> {
        // A bare Activity is enough to host the adapters; started intents and results are read
        // from its shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter(activity)
        activity.setContentView(list)
        // Each position gets its own holder, created and bound directly, so every row exists
        // regardless of layout or screen size.
        val rows = (0 until list.adapter!!.itemCount).map { position ->
            list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(position)).also {
                list.adapter!!.bindViewHolder(it, position)
            }.itemView
        }
        return activity to rows
    }

    /**
     * Wraps the sessions in a SessionsAdapter and reads each row through SessionListRowBinding.
     */
    private fun sessionRows(vararg sessions: SessionInfo) =
        host { SessionsAdapter(it, arrayListOf(*sessions)) }.let { (activity, rows) -> activity to rows.map { SessionListRowBinding.bind(it) } }

    @Test
    fun sessionRowTapAndButtonOpenTheSessionDetail() {
        val (activity, rows) = sessionRows(session)
        rows[0].classesLayout.performClick()
        rows[0].btnStatus.performClick()
        // Each tap started one activity, read back in order, and both must carry the same session
        // ID, date and site.
        repeat(2) {
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(SessionDetailActivity::class.java.name, intent.component!!.className)
            assertEquals(listOf("101", "2026-12-18", "s1"), listOf("sessionID", "sessionDate", "siteID").map { intent.getStringExtra(it) })
        }
    }

    @Test
    fun sessionRowsFollowSessionAndBookingStatus() {
        val (activity, rows) = sessionRows(
            session,
            session.copy(sessionStatus = "waitlist"),
            session.copy(sessionStatus = "full"),
            session.copy(sessionStatus = "Closed"),
            session.copy(bookingStatus = "Booked", spotID = 3, spotName = "A3"),
            session.copy(bookingStatus = "LateCancel"),
            session.copy(bookingStatus = "Waitlist", waitlistNumber = 2),
            session.copy(sessionName = "Sunrise Vinyasa and Breathwork", bookingStatus = "Invite"),
            session.copy(bookingStatus = "Ineligible"),
            session.copy(sessionStatus = "Open"),
        )
        val red = activity.getColor(R.color.red)
        // Gives the status text, the button text (or "" when the button is hidden) and whether the
        // row accepts taps.
        fun SessionListRowBinding.shown() = listOf(status.text.toString(), if (btnStatus.visibility == View.VISIBLE) btnStatus.text.toString() else "",
            classesLayout.isEnabled)
        assertEquals(listOf("5 spots left", "Book", true), rows[0].shown())
        assertEquals(listOf("", "Join Waitlist", true), rows[1].shown())
        assertEquals(listOf("Full", "", false), rows[2].shown())
        assertEquals(listOf("Closed", "", false), rows[3].shown())
        // A closed session is also coloured red and dimmed to 0.7 alpha.
        assertEquals(red, rows[3].status.currentTextColor)
        assertEquals(0.7f, rows[3].classesLayout.alpha)
        assertEquals(listOf("Booked", "", true), rows[4].shown())
        assertEquals("A3", rows[4].spotNumber.text)
        assertEquals(View.VISIBLE, rows[4].spotNumber.visibility)
        assertEquals(listOf("", "Rejoin", true), rows[5].shown())
        // A waitlisted booking appends its waitlistNumber to the status.
        assertEquals("Waitlist \u2022 #2", rows[6].status.text.toString())
        // An invite shows on two lines, while Ineligible appears in textStatus instead of status.
        assertEquals("Invite\nPending", rows[7].status.text.toString())
        assertEquals("Ineligible", rows[8].textStatus.text.toString())
        assertEquals(View.VISIBLE, rows[8].textStatus.visibility)
        // Row 9 differs from the base only in sessionStatus "Open" and shows the same as row 0.
        assertEquals(listOf("5 spots left", "Book", true), rows[9].shown())
    }

    @Test
    fun digitalSessionInAnotherZoneShowsItsLocalStart() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        val (_, rows) = sessionRows(
            session.copy(sessionLocationType = "digital", timezone = "America/New_York", startTime = "19:00:00"),
            session.copy(sessionLocationType = "digital", timezone = "Europe/Paris"),
        )
        // Example: 19:00 in New York on 18 Dec is 00:00 UTC, which is 01:00 the next day in
        // Berlin.
        assertEquals("Session starts at 01:00 AM CEST", rows[0].sessionTimeTableLabel.text.toString())
        assertEquals(Color.parseColor("#E07A2E"), rows[0].sessionTimeTableLabel.currentTextColor)
        // Paris shares Berlin's offset, so that row gets no start label.
        assertEquals(View.GONE, rows[1].sessionTimeTableLabel.visibility)
    }

    @Test
    fun instructorSessionBookOrTapReturnsItAndIneligibleStays() {
        val (activity, rows) = host {
            InstructorProfileAdapter(it, arrayListOf(upcoming, upcoming.copy(bookingStatus = "Ineligible", remaining = 0)))
        }.let { (activity, rows) -> activity to rows.map { LayoutUpcomingsessionsRowBinding.bind(it) } }
        // The ineligible copy has 0 spots and shows Waitlist; tapping it shows the ineligibility
        // toast and leaves the screen open.
        assertEquals("Waitlist", rows[1].sessionStatus.text.toString())
        rows[1].sessionRowLayout.performClick()
        assertEquals(activity.getString(R.string.errorIneligiblityMessage), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals("Book", rows[0].btnBook.text.toString())
        assertEquals("5 spots left", rows[0].sessionStatus.text.toString())
        rows[0].btnBook.performClick()
        // Booking the first row finishes the host with RESULT_OK, and the result intent carries
        // the session's ID, date and site.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(listOf("102", "2026-12-18", "s1"),
            listOf("sessionID", "sessionDate", "siteID").map { shadowOf(activity).resultIntent.getStringExtra(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun instructorRowReusedForAnOpenSessionShowsItAsOpen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val earlier = listOf(upcoming.copy(sessionLocationType = "digital", timezone = "Pacific/Auckland"),
            upcoming.copy(bookingStatus = "Ineligible"), upcoming.copy(bookingStatus = "Booked", spotID = 3, spotName = "A3"),
            upcoming.copy(sessionStatus = "closed"), upcoming.copy(sessionStatus = "postponed"))
        // Five earlier variants set a digital zone, Ineligible, a booked spot, closed and
        // postponed; the last entry is an open, digital-location session bound after them.
        val adapter = InstructorProfileAdapter(activity, ArrayList(earlier + upcoming.copy(sessionStatus = "Open", digitalLocation = true)))
        val holder = adapter.createViewHolder(list, 0)
        (0..earlier.size).forEach { adapter.bindViewHolder(holder, it) }
        val row = LayoutUpcomingsessionsRowBinding.bind(holder.itemView)
        assertEquals(listOf(1f, 1f), listOf(row.sessionRowLayout.alpha, row.sessionStatus.alpha))
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE),
            listOf(row.sessionStatus, row.textStatus, row.spotNumber, row.sessionTimeTableLabel).map { it.visibility })
        assertEquals("5 spots left", row.sessionStatus.text.toString())
        assertTrue(row.sessionStatus.compoundDrawables.all { it == null })
        assertEquals(listOf(View.VISIBLE, "Book"), listOf(row.btnBook.visibility, row.btnBook.text.toString()))
    }

    @Test
    fun instructorRowsShowTodayAndDimClosedSessions() {
        val (_, rows) = host {
            // currentDate() puts the first row on today, which is shown as Today; the cancelled
            // row keeps 18 Dec.
            InstructorProfileAdapter(it, arrayListOf(upcoming.copy(sessionDate = currentDate()), upcoming.copy(sessionStatus = "cancelled")))
        }.let { (activity, rows) -> activity to rows.map { LayoutUpcomingsessionsRowBinding.bind(it) } }
        assertEquals("Today", rows[0].sessionDate.text.toString())
        assertEquals("Fri, 18 Dec", rows[1].sessionDate.text.toString())
        assertEquals("06:30 PM", rows[1].startTime.text.toString())
        assertEquals("Cancelled", rows[1].sessionStatus.text.toString())
        // A cancelled session shows Cancelled, and its row takes no taps.
        assertFalse(rows[1].sessionRowLayout.isEnabled)
    }
}
