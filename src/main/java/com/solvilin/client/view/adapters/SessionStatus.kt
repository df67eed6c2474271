package com.solvilin.client.view.adapters

/** A session's status, lower-cased as the adapters compare it. */
enum class SessionStatus(val value: String) {
    Open("open"),
    Waitlist("waitlist"),
    Closed("closed"),
    Cancelled("cancelled"),
    Complete("complete"),
    Full("full"),
}

/** The client's booking of a session, as the server's bookingStatus texts. */
enum class SessionBookStatus(val value: String) {
    Booked("Booked"),
    Invite("Invite"),
    WaitList("Waitlist"),
    AwaitingConfirmation("AwaitingConfirmation"),
    WaitListConfirmation("WaitlistConfirmation"),
    CheckedIn("CheckedIn"),
    InEligible("Ineligible"),
    LateCancel("LateCancel"),
    Cancelled("Cancelled"),
}
