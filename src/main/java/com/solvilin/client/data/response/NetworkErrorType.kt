/*
 * Enumerates request failure kinds; no-internet and no-data each come as Message and Layout
 * variants.
 */
package com.solvilin.client.data.response

enum class NetworkErrorType{
    NoInternetMessage,
    NoInternetLayout,
    LogicError,
    NoDataMessage,
    NoDataLayout,
    NoResponse,
    ServerError,
    SessionFullWithWaitlist,
    SessionFullNoWaitlist,
    RetryPaymentUpdateCard,
}
