/*
 * Gson writes a CheckInRequest as the JSON body of a POST to checkIn, and the result comes back in
 * the NetworkResponse envelope as CheckInInfo.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.NetworkResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

data class CheckInRequest(val bookingId: String, val clientID: String)

interface PostRepository {

    @POST("checkIn")
    fun postCheckIn(@Body request: CheckInRequest): Call<NetworkResponse<CheckInInfo>>
}
