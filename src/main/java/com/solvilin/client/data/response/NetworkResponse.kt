package com.solvilin.client.data.response

/**
 * The back end's envelope: data when success is true, otherwise errorCode (4000 logic error, 4001
 * no data) and message.
 */
data class NetworkResponse<T>(
    val success: Boolean,
    val data: T?,
    val errorCode: Int?,
    val message: String?
)

data class NetworkResponseArray<T>(
    val success: Boolean,
    val data: ArrayList<T>?,
    val errorCode: Int?,
    val message: String?
)

/** The body of an HTTP error answer. */
data class ErrorInfo(val message: String)

/**
 * type is a NetworkErrorType ordinal and message the text to show; the screens read them as
 * errorType and msg.
 */
data class NetworkErrorInfo(val type: Int, val message: String) {
    val errorType: Int get() = type
    val msg: String get() = message
}

enum class ServerErrorType(val errorType: String) {
    RequestTimeOut("The server took too long to answer."),
    JsonParsingError("The server's answer could not be read."),
    UnknownError("Something went wrong. Please try again."),
    Cancelled("The request was cancelled."),
}
