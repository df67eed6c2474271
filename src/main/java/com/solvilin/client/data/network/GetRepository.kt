/*
 * Declares the back end's read calls for Retrofit. Each path is resolved against the base URL that
 * RepositoryProvider sets, and each argument goes out as a query parameter of the same name. Every
 * method returns an unstarted Call, which the caller must execute or enqueue. Single records
 * arrive in NetworkResponse and lists in NetworkResponseArray.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface GetRepository {

    /**
     * Every call needs clientID, and all but sites also name the site.
     */
    @GET("home")
    fun getHome(
        @Query("clientID") clientID: String,
        @Query("siteID") siteID: String
    ): Call<NetworkResponse<HomeInfo>>

    @GET("sessionDetail")
    fun getSessionDetail(
        @Query("clientID") clientID: String,
        @Query("siteID") siteID: String,
        @Query("sessionID") sessionID: String,
        @Query("sessionDate") sessionDate: String,
        @Query("bookingID") bookingID: String
    ): Call<NetworkResponse<SessionDetailInfo>>

    @GET("multipleBooking")
    fun getMultipleBooking(
        @Query("clientID") clientID: String,
        @Query("siteID") siteID: String,
        @Query("sessionID") sessionID: String,
        @Query("sessionDate") sessionDate: String
    ): Call<NetworkResponseArray<SessionSeriesInfo>>

    @GET("sites")
    fun getSites(@Query("clientID") clientID: String): Call<NetworkResponseArray<SiteDetailsInfo>>
}
