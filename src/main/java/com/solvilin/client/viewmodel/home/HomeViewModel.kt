/*
 * Drives a home screen: it loads the client's home data and posts check-ins for bookings. Each of
 * the two public calls checks connectivity, raises the loading flag, reads IDs from the default
 * shared preferences and enqueues an asynchronous Retrofit call. The callbacks send the outcome to
 * one of the exposed LiveData streams: the payload on success, or a NetworkErrorInfo built from
 * the throwable, the response envelope or the error body. For home data, the stored
 * digitalLocation flag decides whether each upcoming booking's server times are first converted
 * into local date and time strings.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.CheckInRequest
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NextBooking
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import java.text.ParseException

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Extends AndroidViewModel so the Application is at hand for building the repositories in init.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application)  {

    companion object{
        /**
         * Log tag passed to every LogEx call in postCheckIn.
         */
        const val TAG =  "HomeViewModel"
    }

    /**
     * Each private mutable holder is paired with a read-only LiveData view, so observers can read
     * the state but only this class writes it.
     */
    private val homeDetailData = MutableLiveData<HomeInfo>()
    val homeDetailLiveData: LiveData<HomeInfo> = homeDetailData

    /**
     * Filled only by a successful check-in response.
     */
    private val checkInData = MutableLiveData<CheckInInfo>()
    val checkInLiveData: LiveData<CheckInInfo> = checkInData

    /**
     * Set true by postValue just before a request is enqueued; set false by postValue in the
     * failure, error and offline branches.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    /**
     * Carries an error category, an ordinal of NetworkErrorType, plus the text to show.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val getRepository: GetRepository

    private val postRepository: PostRepository

    init {
        homeDetailData.value = null
        checkInData.value = null
        // Both repositories come from RepositoryProvider, built from the same Application.
        getRepository = RepositoryProvider.provideGetRepository(application)
        postRepository = RepositoryProvider.providePostRepository(application)
    }

    fun getHome() {

        // Offline, no request is made and a NoInternetLayout error is emitted at once.
        val isNetworkAvailable = MethodHelper.isConnectingToInternet()

        if (isNetworkAvailable) {
            _isViewLoading.postValue(true)

            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing preference key becomes an empty string, so the request is still sent, with
            // "" as that ID.
            val siteID = preferences.getString("recentSiteID", null) ?: ""
            val clientID = preferences.getString("clientID", null) ?: ""

            // Read before the call and captured by the callback, so the flag's value at request
            // time decides the conversion, not its value when the response arrives.
            val digitalLocation = preferences.getBoolean("digitalLocation", false)

            getRepository.getHome(clientID, siteID)
                .enqueue(object : Callback<NetworkResponse<HomeInfo>> {
                    override fun onFailure(call: Call<NetworkResponse<HomeInfo>>, t: Throwable) {
                        _isViewLoading.postValue(false)
                        var networkErrorInfo: NetworkErrorInfo
                        // The throwable is classed by its toString text: a SocketTimeoutException
                        // gives RequestTimeOut, a Gson JsonSyntaxException from parsing the body
                        // gives JsonParsingError, and anything else gives UnknownError, all under
                        // the NoResponse category.
                        networkErrorInfo = if (t.toString().contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        } else if(t.toString().contains("com.google.gson.JsonSyntaxException")) {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        } else {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                        _onMessageError.value =  networkErrorInfo

                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<HomeInfo>>,
                        response: Response<NetworkResponse<HomeInfo>>
                    ) {

                        // Only status 200 enters this branch; any other code, such as 201, 404 or
                        // 500, falls to the generic "Server error" below.
                        if (response.code() == 200) {
                            // api responded with data
                            if (response.isSuccessful) {
                                val mData = response.body()
                                if (mData != null) {
                                    // success is the envelope's own flag, separate from the HTTP
                                    // status; the payload is published through
                                    // setDataIfDigitalLocation.
                                    if (mData.success) {
                                        // data successfully received
                                        setDataIfDigitalLocation(mData.data, digitalLocation)
                                        _isViewLoading.postValue(false)
                                    } else {
                                        _isViewLoading.postValue(false)
                                        val errorType: Int
                                        // The envelope's errorCode picks the category: 4000 gives
                                        // LogicError, 4001 gives NoDataLayout, and any other code,
                                        // for example 5000, gives NoDataMessage.
                                        when (mData.errorCode) {
                                            4000 -> {
                                                errorType = NetworkErrorType.LogicError.ordinal
                                            }
                                            4001 -> {
                                                errorType = NetworkErrorType.NoDataLayout.ordinal
                                            }
                                            else -> {
                                                errorType = NetworkErrorType.NoDataMessage.ordinal
                                            }
                                        }
                                        // With a null message, no error is emitted and the loading
                                        // flag is only cleared.
                                        if (mData.message != null) {
                                            val networkErrorInfo = NetworkErrorInfo(errorType,mData.message)
                                            _onMessageError.value =  networkErrorInfo
                                        }
                                    }
                                }
                            } else {

                                _isViewLoading.postValue(false)
                                val errorMsg: ResponseBody? = response.errorBody()
                                if (errorMsg != null) {
                                    // string() reads and closes the body, so it can be read only
                                    // once.
                                    val err = errorMsg.string()
                                    val errorInfo = Gson().fromJson(err, ErrorInfo::class.java)
                                    var networkErrorInfo: NetworkErrorInfo
                                    // The message is compared with the enum constant names, so a
                                    // message of exactly "Cancelled" or "RequestTimeOut" counts as
                                    // NoResponse and any other text as ServerError.
                                    networkErrorInfo = if(errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorInfo.message)
                                    } else {
                                        NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorInfo.message)
                                    }
                                    _onMessageError.value =  networkErrorInfo
                                }
                            }
                        } else {
                            _isViewLoading.postValue(false)
                            // Fixed text for every non-200 status; the response body is not read
                            // here.
                            val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,"Server error")
                            _onMessageError.value =  networkErrorInfo


                        }
                    }

                })

        } else {
            _isViewLoading.postValue(false)
            // Same category and text as the offline branch of postCheckIn.
            val networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet")
            _onMessageError.value =  networkErrorInfo

        }

    }

    /**
     * With digitalLocation true, each booking's time is converted in place and a rebuilt list is
     * published, but a null homeInfo publishes nothing. With the flag false, homeInfo is published
     * unchanged, even when null.
     */
    @Throws(ParseException::class)
    private fun setDataIfDigitalLocation(homeInfo:HomeInfo?, digitalLocation:Boolean) {
        if (digitalLocation) {
            val nextBookingArray: ArrayList<NextBooking> = ArrayList()
            if (homeInfo != null) {
                homeInfo.nextBooking.forEach { nextBooking ->
                    val serverStartTime = "${nextBooking.sessionDate} ${nextBooking.startTime}"
                    // The same joined string is converted twice: once into a date (DateFormat2)
                    // and once into a time (TimeFormat3).
                    val digitalSessionDate = serverStartTime.serverToLocal(
                        DateFormat.CalendarDateFormat.value,DateFormat.DateFormat2.value,nextBooking.timezone)
                    val digitalStartTime = serverStartTime.serverToLocal(
                        DateFormat.CalendarDateFormat.value,DateFormat.TimeFormat3.value,nextBooking.timezone)
                    // An empty result counts as a failed conversion; both parts must succeed, or
                    // the booking keeps its earlier digital date and start time.
                    if (digitalSessionDate.isNotEmpty() && digitalStartTime.isNotEmpty()) {
                        nextBooking.digitalSessionDate = digitalSessionDate
                        nextBooking.digitalStartTime = digitalStartTime
                    }
                    // End time is optional: an empty endTime skips the conversion, and an empty
                    // converted result leaves digitalEndTime as it was.
                    if (nextBooking.endTime.isNotEmpty()) {
                        val serverEndTime = "${nextBooking.sessionDate} ${nextBooking.endTime}"
                        val digitalEndTime = serverEndTime.serverToLocal(
                            DateFormat.CalendarDateFormat.value,DateFormat.TimeFormat3.value,nextBooking.timezone)
                        if (digitalEndTime.isNotEmpty()) {
                            nextBooking.digitalEndTime = digitalEndTime
                        }
                    }

                    // The same booking objects, now changed, are collected in their original
                    // order.
                    nextBookingArray.add(nextBooking)

                }
                // The list is reassigned before homeInfo is published, so observers see the
                // converted times.
                homeInfo.nextBooking = nextBookingArray
                homeDetailData.value = homeInfo
            }
        } else {
            homeDetailData.value = homeInfo
        }
    }

    /**
     * Sends a CheckInRequest made from the booking ID and the stored client ID; the result arrives
     * on checkInLiveData or onMessageError.
     */
    fun postCheckIn(bookingId:String){
        val isNetworkAvailable = MethodHelper.isConnectingToInternet()
        if(isNetworkAvailable){
            _isViewLoading.postValue(true)
            //clientID
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID is sent as an empty string.
            val clientID = preferences.getString("clientID", null) ?: ""
            postRepository.postCheckIn(CheckInRequest(bookingId, clientID)).enqueue(object : Callback<NetworkResponse<CheckInInfo>>{

                // Same classification of the throwable text as in getHome.
                override fun onFailure(call: Call<NetworkResponse<CheckInInfo>>, t: Throwable) {
                    LogEx.e(TAG,"Inside OnError")
                    _isViewLoading.postValue(false)
                    val networkErrorInfo: NetworkErrorInfo
                    networkErrorInfo = if (t.toString().contains("java.net.SocketTimeoutException")) {
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                    } else if(t.toString().contains("com.google.gson.JsonSyntaxException")) {
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                    } else {
                        NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                    }
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<CheckInInfo>>,
                    response: Response<NetworkResponse<CheckInInfo>>
                ) {
                    // Cleared first, whatever the status, so every response path ends the loading
                    // state.
                    _isViewLoading.postValue(false)
                    // isSuccessful covers the whole 2xx range, not just 200 as in getHome.
                    if(response.isSuccessful){
                        val mData = response.body()
                        if (mData != null) {
                            if(mData.success){
                                LogEx.d(TAG,"data ${mData.data}")
                                // Set only when the envelope reports success, with whatever data
                                // it holds.
                                checkInData.value = mData.data
                            }else{
                                val errorType: Int
                                // Same errorCode mapping as getHome: 4000 gives LogicError, 4001
                                // gives NoDataLayout, and anything else gives NoDataMessage.
                                errorType = when (mData.errorCode) {
                                    4000 -> {
                                        NetworkErrorType.LogicError.ordinal
                                    } 4001 -> {
                                        NetworkErrorType.NoDataLayout.ordinal
                                    } else -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                }
                                // A failed envelope with no message emits nothing.
                                if (mData.message != null) {
                                    var networkErrorInfo = NetworkErrorInfo(errorType,mData.message)
                                    LogEx.d(TAG,"${networkErrorInfo.errorType}")
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    }else{
                        // Handles non-2xx responses; if there is no error body, nothing is
                        // emitted.
                        val errorMsg: ResponseBody? = response.errorBody()
                        if(errorMsg!=null){
                            // string() reads the whole body and closes it, so it can be read only
                            // once. A body that is empty or not JSON counts as a plain server error.
                            val err = errorMsg.string()
                            val errorInfo = try { Gson().fromJson(err, ErrorInfo::class.java) } catch (e: JsonSyntaxException) { null } ?: ErrorInfo("Server error")
                            LogEx.d(TAG,errorInfo.message)
                            // Matches the message against enum constant names, as in getHome; a
                            // timeout or cancel reported by the server counts as NoResponse.
                            if(errorInfo.message == ServerErrorType.Cancelled.name|| errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                var networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal,errorInfo.message)
                                LogEx.d(TAG,"${networkErrorInfo.errorType}")
                                _onMessageError.value = networkErrorInfo
                            }else{
                                var networkErrorInfo = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal,errorInfo.message)
                                LogEx.d(TAG,"${networkErrorInfo.errorType}")
                                _onMessageError.value = networkErrorInfo
                            }
                        }
                    }
                }
            })
        } else {
            // The loading flag is cleared even though it was never raised on this path.
            _isViewLoading.postValue(false)
            var networkErrorInfo = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal,"No Internet")
            LogEx.d(TAG,"${networkErrorInfo.errorType}")
            _onMessageError.value = networkErrorInfo

        }
    }
}
