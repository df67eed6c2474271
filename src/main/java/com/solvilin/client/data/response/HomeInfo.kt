/*
 * Response records that Gson fills from JSON by field name: HomeInfo comes in getHome's
 * NetworkResponse, SiteDetailsInfo as the list from getSites, and CheckInInfo from postCheckIn.
 * Gson sets fields by reflection, so a key absent from the JSON can leave a non-null Kotlin field
 * holding null.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The home screen's data for one client at one site. packages is "activePackage" when the client
 * holds packages; failedPayments and pendingAgreement list what still needs the client's action.
 */
data class HomeInfo(
    val barcode: String,
    var nextBooking: ArrayList<NextBooking>,
    val activePackages: ArrayList<ActivePackages>?,
    val cmsActivePackages: ArrayList<ActivePackages>?,
    val packages: String,
    val failedPayments: ArrayList<String>,
    val pendingAgreement: ArrayList<String>,
    val statsLifetime: Int,
    val statsLast30: Int,
    val statsWeekly: Int
)

/**
 * Dates and times are kept as the server's strings. The digital fields are var, so they can be
 * rewritten after parsing.
 */
data class NextBooking(
    val bookingID: String,
    val sessionID: String,
    val sessionName: String,
    val sessionType: String,
    val siteName: String,
    val sessionDate: String,
    val startTime: String,
    val endTime: String,
    val duration: String,
    val timezone: String,
    val bookingStatus: String,
    var digitalSessionDate: String,
    var digitalStartTime: String,
    var digitalEndTime: String
)

/**
 * Serializable, so it can be put in an Intent or a Bundle.
 */
data class ActivePackages(
    val packageName: String,
    val packageCategory: String,
    val packageStatus: String,
    val siteName: String,
    val sessionType: String
) : Serializable

data class CheckInInfo(val bookingID: String, val bookingStatus: String)

data class SiteDetailsInfo(
    val siteID: String,
    val siteName: String,
    val timezone: String,
    val digitalLocation: Boolean,
    val displaySessionSize: Boolean,
    val exploreClasses: Boolean,
    val explorePrivates: Boolean,
    val exploreWorkshop: Boolean,
    val referFriend: Boolean
)
