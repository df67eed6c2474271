/*
 * Holds one subscription package's identity, site, pricing, status, billing, suspension and expiry
 * details as an immutable record.
 */
package com.solvilin.client.data.response

import java.io.Serializable

/**
 * Serializable allows Java object serialization; dates stay unparsed strings and amounts are
 * Doubles.
 */
data class MyPackagesInfo(
    val packageID: String,
    val packageName: String,
    val packageSubscriptionID: String,
    val packageDescription: String,
    val packageType: String,
    val siteName: String,
    val amount: Double,
    val introOffer: Boolean,
    val sharedFriends: String,
    val packageStatus: String,
    val scheduledStatus: String,
    val nextBillingDate: String,
    val nextBillingAmount: Double,
    val suspensionEnd: String,
    val cancellationDate: String,
    val expirationDate: String,
    val suspensionAvailable: Boolean,
    val creditsRemaining: Int,
    val siteID: String
) : Serializable
