/*
 * Fetches the session series that can be booked together with one session and exposes the list, a
 * loading flag and errors as LiveData for a screen to observe. getMultipleBooking reads client,
 * site, location type and timezone from default preferences and sends the request through the GET
 * repository. It hands a successful body to setDataIfDigitalLocation, which publishes the list.
 * Error codes, error bodies and thrown exceptions are each mapped to a NetworkErrorInfo on
 * onMessageError. The series value starts out null until a response is published.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseArray
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MultipleBookingViewModel(application: Application) : AndroidViewModel(application)
{
    companion object {
        /**
         * Tag used when logging response bodies at debug level.
         */
        const val TAG = "MultipleBookingViewModel"
    }

    /**
     * Stays null before a load, and is set to null again when a non-digital location gets a
     * successful response with null data.
     */
    private val multipleBookingData = MutableLiveData<ArrayList<SessionSeriesInfo>?>()
    val multipleBookingLiveData: LiveData<ArrayList<SessionSeriesInfo>?> = multipleBookingData

    // To show loading status to user
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    // To show errors to user
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _onValidationError = MutableLiveData<String>()
    val onValidationError: LiveData<String> = _onValidationError

    private val repository: PostRepository = RepositoryProvider.providePostRepository(application)
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    /**
     * Sets the initial null explicitly, so observers receive null rather than no value at all.
     */
    init {
        multipleBookingData.value = null
    }

    // Loads the session series available for multiple booking
    fun getMultipleBooking(sessionID: String, sessionDate: String, sessionStartTime: String) {
        // When offline, no request is sent: loading is cleared and a NoInternetLayout error with
        // the text "No Internet" is posted.
        if (MethodHelper.isConnectingToInternet()) {
            // The error LiveData here and in the callbacks is set with value, which LiveData
            // allows only on the main thread. So this method must be called there, and it relies
            // on Retrofit delivering Android callbacks on the main thread.
            _isViewLoading.postValue(true)
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing preferences fall back to empty strings and false, so a request is still
            // sent, and a missing digitalLocation publishes the list unchanged.
            val recentSiteID = preferences.get<String>("recentSiteID", null) ?: ""
            val clientID = preferences.get<String>("clientID", null) ?: ""
            val digitalLocation = preferences.get<Boolean>("digitalLocation", null) ?: false
            val timezone = preferences.get<String>("timezone", null) ?: ""
            getRepository.getMultipleBooking(clientID, recentSiteID, sessionID, sessionDate).enqueue(object: Callback<NetworkResponseArray<SessionSeriesInfo>> {
                override fun onResponse(call: Call<NetworkResponseArray<SessionSeriesInfo>>, response: Response<NetworkResponseArray<SessionSeriesInfo>>) {
                    // Loading is cleared for every response, before the body is checked.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        // A null body on an HTTP success posts nothing, so only the loading flag
                        // changes.
                        response.body()?.let {
                            LogEx.d(TAG, response.body().toString())
                            if (it.success) {
                                setDataIfDigitalLocation(it.data, timezone, digitalLocation, sessionStartTime, sessionDate)
                            } else {
                                // Code 4000 maps to LogicError, 4001 to NoDataLayout, and any
                                // other code, including a missing one, to NoDataMessage.
                                val errorType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                    else -> {
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                }
                                // An error is posted only when the server sent a message; a null
                                // message leaves onMessageError unchanged.
                                it.message?.let { message ->
                                    NetworkErrorInfo(errorType, message )
                                }?.let { networkErrorInfo ->
                                    _onMessageError.value = networkErrorInfo
                                }
                            }
                        }
                    } else {
                        // The error body can be read only once, so it is held in a local. A body
                        // that is empty or not JSON counts as a plain server error.
                        val errorBodyString = response.errorBody()?.string()
                        // A null error body posts no error.
                        errorBodyString?.let {
                            val errorResponse = try { Gson().fromJson(it, ErrorInfo::class.java) } catch (e: JsonSyntaxException) { null } ?: ErrorInfo("Server error")
                            // Only the exact names Cancelled or RequestTimeOut count as no
                            // response. Any other message, including the "Server error" fallback,
                            // is reported as ServerError.
                            if (errorResponse.message == ServerErrorType.Cancelled.name || errorResponse.message == ServerErrorType.RequestTimeOut.name) {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorResponse.message)
                            } else {
                                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorResponse.message)
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<NetworkResponseArray<SessionSeriesInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    // The exception is matched by the class name in its text. All three cases use
                    // the NoResponse type and differ only in the message.
                    _onMessageError.value = when {
                        t.toString().contains("java.net.SocketTimeoutException") -> {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
                        }
                        t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
                        }
                        else -> {
                            NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
                        }
                    }
                }
            })
        } else {
            _isViewLoading.postValue(false)
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
        }
    }

    /**
     * Publishes the response list. For a digital location, each item's server date plus the
     * requested start time is first converted to local time in the stored timezone. Items whose
     * local date falls before the requested sessionDate are then dropped. For example, an item
     * shifted to the day before the requested date is removed, while one on the same day is kept,
     * since the comparison is greater or equal.
     */
    private fun setDataIfDigitalLocation(data : ArrayList<SessionSeriesInfo>?, timeZone: String, digitalLocation: Boolean, sessionStartTime: String, sessionDate: String) {
        if (digitalLocation) {
            // change the dates by timezone
            val updatedList = ArrayList<SessionSeriesInfo>()
            // With a digital location and null data, nothing is published and the previous value
            // stays.
            data?.let {
                for ( item in it) {
                    val digitalSesDate = serverToLocal(item.sessionDate + " " + sessionStartTime, DateFormat.DateFormat13.value, DateFormat.DateFormat2.value, timeZone)
                    // An empty conversion result keeps the item's existing digitalSessionDate, and
                    // the filter below compares that value instead.
                    if (digitalSesDate.isNotEmpty()) {
                        item.digitalSessionDate = digitalSesDate
                    }
                    updatedList.add(item)
                }
                // Removals based on dates
                val filteredList = updatedList.filter { (
                        (getDate(it.digitalSessionDate, DateFormat.DateFormat2.value)
                            >= (getDate(sessionDate, DateFormat.DateFormat2.value))))
                }
                // The new list is emptied and refilled with the kept items. That list instance is
                // what gets published.
                updatedList.clear()
                updatedList.addAll(filteredList)
                multipleBookingData.value = updatedList
            }
        } else {
            // Data for non-digital locations is published as received, null included, with no date
            // filtering.
            multipleBookingData.value = data
        }
    }
}
