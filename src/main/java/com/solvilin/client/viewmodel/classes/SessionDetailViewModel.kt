/*
 * Loads one session's detail for the stored client over Retrofit and exposes the result, a loading
 * flag and errors through LiveData. getSessionDetail checks connectivity, sets loading, reads the
 * client ID and the digitalLocation flag from preferences, then enqueues the request. The callback
 * clears loading and either hands the data to setDataIfDigitalLocation or turns the failure into a
 * NetworkErrorInfo on onMessageError. When the flag is set, the session's times are converted with
 * its timezone before publishing. The flag is read when the request is issued, so a change made
 * while the call is in flight is not seen.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SessionDetailViewModel(application: Application) : AndroidViewModel(application) {
    // This is the private MutableLiveData to adjust the data when posting values.
    private val sessionDetailData = MutableLiveData<SessionDetailInfo>()
    // This is the LiveData exposed publicly for observing the information; it cannot be changed from outside.
    val sessionDetailLiveData: LiveData<SessionDetailInfo> = sessionDetailData

    // This two is for handling the states, LiveData usage
    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Set to true when a request starts and to false on every outcome: offline, failure or any
     * response.
     */
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * The type holds the ordinal of a NetworkErrorType, so observers must compare it against
     * ordinals and not enum values.
     */
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError
    private val _onValidationError = MutableLiveData<String>()
    val onValidationError: LiveData<String> = _onValidationError

    /**
     * Built once from the application, so every fetch made by this ViewModel shares the same
     * repository.
     */
    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    init {
        // Observers that attach before any fetch completes receive null, so they must handle a
        // missing detail.
        sessionDetailData.value = null
    }

    companion object {
        const val TAG: String = "SessionDetailViewModel"
    }

    /**
     * Method that fetches the detail of a session for the current client
     */
    fun getSessionDetail(sessionID: String, sessionDate: String, siteID: String) {
        // When offline, no request is sent and only the NoInternetLayout error is emitted.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID is sent as an empty string and is not rejected here.
            val clientID = preferences.getString("clientID", null) ?: ""
            // Captured now and used later inside the callback.
            val digitalLocation = preferences.getBoolean("digitalLocation", false)

            getRepository.getSessionDetail(clientID, siteID, sessionID, sessionDate, "")
                    .enqueue(object : Callback<NetworkResponse<SessionDetailInfo>> {
                        override fun onFailure(call: Call<NetworkResponse<SessionDetailInfo>>, t: Throwable) {
                            _isViewLoading.postValue(false)

                            val networkErrorInfo: NetworkErrorInfo
                            // Matching on toString works because a Throwable's string begins with
                            // its class name, for example "java.net.SocketTimeoutException:
                            // timeout". All three branches use the NoResponse type; only the
                            // message differs.
                            if (t.toString().contains("java.net.SocketTimeoutException")) {
                                networkErrorInfo = NetworkErrorInfo(type = NetworkErrorType.NoResponse.ordinal, message = ServerErrorType.RequestTimeOut.errorType)
                            } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                                networkErrorInfo = NetworkErrorInfo(type = NetworkErrorType.NoResponse.ordinal, message = ServerErrorType.JsonParsingError.errorType)
                            } else {
                                networkErrorInfo = NetworkErrorInfo(type = NetworkErrorType.NoResponse.ordinal, message = ServerErrorType.UnknownError.errorType)
                            }

                            _onMessageError.value = networkErrorInfo
                        }

                        override fun onResponse(call: Call<NetworkResponse<SessionDetailInfo>>, response: Response<NetworkResponse<SessionDetailInfo>>) {
                            _isViewLoading.postValue(false)
                            // A 2xx status with a null body emits nothing; loading is cleared
                            // above.
                            if (response.isSuccessful) {
                                val resResponse = response.body()
                                if (resResponse != null) {
                                    if (resResponse.success) {
                                        setDataIfDigitalLocation(resResponse.data, digitalLocation)
                                    } else { // Logical Errors
                                        val networkErrorInfo: NetworkErrorInfo
                                        val errorType =
                                                when (resResponse.errorCode) {
                                                    4000 -> NetworkErrorType.LogicError.ordinal
                                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                                }
                                        val message = resResponse.message
                                        // A failed result that has no message emits no error, so
                                        // the view only sees loading end.
                                        if (message != null) {
                                            networkErrorInfo = NetworkErrorInfo(type = errorType, message = message)
                                            _onMessageError.value = networkErrorInfo
                                        }
                                    }
                                }
                            } else { // Server side errors.
                                // This logs the body object without reading it, so the string()
                                // call below still gets the content.
                                LogEx.d(TAG, response.errorBody().toString())

                                // string() consumes the error body, so it is read only once. A
                                // body that is empty or not JSON counts as a plain server error.
                                val errorBody = response.errorBody()
                                // A null error body emits nothing.
                                if (errorBody != null) {
                                    // The fallback applies both when parsing throws and when Gson
                                    // returns null for an empty body.
                                    val errorInfo = try { Gson().fromJson(errorBody.string(), ErrorInfo::class.java) } catch (e: JsonSyntaxException) { null } ?: ErrorInfo("Server error")
                                    LogEx.d(TAG, errorInfo.message)

                                    val networkErrorInfo: NetworkErrorInfo
                                    // Cancelled or timed-out requests are compared by enum name
                                    // and reported as NoResponse. Every other message is reported
                                    // as ServerError.
                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        networkErrorInfo = NetworkErrorInfo(type = NetworkErrorType.NoResponse.ordinal, message = errorInfo.message)
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        networkErrorInfo = NetworkErrorInfo(type = NetworkErrorType.ServerError.ordinal, message = errorInfo.message)
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            }
                        }
                    })
        } else {
            _isViewLoading.postValue(false)

            val networkErrorInfo = NetworkErrorInfo(type = NetworkErrorType.NoInternetLayout.ordinal, message = "No Internet")
            _onMessageError.value = networkErrorInfo
        }
    }

    /**
     * Publishes the detail. When the flag is off, data goes out unchanged, even if null. When the
     * flag is on and data is null, nothing is published and the previous value stays.
     */
    private fun setDataIfDigitalLocation(data: SessionDetailInfo?, digitalLocation: Boolean) {
        if (digitalLocation) {
            if (data != null) {
                // Prepare for digital location usage
                val unformattedDate = data.sessionDate + " " + data.startTime
                val newDate = serverToLocal(unformattedDate, DateFormat.DateFormat13.value, DateFormat.DateFormat2.value, data.timezone)
                val newTime = serverToLocal(unformattedDate, DateFormat.DateFormat13.value, DateFormat.TimeFormat1.value, data.timezone)

                // If either conversion gives an empty string, both digital fields keep their prior
                // values, so the date and time stay consistent with each other.
                if (newDate.isNotEmpty() && newTime.isNotEmpty()) {
                    data.digitalSessionDate = newDate
                    data.digitalStartTime = newTime
                }

                // The end time is optional. When it is empty, no conversion is made and
                // digitalEndTime is left untouched.
                if (data.endTime.isNotEmpty()) {
                    val unformattedEndDate = data.sessionDate + " " + data.endTime
                    val newEndTime = serverToLocal(unformattedEndDate, DateFormat.DateFormat13.value, DateFormat.TimeFormat1.value, data.timezone)
                    if (newEndTime.isNotEmpty()) {
                        data.digitalEndTime = newEndTime
                    }
                }

                // The same object is changed in place and then published, so observers get the
                // digital fields already filled.
                sessionDetailData.value = data
            }
        } else {
            sessionDetailData.value = data
        }
    }
}
