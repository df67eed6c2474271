/*
 * Renders an instructor's upcoming sessions as rows in a RecyclerView and turns a tap into the
 * result of the hosting Activity. The adapter reads the saved site details from preferences once,
 * when it is built, and every bind uses them to choose between the digital and regular date and
 * time fields and whether to show remaining spots. onBindViewHolder first resets the reused row,
 * then fills time, name, live-stream icon, time-zone hint, date and site, then attaches click
 * handlers. Last, it branches on the session status and hands open, waitlist and full sessions to
 * bookedStatus, which styles the row from the booking status. A button or row tap returns the
 * session's ids with RESULT_OK and finishes the Activity.
 */
package com.solvilin.client.view.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.databinding.LayoutUpcomingsessionsRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.convertDateLocalTime
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getGmtOffSetString
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import java.lang.reflect.Type
import java.util.Locale
import java.util.TimeZone

/**
 * Takes the hosting Activity, which it also uses for resources, toasts and setResult/finish, and
 * the list of sessions that backs the rows; the list is read by position and is not copied.
 */
class InstructorProfileAdapter(
    private val mContext: Activity,
    private var upcomingSessionsList: ArrayList<UpcomingInstructorSessions>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the row's views, taken from the binding once per holder, so that each bind can set
     * them without looking them up again.
     */
    inner class ChildViewHolder(upcomingSessionsRowBinding: LayoutUpcomingsessionsRowBinding) :
        RecyclerView.ViewHolder(upcomingSessionsRowBinding.root) {
        val sessionDate: TextView
        val startTime: TextView
        val sessionName: TextView
        val sessionSiteName: TextView
        val sessionTimeTableLabel: TextView
        val sessionStatus: TextView
        val txtStatus: TextView
        val btnBook: Button
        val spotNumber:Button
        val sessionRowLayout: LinearLayout

        /**
         * Copies each view reference from the binding into its field; the binding object itself is
         * not kept.
         */
        init {
            sessionDate = upcomingSessionsRowBinding.sessionDate
            startTime = upcomingSessionsRowBinding.startTime
            sessionName = upcomingSessionsRowBinding.sessionName
            sessionSiteName = upcomingSessionsRowBinding.sessionSiteName
            sessionTimeTableLabel = upcomingSessionsRowBinding.sessionTimeTableLabel
            sessionStatus = upcomingSessionsRowBinding.sessionStatus
            txtStatus = upcomingSessionsRowBinding.textStatus
            btnBook = upcomingSessionsRowBinding.btnBook
            spotNumber = upcomingSessionsRowBinding.spotNumber
            sessionRowLayout = upcomingSessionsRowBinding.sessionRowLayout

        }
    }

    /**
     * These properties are set in the order declared when the adapter is built, so prefs exists
     * before the stored JSON is read and parsed; the parsed site details are then shared by every
     * bind.
     */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)
    val siteDetailsResponse: String? = prefs.getString("siteDetailsResponse", null)
    val siteType: Type = object : TypeToken<SiteDetailsInfo?>() {}.type
    /**
     * siteDetailsInfo.digitalLocation chooses the digital* date and time fields below, and
     * displaySessionSize in bookedStatus decides whether an open session shows its remaining
     * spots.
     */
    val siteDetailsInfo = Gson().fromJson<Any>(siteDetailsResponse, siteType) as SiteDetailsInfo

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // attachToParent is false because the RecyclerView adds the row view to itself when it
        // lays the holder out.
        val binding = LayoutUpcomingsessionsRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder made here is a ChildViewHolder, which is what lets onBindViewHolder cast
        // without checking.
        return ChildViewHolder(binding)
    }

    /**
     * Row count follows the list handed in, so a changed list shows only after the adapter is
     * notified.
     */
    override fun getItemCount() = upcomingSessionsList.size


    /**
     * Binding order matters: sessionName is set before bookedStatus runs, because bookedStatus
     * reads that text to decide whether its status label fits on one line.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val upcomingSession = upcomingSessionsList[position]
        val itemControllerChild: ChildViewHolder = holder as ChildViewHolder
        // Set later from the lower-cased sessionStatus of the session and compared with the
        // SessionStatus values.
        var sessionStatus: String

        // Sites with a digital location use digitalStartTime, the others startTime, both turned
        // from TimeFormat1 into TimeFormat2; this formatted value is also joined to the date for
        // the time-zone label below.
        val startTime = if (siteDetailsInfo.digitalLocation) upcomingSession.digitalStartTime.convertTime(
            DateFormat.TimeFormat1.value,
            DateFormat.TimeFormat2.value
        ) else upcomingSession.startTime.convertTime(
            DateFormat.TimeFormat1.value,
            DateFormat.TimeFormat2.value
        )

        itemControllerChild.startTime.text = startTime
        itemControllerChild.sessionName.text = upcomingSession.sessionName
        // A reused holder may still show an earlier session's dimming, status, label or badge.
        itemControllerChild.sessionRowLayout.alpha = 1f
        itemControllerChild.sessionStatus.alpha = 1f
        itemControllerChild.sessionStatus.visibility = View.VISIBLE
        itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        itemControllerChild.txtStatus.visibility = View.GONE
        itemControllerChild.spotNumber.visibility = View.GONE
        itemControllerChild.sessionTimeTableLabel.visibility = View.GONE

        // setting live streaming logo
        if (siteDetailsInfo.digitalLocation) {
            if (upcomingSession.digitalLocation) {
                // The two leading spaces leave room for the icon: the span covers index 0 to 1, so
                // the first space is drawn as the icon and the second keeps it apart from the
                // name.
                val image = ImageSpan(mContext, R.drawable.ic_live_stream)
                val spannable = SpannableStringBuilder("  ${upcomingSession.sessionName}")
                spannable.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemControllerChild.sessionName.text = spannable
            }
        } else if (upcomingSession.digitalLocation) {
            // adding live stream logo
            val image = ImageSpan(mContext, R.drawable.ic_live_stream)
            val spannable = SpannableStringBuilder("  ${upcomingSession.sessionName}")
            spannable.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemControllerChild.sessionName.text = spannable
        } else {
            if (upcomingSession.sessionLocationType == "digital") {
                // adding live stream logo
                val image = ImageSpan(mContext, R.drawable.ic_live_stream)
                val spannable = SpannableStringBuilder("  ${upcomingSession.sessionName}")
                spannable.setSpan(image, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemControllerChild.sessionName.text = spannable

                //live stream timings table
                // getting class session time zone offset and converting device time zone with class session time zone.
                val tzClass = TimeZone.getTimeZone(upcomingSession.timezone)
                // rawOffset is the standard offset without daylight saving, so two zones that
                // differ only by daylight saving give equal strings here and the label stays
                // hidden.
                val tzClassOffsetString = tzClass.rawOffset.getGmtOffSetString()

                val tzDeviceOffsetString = TimeZone.getDefault().rawOffset.getGmtOffSetString()
                // The label only shows when the session's zone and the device's zone have
                // different offsets; with equal offsets the time in the row already matches the
                // device clock.
                if (tzClassOffsetString == tzDeviceOffsetString) {
                    itemControllerChild.sessionTimeTableLabel.text = ""
                    itemControllerChild.sessionTimeTableLabel.visibility = View.GONE
                } else {
                    itemControllerChild.sessionTimeTableLabel.visibility = View.VISIBLE
                    // Joins the stored session date and the formatted start time, for example a
                    // date followed by a space and the time, and converts it from the session's
                    // timezone to the DateFormat12 pattern for the label.
                    val convertedSessionTime =
                        "${upcomingSession.sessionDate} $startTime".convertDateLocalTime(
                            DateFormat.DateFormat12.value,
                            upcomingSession.timezone
                        )
                    itemControllerChild.sessionTimeTableLabel.setTextColor(
                        Color.parseColor(ColorHelper.secondaryColor)
                    )

                    // A device zone whose display name contains "GMT" gets the words "your
                    // timezone"; any other name is shortened with getAcronyms, and a null name
                    // also falls back to "your timezone".
                    TimeZone.getDefault().displayName?.let {

                        if (it.contains("GMT")) {
                            itemControllerChild.sessionTimeTableLabel.text = "Session starts at $convertedSessionTime your timezone"
                        } else {
                            val acronyms = it.getAcronyms()
                            itemControllerChild.sessionTimeTableLabel.text =
                                "Session starts at $convertedSessionTime $acronyms"
                        }

                    } ?: run {
                        itemControllerChild.sessionTimeTableLabel.text = "Session starts at $convertedSessionTime your timezone"
                    }
                }
            } else {
                itemControllerChild.sessionTimeTableLabel.text = ""
                itemControllerChild.sessionTimeTableLabel.visibility = View.GONE
            }
        }

        // A date equal to the currentDate() string shows the Today label; any other date goes from
        // DateFormat2 to DateFormat5, taken from digitalSessionDate on digital sites and from
        // sessionDate on the others.
        if (siteDetailsInfo.digitalLocation) {
            if (upcomingSession.digitalSessionDate == currentDate()) {
                itemControllerChild.sessionDate.text =
                    mContext.resources.getString(R.string.labelToday)
            } else {
                itemControllerChild.sessionDate.text =
                    upcomingSession.digitalSessionDate.convertDate(
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat5.value
                    )
            }
        } else {
            if (upcomingSession.sessionDate == currentDate()) {
                itemControllerChild.sessionDate.text =
                    mContext.resources.getString(R.string.labelToday)
            } else {
                itemControllerChild.sessionDate.text =
                    upcomingSession.sessionDate.convertDate(
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat5.value
                    )
            }
        }

        // With no room, only the site name shows; with a room, both are joined by a bullet, so a
        // site "North" and room "Studio 2" give "North • Studio 2".
        if (upcomingSession.roomName.isEmpty()) {
            itemControllerChild.sessionSiteName.text = upcomingSession.siteName
        } else {
            itemControllerChild.sessionSiteName.text =
                upcomingSession.siteName + " \u2022 " + upcomingSession.roomName
        }

        // Styles the book button as an outlined rectangle with a grey12 outline and a white fill;
        // bookedStatus decides later whether the button is shown.
        itemControllerChild.btnBook.setRectangleOutlinedDrawable(
            4,
            mContext.getColorCompat(R.color.grey12),
            Color.WHITE,
            50f
        )

        // The button handler does not check eligibility; it returns sessionID, sessionDate and
        // siteID with RESULT_OK, sets the transition animation and closes the Activity, so the
        // caller gets these extras.
        itemControllerChild.btnBook.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                intent.putExtra("sessionID", upcomingSession.sessionID)
                intent.putExtra("sessionDate", upcomingSession.sessionDate)
                intent.putExtra("siteID", upcomingSession.siteID)
                mContext.setResult(Activity.RESULT_OK, intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                mContext.finish()
            }
        })
        // The row handler shows a toast for an ineligible booking and otherwise returns the same
        // three extras as the button; rows that the status branches disable do not respond to
        // taps.
        itemControllerChild.sessionRowLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (upcomingSession.bookingStatus == SessionBookStatus.InEligible.value) {
                    Toast.makeText(
                        mContext,
                        mContext.resources.getString(R.string.errorIneligiblityMessage),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val intent = Intent()
                    intent.putExtra("sessionID", upcomingSession.sessionID)
                    intent.putExtra("sessionDate", upcomingSession.sessionDate)
                    intent.putExtra("siteID", upcomingSession.siteID)
                    mContext.setResult(Activity.RESULT_OK, intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    mContext.finish()
                }
            }
        })

        // Lower-casing with the default locale lets the server status match the SessionStatus
        // values whatever its case.
        sessionStatus = upcomingSession.sessionStatus.lowercase(Locale.getDefault())
        // Open and Waitlist sessions keep the row enabled and let bookedStatus style it from the
        // booking status.
        if (sessionStatus == SessionStatus.Open.value) {
            itemControllerChild.sessionRowLayout.isEnabled = true
            bookedStatus(itemControllerChild, upcomingSession)
        } else if (sessionStatus == SessionStatus.Waitlist.value) {
            itemControllerChild.sessionRowLayout.isEnabled = true
            bookedStatus(itemControllerChild, upcomingSession)
        } else if (sessionStatus == SessionStatus.Closed.value) {
            itemControllerChild.btnBook.visibility = View.GONE
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusClosed)
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.bpDarker_red)
            )
            itemControllerChild.sessionRowLayout.alpha = 0.7f
            itemControllerChild.sessionStatus.alpha = 0.7f
            itemControllerChild.sessionRowLayout.isEnabled = false
        } else if (sessionStatus == SessionStatus.Cancelled.value) {
            itemControllerChild.btnBook.visibility = View.GONE
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusCancelled)
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.bpDarker_red)
            )
            itemControllerChild.sessionRowLayout.alpha = 0.7f
            itemControllerChild.sessionStatus.alpha = 0.7f
            itemControllerChild.sessionRowLayout.isEnabled = false
        } else if (sessionStatus == SessionStatus.Complete.value) {
            itemControllerChild.btnBook.visibility = View.GONE
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusComplete)
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.bpDarker_red)
            )
            itemControllerChild.sessionRowLayout.alpha = 0.7f
            itemControllerChild.sessionStatus.alpha = 0.7f
            itemControllerChild.sessionRowLayout.isEnabled = false
        } else if (sessionStatus == SessionStatus.Full.value) {
            itemControllerChild.sessionRowLayout.isEnabled = true
            bookedStatus(itemControllerChild, upcomingSession)
        } else {
            itemControllerChild.sessionStatus.visibility = View.GONE
            itemControllerChild.sessionRowLayout.alpha = 0.7f
            itemControllerChild.sessionStatus.alpha = 0.7f
            itemControllerChild.sessionRowLayout.isEnabled = false
        }
    }

    /**
     * Sets the status label, spot badge and book button from bookingStatus, which is compared
     * exactly, with no lower-casing. It starts by hiding the button, so only the late-cancel and
     * empty-booking branches can show it again, each with its own label.
     */
    @SuppressLint("SetTextI18n")
    private fun bookedStatus(
        itemControllerChild: ChildViewHolder,
        upcomingSession: UpcomingInstructorSessions,
    ) {
        itemControllerChild.btnBook.visibility = View.GONE
        // Booked shows a green label with the booked icon; the spot badge shows only when spotID
        // is above 0, filled with the primary colour and disabled so the badge cannot be tapped.
        if (upcomingSession.bookingStatus == SessionBookStatus.Booked.value) {
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusBooked)
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.green)
            )
            itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked, 0, 0, 0
            )
            if (upcomingSession.spotID > 0) {
                itemControllerChild.spotNumber.visibility = View.VISIBLE
                itemControllerChild.spotNumber.text = upcomingSession.spotName
                itemControllerChild.spotNumber.setTextColor(Color.WHITE)
                itemControllerChild.spotNumber.setCircleContainedDrawable(
                    Color.parseColor(ColorHelper.primaryColor)
                )
                itemControllerChild.spotNumber.isEnabled = false
            } else {
                itemControllerChild.spotNumber.visibility = View.GONE
            }
        } else if (upcomingSession.bookingStatus == SessionBookStatus.Invite.value) {
            itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                itemControllerChild.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusInvite)
            } else {
                val text = mContext.resources.getString(R.string.bookStatusInvite)
                val first = text.split(" ")[0]
                val second = text.split(" ")[1]
                itemControllerChild.sessionStatus.text = "$first\n$second"
            }
        } else if (upcomingSession.bookingStatus == SessionBookStatus.WaitList.value) {
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusWaitlist) + " \u2022 #" + upcomingSession.waitlistNumber
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.orange)
            )
            itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.waitlist, 0, 0, 0
            )
        } else if (upcomingSession.bookingStatus == SessionBookStatus.AwaitingConfirmation.value) {
            val text = mContext.resources.getString(R.string.bookStatusAwaiting)
            val imageSpan = ImageSpan(mContext, R.drawable.waitlist)
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                itemControllerChild.sessionStatus.text = text
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist, 0, 0, 0
                )
            } else {
                val first = text.split(" ")[0]
                val second = text.split(" ")[1]
                val txt = "  $first\n$second"
                val span = SpannableStringBuilder(txt)
                span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemControllerChild.sessionStatus.text = span
            }

            itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
        } else if (upcomingSession.bookingStatus == SessionBookStatus.WaitListConfirmation.value) {
            val text = mContext.resources.getString(R.string.bookStatusConfirm)
            val imageSpan = ImageSpan(mContext, R.drawable.waitlist)
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.sessionName.text.toString())) {
                itemControllerChild.sessionStatus.text = text
                itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.waitlist, 0, 0, 0
                )
            } else {
                val first = text.split(" ")[0]
                val second = text.split(" ")[1]
                val txt = "  $first\n$second"
                val span = SpannableStringBuilder(txt)
                span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemControllerChild.sessionStatus.text = span
            }
            itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
        } else if (upcomingSession.bookingStatus == SessionBookStatus.CheckedIn.value) {
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusCheckedin)
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.green)
            )
            itemControllerChild.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.booked, 0, 0, 0
            )
        } else if (upcomingSession.bookingStatus == SessionBookStatus.Cancelled.value) {
            itemControllerChild.sessionStatus.text =
                mContext.resources.getString(R.string.bookStatusCancelled)
            itemControllerChild.sessionStatus.setTextColor(
                mContext.getColorCompat(R.color.bpDarker_red)
            )
        } else if (upcomingSession.bookingStatus == SessionBookStatus.InEligible.value) {
            itemControllerChild.txtStatus.visibility = View.VISIBLE
            itemControllerChild.txtStatus.text =
                mContext.resources.getString(R.string.bookStatusIneligible)
            itemControllerChild.txtStatus.setTextColorRes(R.color.red)

            itemControllerChild.sessionStatus.visibility = View.VISIBLE
            if (upcomingSession.remaining == 0) {
                itemControllerChild.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusWaitlist)
                itemControllerChild.sessionStatus.setTextColorRes(R.color.orange)
            } else {
                itemControllerChild.sessionStatus.text = "${upcomingSession.remaining} spots left"
                itemControllerChild.sessionStatus.setTextColor(
                    mContext.getColorCompat(
                        R.color.grey64
                    )
                )
            }
        } else if (upcomingSession.bookingStatus == SessionBookStatus.LateCancel.value) {
            // Like onBindViewHolder, this compares the lower-cased session status.
            // INVISIBLE rather than GONE keeps the status slot's space while the button is
            // offered.
            if (upcomingSession.sessionStatus.lowercase(Locale.getDefault()) == "open") {
                itemControllerChild.btnBook.text =
                    mContext.resources.getString(R.string.btnReJoin)
                itemControllerChild.btnBook.visibility = View.VISIBLE
                itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                itemControllerChild.sessionStatus.text = ""
                itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
            } else if (upcomingSession.sessionStatus.lowercase(Locale.getDefault()) == "waitlist") {
                itemControllerChild.btnBook.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                itemControllerChild.btnBook.visibility = View.VISIBLE
                itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                itemControllerChild.sessionStatus.text = ""
                itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
            } else {
                itemControllerChild.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                itemControllerChild.btnBook.visibility = View.GONE
                itemControllerChild.sessionRowLayout.alpha = 0.7f
                itemControllerChild.sessionStatus.alpha = 0.7f
                itemControllerChild.sessionRowLayout.isEnabled = false
            }
        } else {
            // No booking yet: open offers Book and shows "N spots left" only when the site enables
            // session size, waitlist offers Join Waitlist, and full dims and disables the row.
            if (upcomingSession.bookingStatus.isEmpty()) {
                if (upcomingSession.sessionStatus.lowercase(Locale.getDefault()) == "open") {
                    itemControllerChild.btnBook.text =
                        mContext.resources.getString(R.string.btnBook)
                    itemControllerChild.btnBook.visibility = View.VISIBLE
                    if (siteDetailsInfo.displaySessionSize) {
                        itemControllerChild.sessionStatus.visibility = View.VISIBLE
                        itemControllerChild.sessionStatus.text =
                            "${upcomingSession.remaining} spots left"
                    } else {
                        // INVISIBLE, not GONE, keeps the status slot's space when spot counts are
                        // turned off for the site.
                        itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                        itemControllerChild.sessionStatus.text = ""
                    }

                    itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                } else if (upcomingSession.sessionStatus.lowercase(Locale.getDefault()) == "waitlist") {
                    itemControllerChild.btnBook.text =
                        mContext.resources.getString(R.string.btnJoinWaitlist)
                    itemControllerChild.btnBook.visibility = View.VISIBLE
                    itemControllerChild.sessionStatus.visibility = View.INVISIBLE
                    itemControllerChild.sessionStatus.text = ""
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.grey64)
                } else if (upcomingSession.sessionStatus.lowercase(Locale.getDefault()) == "full") {
                    itemControllerChild.sessionStatus.text =
                        mContext.resources.getString(R.string.bookStatusFull)
                    itemControllerChild.sessionStatus.setTextColorRes(R.color.red)
                    itemControllerChild.btnBook.visibility = View.GONE
                    itemControllerChild.sessionRowLayout.alpha = 0.7f
                    itemControllerChild.sessionStatus.alpha = 0.7f
                    itemControllerChild.sessionRowLayout.isEnabled = false
                }
            } else {
                itemControllerChild.sessionStatus.text = ""
                itemControllerChild.btnBook.visibility = View.GONE
                itemControllerChild.sessionRowLayout.alpha = 0.7f
                itemControllerChild.sessionStatus.alpha = 0.7f
                itemControllerChild.sessionRowLayout.isEnabled = false
            }
        }
    }

    /**
     * Holds the adapter's TAG string, which can be read as InstructorProfileAdapter.TAG without an
     * instance.
     */
    companion object {
        const val TAG = "InstructorProfileAdapter"
    }


}
