package com.solvilin.client.data.response

/** A session in a list of sessions, with the client's booking of it. */
data class SessionInfo(
    val sessionID: String,
    val siteID: String,
    val sessionName: String,
    val sessionDate: String,
    val startTime: String,
    val digitalStartTime: String,
    val duration: String,
    val instructor: String,
    val roomName: String,
    val sessionLocationType: String,
    val timezone: String,
    val sessionStatus: String,
    val bookingStatus: String,
    val spotID: Int,
    val spotName: String,
    val waitlistNumber: Int,
    val remaining: Int
)

/** An upcoming session of an instructor. */
data class UpcomingInstructorSessions(
    val sessionID: String,
    val siteID: String,
    val siteName: String,
    val sessionName: String,
    val sessionDate: String,
    val digitalSessionDate: String,
    val startTime: String,
    val digitalStartTime: String,
    val digitalLocation: Boolean,
    val roomName: String,
    val sessionLocationType: String,
    val timezone: String,
    val sessionStatus: String,
    val bookingStatus: String,
    val spotID: Int,
    val spotName: String,
    val waitlistNumber: Int,
    val remaining: Int
)

/** One date of a recurring session's series. */
data class SessionSeriesInfo(val sessionDate: String, var digitalSessionDate: String)
