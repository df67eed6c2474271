/*
 * Checks the date extension functions against fixed cases. It covers converting a server time from
 * one zone into the device zone, the handling of unreadable input, minute differences to a start
 * time, and GMT offset and acronym text. The first test changes the default time zone, which the
 * @After method restores.
 */
package com.solvilin.client.extensions

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatTest {

    /**
     * JUnit builds a new instance for each test, so this holds the zone from before that test
     * changed it.
     */
    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    @Test
    fun serverTimeOfAnotherZoneMovesAcrossMidnightAndUnreadableGivesEmpty() {
        // In December New York is at UTC-5 and Tokyo at UTC+9, so 20:00 in New York is 10:00 the
        // next day in Tokyo, hence the 19th.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val value = "2026-12-18 20:00:00"
        assertEquals("2026-12-19", value.serverToLocal(DateFormat.CalendarDateFormat.value, DateFormat.DateFormat2.value, "America/New_York"))
        assertEquals("10:00:00", serverToLocal(value, DateFormat.DateFormat13.value, DateFormat.TimeFormat1.value, "America/New_York"))
        assertEquals("10:00 AM", "2026-12-18 08:00 PM".convertDateLocalTime(DateFormat.DateFormat12.value, "America/New_York"))
        // A value without its time part does not match DateFormat13 and yields an empty string
        // rather than an exception.
        assertEquals("", serverToLocal("2026-12-18", DateFormat.DateFormat13.value, DateFormat.DateFormat2.value, "America/New_York"))
        assertEquals("", "7 pm".convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value))
    }

    @Test
    fun minutesToASessionOfTodayAfterConversion() {
        val format = SimpleDateFormat(DateFormat.CalendarDateFormat.value, Locale.US).apply { timeZone = TimeZone.getTimeZone("Europe/London") }
        val inMinutes = { minutes: Long ->
            val local = convertDateLocalTimeHome(format.format(Date(System.currentTimeMillis() + minutes * 60000)),
                DateFormat.CalendarDateFormat.value, "Europe/London")
            calculateStartTimeDiff(local, "Europe/London")
        }
        // Each range also allows one minute less, because time passes between building the value
        // and measuring the difference.
        assertTrue(inMinutes(45) in 44..45)
        assertTrue(inMinutes(-10) in -11..-10)
        assertEquals(0L, calculateStartTimeDiff("", "Europe/London"))
    }

    @Test
    fun offsetTextAndZoneAcronym() {
        // 5 h 30 min is 19,800,000 ms. Both the extension form and the plain call are checked, the
        // second with a negative offset.
        assertEquals("GMT+05:30", (5 * 3600000 + 30 * 60000).getGmtOffSetString())
        assertEquals("GMT-03:30", getGmtOffSetString(-(3 * 3600000 + 30 * 60000)))
        // The acronym is the first letter of each word: C, E, S, T.
        assertEquals("CEST", "Central European Standard Time".getAcronyms())
    }
}
