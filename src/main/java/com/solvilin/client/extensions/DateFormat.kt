package com.solvilin.client.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * The server sends dates as DateFormat2 and times as TimeFormat1; a date and a time joined with a
 * space read as DateFormat13 (CalendarDateFormat is the same shape). TimeFormat2 and TimeFormat3 are
 * shown times, DateFormat5 a shown date, and DateFormat12 a date joined with a shown time.
 */
enum class DateFormat(val value: String) {
    DateFormat2("yyyy-MM-dd"),
    DateFormat5("EEE, dd MMM"),
    DateFormat12("yyyy-MM-dd hh:mm a"),
    DateFormat13("yyyy-MM-dd HH:mm:ss"),
    TimeFormat1("HH:mm:ss"),
    TimeFormat2("hh:mm a"),
    TimeFormat3("h:mm a"),
    CalendarDateFormat("yyyy-MM-dd HH:mm:ss"),
}

private fun format(pattern: String, zone: TimeZone = TimeZone.getDefault()) =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = zone; isLenient = false }

/** Reads value as inFormat in the given zone and writes it as outFormat in outZone; "" when it can't. */
private fun reformat(value: String, inFormat: String, outFormat: String, inZone: TimeZone, outZone: TimeZone): String =
    try {
        format(outFormat, outZone).format(format(inFormat, inZone).parse(value)!!)
    } catch (e: Exception) {
        ""
    }

/** A server time of the session's zone, in the device's zone. */
fun serverToLocal(value: String, inFormat: String, outFormat: String, timezone: String): String =
    reformat(value, inFormat, outFormat, TimeZone.getTimeZone(timezone), TimeZone.getDefault())

@JvmName("serverToLocalExt")
fun String.serverToLocal(inFormat: String, outFormat: String, timezone: String): String =
    serverToLocal(this, inFormat, outFormat, timezone)

fun convertTime(value: String, inFormat: String, outFormat: String): String =
    reformat(value, inFormat, outFormat, TimeZone.getDefault(), TimeZone.getDefault())

@JvmName("convertTimeExt")
fun String.convertTime(inFormat: String, outFormat: String): String = convertTime(this, inFormat, outFormat)

fun String.convertDate(inFormat: String, outFormat: String): String = convertTime(this, inFormat, outFormat)

/** The time of a session's zone as the device's shown time (TimeFormat2). */
fun convertDateLocalTime(value: String, inFormat: String, timezone: String): String =
    serverToLocal(value, inFormat, DateFormat.TimeFormat2.value, timezone)

@JvmName("convertDateLocalTimeExt")
fun String.convertDateLocalTime(inFormat: String, timezone: String): String =
    convertDateLocalTime(this, inFormat, timezone)

/** A session's date and time of its zone in the device's zone, as CalendarDateFormat. */
fun convertDateLocalTimeHome(value: String, inFormat: String, timezone: String): String =
    serverToLocal(value, inFormat, DateFormat.CalendarDateFormat.value, timezone)

/**
 * Minutes from now to a device-zone time of convertDateLocalTimeHome (negative once it has passed;
 * 0 for a value that can't be read). The value is already local, so timezone only names the
 * session's zone.
 */
@Suppress("UNUSED_PARAMETER")
fun calculateStartTimeDiff(localTime: String, timezone: String): Long =
    try {
        (format(DateFormat.CalendarDateFormat.value).parse(localTime)!!.time - System.currentTimeMillis()) / 60000
    } catch (e: Exception) {
        0
    }

/** Today on the device, as DateFormat2. */
fun currentDate(): String = format(DateFormat.DateFormat2.value).format(Date())

/** The date value holds, or the epoch when it can't be read. */
fun getDate(value: String, pattern: String): Date =
    try {
        format(pattern).parse(value)!!
    } catch (e: Exception) {
        Date(0)
    }

/** A raw zone offset in milliseconds as "GMT+05:30". */
fun getGmtOffSetString(rawOffset: Int): String {
    val minutes = abs(rawOffset) / 60000
    return String.format(Locale.US, "GMT%s%02d:%02d", if (rawOffset < 0) "-" else "+", minutes / 60, minutes % 60)
}

@JvmName("getGmtOffSetStringExt")
fun Int.getGmtOffSetString(): String = getGmtOffSetString(this)

/** The first letters of a zone's display name: "Central European Standard Time" gives "CEST". */
fun getAcronyms(name: String): String =
    name.split(" ").filter { it.isNotEmpty() }.joinToString("") { it.first().uppercase() }

@JvmName("getAcronymsExt")
fun String.getAcronyms(): String = getAcronyms(this)
