/*
 * Checks that the home, session-detail and multiple-booking view models turn New York session
 * dates and times into the device's zone, and turn each kind of server answer into an error type
 * and message on their error LiveData. Tests that need another zone set the JVM default, and
 * restoreZone puts the device's zone back after each test. LiveData is read through lists that
 * collect every non-null value, so a test can count what a call posted. The error tests give one
 * server a list of answers in order, make one call per answer, then one more call offline.
 */
package com.solvilin.client.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.solvilin.client.StandIns
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.viewmodel.classes.MultipleBookingViewModel
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel
import com.solvilin.client.viewmodel.home.HomeViewModel
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ViewModelsTest : StandIns() {

    private val application = context as Application
    private val newYork = ZoneId.of("America/New_York")
    /**
     * Read when the test class is built, before any test changes the default, so restoreZone can
     * put it back; a Tokyo or Honolulu default left behind would shift the expected times of later
     * tests.
     */
    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * The observer is added once and never removed, so the list keeps growing for the rest of the
     * test; null values are not collected.
     */
    private fun <T> LiveData<T>.values() = mutableListOf<T>().also { list -> observeForever { if (it != null) list.add(it) } }

    /** The device's date and time of a New York session, as the view models convert it. */
    private fun local(date: LocalDate, time: LocalTime, pattern: String) =
        ZonedDateTime.of(date, time, newYork).withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern(pattern, Locale.US))

    @Test
    fun homeAtDigitalLocationConvertsNextBookingsToTheDeviceZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        signIn("c1", "s2")
        val vm = HomeViewModel(application)
        vm.getHome()
        waitFor { vm.homeDetailLiveData.value != null }
        val booking = vm.homeDetailLiveData.value!!.nextBooking.single()
        // Taken in New York's calendar, not the device's, because the back end counts booking days
        // from today in the site's zone.
        val tomorrow = LocalDate.now(newYork).plusDays(1)
        // 20:00 in New York is the next morning in Tokyo.
        assertEquals(local(tomorrow, LocalTime.of(20, 0), "yyyy-MM-dd"), booking.digitalSessionDate)
        assertEquals(tomorrow.plusDays(1).toString(), booking.digitalSessionDate)
        // With New York at UTC−5, 20:00 is 01:00 UTC, which is 10:00 in Tokyo (UTC+9); home gives
        // 12-hour times with AM or PM.
        assertEquals("10:00 AM", booking.digitalStartTime)
        assertEquals("10:45 AM", booking.digitalEndTime)
    }

    @Test
    fun homeCheckInMarksTheBookingCheckedIn() {
        val vm = HomeViewModel(application)
        vm.postCheckIn("b1")
        waitFor { vm.checkInLiveData.value != null }
        assertEquals("CheckedIn", vm.checkInLiveData.value!!.bookingStatus)
        // Reads the back end's own data, which checkIn changes in place; index 0 is the booking
        // this test expects b1 to be.
        assertEquals("CheckedIn", backend.data.getAsJsonArray("bookings")[0].asJsonObject.get("bookingStatus").asString)
    }

    @Test
    fun sessionDetailAtDigitalLocationConvertsItsTimes() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        signIn("c1", "s2")
        val vm = SessionDetailViewModel(application)
        val today = LocalDate.now(newYork)
        vm.getSessionDetail("201", today.toString(), "s2")
        waitFor { vm.sessionDetailLiveData.value != null }
        val info = vm.sessionDetailLiveData.value!!
        assertEquals(today.plusDays(1).toString(), info.digitalSessionDate)
        assertEquals("10:00:00", info.digitalStartTime)
        assertEquals("10:45:00", info.digitalEndTime)
        assertEquals(listOf("Ana Ruiz", "Kai Sato"), info.instructor.map { it.instructorName })
    }

    @Test
    fun multipleBookingAtDigitalLocationDropsDatesThatMoveBeforeTheSession() {
        // Honolulu is five or six hours behind New York, so an early-morning New York start falls
        // on the previous evening there.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Honolulu"))
        signIn("c1", "s2")
        val vm = MultipleBookingViewModel(application)
        val today = LocalDate.now(newYork)
        // Half past midnight in New York is the evening before in Honolulu: today's date moves
        // before the chosen session and is dropped.
        vm.getMultipleBooking("201", today.toString(), "00:30:00")
        waitFor { vm.multipleBookingLiveData.value != null }
        // Every kept date moves back one day in Honolulu, so digital dates 0, 1 and 6 days from
        // today stand for New York dates 1, 2 and 7 days ahead.
        assertEquals(listOf(0L, 1L, 6L).map { today.plusDays(it).toString() },
            vm.multipleBookingLiveData.value!!.map { it.digitalSessionDate })
    }

    private val cancelled = json("""{"message":"Cancelled"}""", 400)
    private val unauthorized = json("""{"message":"Unauthorized"}""", 401)

    /**
     * Answers every view model maps alike: errorCode 4000 gives LogicError, 4001 NoDataLayout and
     * 4200 NoDataMessage, each with the body's message; a 4000 answer without a message posts no
     * error; a success that is not a boolean is a JSON parsing error; no response at all is a
     * timeout.
     */
    private val errorAnswers = listOf(
        json("""{"success":false,"errorCode":4000,"message":"Not allowed"}""") to (NetworkErrorType.LogicError to "Not allowed"),
        json("""{"success":false,"errorCode":4001,"message":"Nothing here"}""") to (NetworkErrorType.NoDataLayout to "Nothing here"),
        json("""{"success":false,"errorCode":4200,"message":"Other"}""") to (NetworkErrorType.NoDataMessage to "Other"),
        json("""{"success":false,"errorCode":4000}""") to null,
        json("""{"success":[]}""") to (NetworkErrorType.NoResponse to ServerErrorType.JsonParsingError.errorType),
        MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE) to (NetworkErrorType.NoResponse to ServerErrorType.RequestTimeOut.errorType),
    )

    /**
     * Non-200 answers whose bodies the check-in, detail and booking view models read: a JSON
     * message under 400 becomes NoResponse, under 401 ServerError, and a 502 with HTML or no body
     * gives the fixed text Server error.
     */
    private val errorBodies = listOf(
        cancelled to (NetworkErrorType.NoResponse to "Cancelled"),
        unauthorized to (NetworkErrorType.ServerError to "Unauthorized"),
        json("<html>Bad Gateway</html>", 502) to (NetworkErrorType.ServerError to "Server error"),
        json("", 502) to (NetworkErrorType.ServerError to "Server error"),
    )

    /** Each answer in turn gives the error (or none) it maps to; offline gives the no-internet layout. */
    private fun <V> checkErrors(
        extra: List<Pair<MockResponse, Pair<NetworkErrorType, String>?>>,
        create: () -> V, errors: (V) -> LiveData<NetworkErrorInfo>, call: V.() -> Unit
    ): V {
        // errorAnswers go first, so the answer at index i is the server's request i + 1.
        val answers = errorAnswers + extra
        val server = answers(*answers.map { it.first }.toTypedArray())
        val vm = create()
        val seen = errors(vm).values()
        answers.forEachIndexed { index, (_, expected) ->
            val before = seen.size
            vm.call()
            // Waits for this call's request to reach the server, so a slow request is not taken
            // for one that posted nothing.
            waitFor { server.requestCount == index + 1 }
            if (expected == null) {
                settle()
                assertEquals(before, seen.size)
            } else {
                waitFor { seen.size == before + 1 }
                // errorType holds an ordinal of NetworkErrorType, so reordering that enum changes
                // what this compares.
                assertEquals(expected, NetworkErrorType.values()[seen.last().errorType] to seen.last().msg)
            }
        }
        offline()
        vm.call()
        // Asserted without waiting, so the offline error is expected to be posted during the call
        // itself.
        assertEquals(NetworkErrorType.NoInternetLayout.ordinal, seen.last().errorType)
        assertEquals(answers.size, server.requestCount)
        return vm
    }

    @Test
    fun homeErrors() {
        // Only 200 reads the body: every other status, error bodies included, is a server error.
        val serverError = NetworkErrorType.ServerError to "Server error"
        // Here even the 201 answer with a bare object gives the generic error, as do the 400 and
        // 401 bodies that the other view models read.
        val vm = checkErrors(listOf(cancelled to serverError, unauthorized to serverError, json("{}", 201) to serverError),
            { HomeViewModel(application) }, { it.onMessageError }) { getHome() }
        assertNull(vm.homeDetailLiveData.value)
    }

    @Test
    fun checkInErrors() {
        checkErrors(errorBodies, { HomeViewModel(application) }, { it.onMessageError }) { postCheckIn("b1") }
    }

    @Test
    fun sessionDetailErrors() {
        checkErrors(errorBodies, { SessionDetailViewModel(application) }, { it.onMessageError }) {
            getSessionDetail("101", "2026-01-01", "s1")
        }
    }

    @Test
    fun multipleBookingErrors() {
        checkErrors(errorBodies, { MultipleBookingViewModel(application) }, { it.onMessageError }) {
            getMultipleBooking("101", "2026-01-01", "07:00:00")
        }
    }
}
