/*
 * Holds the details of one session as a single value: schedule strings, instructors, seat and
 * waitlist counts, booking and check-in state, location, and payment rules, all set through the
 * constructor. It implements Serializable, so Java serialization writes out every field. Each
 * nested type it holds must therefore be serializable as well, or writing the object fails at
 * runtime.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The date and time fields are var, so they can be rewritten after construction. Data class
 * equals, hashCode and copy use all constructor properties, so rewriting them changes equality and
 * hash. Don't mutate an instance while it is stored as a map key or in a set. The seat and
 * waitlist counts are stored as given and are not checked against each other.
 */
data class SessionDetailInfo (
        val sessionID: String,
        val sessionName: String,
        var sessionDate: String,
        val sessionImage: String,
        val sessionDescription: String,
        var startTime: String,
        var endTime: String,
        var digitalSessionDate: String,
        var digitalStartTime: String,
        var digitalEndTime: String,
        val zoomJoinURL: String,
        val duration: String,
        val instructor: ArrayList<SessionDetailInstructor>,
        val sessionType: String,
        val sessionTypeID: String,
        val capacity: Int,                         //capacity: total Capacity of this class
        val reserved: Int,                         //reserved: total seat booked in this class.
        val remaining: Int,                        //remaining: seat available to book
        val waitlistCapacity: Int,                 //total Capacity of this class for waitlist
        val waitlistReserved: Int,                 //total seat booked in waitlist.
        val waitlistRemaining: Int,                //remaining: seat available to book in waitlist
        val waitlistNumber: Int,
        val sessionStatus: String,
        val bookingStatus: String,
        val cancellationStatus: String,
        val bookingID: String,
        val waitlistID: String,
        val waitlistRestrictionType: String,
        val checkinStatus: Boolean,
        val roomID: String,
        val roomName: String,
        val siteName: String,
        val siteAddress: String,
        val recurringSeries: Boolean,
        val digitalLocation: Boolean,
        val itemsBring: String,
        val itemSupplied: String,
        val sessionLocationType: String,
        val timezone: String,
        val customDescription: ArrayList<CustomDescription>,
        val multipleReservation: Boolean,
        val resourceBooking: Boolean,
        val resourceNumber: Int,
        val resourceMap: ResourceMap,
        val customProperties: ArrayList<CustomProperty>,
        val casualRate: Double,
        val paymentRequired: Boolean,
        val creditsRequired: Int,
        val validCredits: ArrayList<ValidCredit>,
        val policies: ArrayList<SessionDetailPolicy> ,
) : Serializable
