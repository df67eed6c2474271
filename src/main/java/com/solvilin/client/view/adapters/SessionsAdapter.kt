/*
 * Binds a list of SessionInfo records to RecyclerView rows, one SessionListRowBinding per row.
 * When the adapter is built it reads the saved siteDetailsResponse JSON from preferences and
 * parses it once into siteDetailsInfo, whose digitalLocation flag chooses which start time is
 * shown and whether the title gets a live-stream icon. ChildViewHolder.bind fills title, time,
 * duration, instructor and an optional local start-time label, then branches on the lower-cased
 * sessionStatus. Open, waitlist and full sessions go on to bookedStatus, which parses the same
 * preference JSON again and styles the status text, spot badge and action button from
 * bookingStatus. Click listeners are attached last, on every bind.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.SessionInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.SessionListRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.convertDateLocalTime
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getGmtOffSetString
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import java.util.ArrayList
import java.util.TimeZone

/**
 * The list is kept by reference and read on each onBindViewHolder and getItemCount call, so the
 * caller must notify the adapter after changing it; mContext supplies resources, colors and the
 * ImageSpan drawables.
 */
class SessionsAdapter(val mContext : Activity, private val sessionsList: ArrayList<SessionInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG: String = "SessionsAdapter"
    }

    /**
     * These initializers run in declaration order during construction: the stored string is read,
     * then Gson parses it into SiteDetailsInfo. The result stays fixed for the adapter's life, so
     * bind does not see a later change to the stored response.
     */
    val prefs = PreferenceHelper.defaultPrefs(mContext)
    val siteDetailsResponse = prefs.getString("siteDetailsResponse", null)
    /**
     * The anonymous TypeToken subclass captures SiteDetailsInfo as a reflective Type for Gson;
     * fromJson is typed as Any and the result is cast back.
     */
    val siteType = object : TypeToken<SiteDetailsInfo>() {}.type
    val siteDetailsInfo = Gson().fromJson<Any>(siteDetailsResponse, siteType) as SiteDetailsInfo

    /**
     * viewType is not read, so every row gets the same layout; it is inflated with attachToParent
     * false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = SessionListRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChildViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sessionInfo = sessionsList[position]
        (holder as ChildViewHolder).bind(sessionInfo)
    }

    /**
     * Declared inner so bind can reach mContext, siteDetailsInfo and the adapter's bookedStatus.
     */
    inner class ChildViewHolder(internal val itemControllerChild: SessionListRowBinding) :
            RecyclerView.ViewHolder(itemControllerChild.root) {

        /**
         * A row's views may still hold what an earlier bind set, so each branch sets visibility,
         * alpha, enabled state and text for the views it touches; views a branch leaves alone keep
         * their previous values.
         */
        fun bind(sessionInfo: SessionInfo) {

            // The status button is restyled on every bind with the fixed arguments 4, grey12,
            // white and 75f, before any later branch decides whether it is visible.
            itemControllerChild.btnStatus.setRectangleOutlinedDrawable(
                4,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                75f
            )

            // Sites with digitalLocation set use digitalStartTime and all others use startTime;
            // both are passed to convertTime with TimeFormat1 as input and TimeFormat2 as output.
            val startTime = if (siteDetailsInfo.digitalLocation) {
                convertTime(
                    sessionInfo.digitalStartTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
             } else {
                convertTime(
                    sessionInfo.startTime,
                    DateFormat.TimeFormat1.value,
                    DateFormat.TimeFormat2.value
                )
            }
            // The plain trimmed name is set first; both live-stream branches below overwrite it
            // with a spanned text built from the untrimmed name.
            val title = itemControllerChild.title
            title.text = sessionInfo.sessionName.trim()

            itemControllerChild.time.text = startTime
            itemControllerChild.duration.text = sessionInfo.duration

            // Two cases get the live-stream icon: digitalLocation set for the whole site, or a
            // single session whose sessionLocationType equals "digital" exactly (case-sensitive).
            // Only the second case sets sessionTimeTableLabel; the first leaves it as an earlier
            // bind set it.
            if (siteDetailsInfo.digitalLocation) {
                val imgSpan = ImageSpan(mContext, R.drawable.ic_live_stream)
                // Two spaces go before the name and the ImageSpan covers index 0 to 1, so the icon
                // replaces the first space and the second space stays as a gap. For the name
                // "Yoga" the text is "  Yoga" with the icon drawn over character 0.
                val sb = "  " + sessionInfo.sessionName
                val ss = SpannableStringBuilder(sb)
                ss.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                title.text = ss

            } else if (sessionInfo.sessionLocationType == "digital") {
                val imgSpan = ImageSpan(mContext, R.drawable.ic_live_stream)
                val sb = "  " + sessionInfo.sessionName
                val ss = SpannableStringBuilder(sb)
                ss.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                title.text = ss
                // rawOffset leaves out daylight saving, so the two offset strings are compared on
                // standard offsets only. TimeZone.getTimeZone returns GMT for an ID it does not
                // recognize.
                val timeZone = TimeZone.getTimeZone(sessionInfo.timezone)
                val sessionOffsetString = getGmtOffSetString(timeZone.rawOffset)
                val tz = TimeZone.getDefault()
                val offsetString = getGmtOffSetString(tz.rawOffset)
                // The local start time is only shown when the session's timezone differs from the device's
                if (sessionOffsetString == offsetString) {
                    itemControllerChild.sessionTimeTableLabel.text = ""
                    itemControllerChild.sessionTimeTableLabel.visibility = View.GONE
                } else {
                    itemControllerChild.sessionTimeTableLabel.visibility = View.VISIBLE
                    // This branch runs only when digitalLocation is false, so startTime holds
                    // the session's own start time, converted. The date and time are joined by a
                    // space, and that string must parse with DateFormat12 in the session's
                    // timezone.
                    val sessionStartTime = convertDateLocalTime(
                        sessionInfo.sessionDate + " " + startTime,
                        DateFormat.DateFormat12.value, sessionInfo.timezone
                    )
                    // Color.parseColor throws IllegalArgumentException if
                    // ColorHelper.secondaryColor cannot be parsed as a color string.
                    itemControllerChild.sessionTimeTableLabel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    val deviceTimeZone = TimeZone.getDefault()
                    // The long display name comes from the default locale. When it already
                    // contains "GMT", the generic words "your timezone" are used; otherwise
                    // getAcronyms builds the suffix from that long name.
                    if (deviceTimeZone.displayName != null) {
                        if (deviceTimeZone.displayName.contains("GMT")) {
                            itemControllerChild.sessionTimeTableLabel.text =
                                "Session starts at ${sessionStartTime} your timezone"
                        } else {
                            val acronyms = getAcronyms(deviceTimeZone.displayName)
                            itemControllerChild.sessionTimeTableLabel.text =
                                "Session starts at ${sessionStartTime} $acronyms"
                        }
                    } else {
                        itemControllerChild.sessionTimeTableLabel.text =
                            "Session starts at ${sessionStartTime} your timezone"
                    }
                }
            } else {
                itemControllerChild.sessionTimeTableLabel.visibility = View.GONE
                itemControllerChild.sessionTimeTableLabel.text = ""
            }
            // A non-empty roomName follows a bullet (U+2022), giving for example "Instructor •
            // Room 1"; the instructor is trimmed but the room is not.
            if (sessionInfo.roomName.isNotEmpty()) {
                itemControllerChild.instructor.text = sessionInfo.instructor.trim() + " \u2022 " + sessionInfo.roomName
            } else {
                itemControllerChild.instructor.text = sessionInfo.instructor.trim()
            }

            // An empty status hides both the status text and the button, dims the row and status
            // to 0.7 alpha, disables the row and removes any compound drawable left on status.
            if (sessionInfo.sessionStatus.isEmpty()) {
                itemControllerChild.status.visibility = View.GONE
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7f
                itemControllerChild.status.alpha = 0.7f
                itemControllerChild.classesLayout.isEnabled = false
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                // toLowerCase uses the default locale, while bookedStatus compares with
                // lowercase(), which is locale-independent. Each SessionStatus value is compared
                // with this lowered string.
                val lowerCase = sessionInfo.sessionStatus.toLowerCase()
                // Open, Waitlist and Full enable the row and leave all status styling to
                // bookedStatus. Closed, Cancelled and Complete show a red label with the row
                // dimmed and disabled.
                if (lowerCase == SessionStatus.Open.value) {
                    itemControllerChild.classesLayout.isEnabled = true
                    bookedStatus(sessionInfo, itemControllerChild)
                } else if (lowerCase == SessionStatus.Waitlist.value) {
                    itemControllerChild.classesLayout.isEnabled = true
                    bookedStatus(sessionInfo, itemControllerChild)
                } else if (lowerCase == SessionStatus.Closed.value) {
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusClosed)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false
                } else if (lowerCase == SessionStatus.Cancelled.value) {
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusCancelled)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false
                } else if (lowerCase == SessionStatus.Complete.value) {
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.status.text =
                        mContext.resources.getString(R.string.bookStatusComplete)
                    itemControllerChild.status.setTextColorRes(R.color.red)
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false
                } else if (lowerCase == SessionStatus.Full.value) {
                    itemControllerChild.classesLayout.isEnabled = true
                    bookedStatus(sessionInfo, itemControllerChild)
                }
                else {
                    // Any status that matches none of the known values also disables the button
                    // itself, clears the label and dims the row.
                    itemControllerChild.btnStatus.visibility = View.GONE
                    itemControllerChild.btnStatus.isEnabled = false
                    itemControllerChild.status.text = ""
                    itemControllerChild.classesLayout.alpha = 0.7f
                    itemControllerChild.status.alpha = 0.7f
                    itemControllerChild.classesLayout.isEnabled = false
                }
            }

            // New listeners are made on each bind from this holder and, for the row, the session
            // bound here, so a click refers to the session most recently bound to this holder.
            itemControllerChild.classesLayout.setOnClickListener(ClassesClickListener(this,sessionInfo))
            itemControllerChild.btnStatus.setOnClickListener(BookButtonClickListener(this))
        }


    }

    /**
     * Called from bind only for open, waitlist and full sessions, after the row has been enabled.
     * It hides btnStatus first; only the late-cancel and empty-booking branches make it visible
     * again, and spotNumber is only touched in the booked branch.
     */
    private fun bookedStatus(sessionInfo: SessionInfo, itemControllerChild : SessionListRowBinding) {
        itemControllerChild.btnStatus.visibility = View.GONE

        // The site details are parsed again on each call from the preferences of
        // OFSApplication.context; only displaySessionSize is read from this copy.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val response = prefs.getString("siteDetailsResponse", null)
        val type = object : TypeToken<SiteDetailsInfo>() {}.type
        val siteDetails = Gson().fromJson<Any>(response, type) as SiteDetailsInfo

        // bookingStatus is compared exactly, case included, against the SessionBookStatus values,
        // unlike sessionStatus, which is lower-cased first.
        if (sessionInfo.bookingStatus == SessionBookStatus.Booked.value) {
            itemControllerChild.status.text = mContext.resources.getString(R.string.bookStatusBooked)
            itemControllerChild.status.setTextColorRes(R.color.green)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.booked, 0, 0, 0)

            // A positive spotID shows spotName in white on a circle of the primary color, and the
            // badge is set disabled; zero or a negative spotID hides it.
            if (sessionInfo.spotID > 0) {
                itemControllerChild.spotNumber.visibility = View.VISIBLE
                itemControllerChild.spotNumber.text = sessionInfo.spotName
                itemControllerChild.spotNumber.setTextColor(Color.WHITE)
                itemControllerChild.spotNumber.setCircleContainedDrawable(Color.parseColor(ColorHelper.primaryColor))
                itemControllerChild.spotNumber.isEnabled = false
            } else {
                itemControllerChild.spotNumber.visibility = View.GONE
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.Invite.value) {
            itemControllerChild.status.setTextColorRes(R.color.orange)
            // isStatusOneLineOrNot is given the title's current text, which includes the two
            // leading spaces when an icon was added. When it returns false the label is split on
            // spaces and only its first two words are kept, one per line, so "A B" becomes "A\nB".
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                itemControllerChild.status.text = mContext.resources.getString(R.string.bookStatusInvite)
            } else {
                val inviteText =
                    mContext.resources.getString(R.string.bookStatusInvite).split(" ")[0] + "\n" + mContext.resources.getString(R.string.bookStatusInvite).split(" ")[1]
                itemControllerChild.status.text = inviteText
            }
        } else if (sessionInfo.bookingStatus == SessionBookStatus.WaitList.value) {
            // The waitlist position follows a bullet and a hash; with waitlistNumber 3 the text is
            // the label followed by " • #3".
            val waitlistText =
                mContext.resources.getString(R.string.bookStatusWaitlist) + " \u2022 #" + sessionInfo.waitlistNumber
            itemControllerChild.status.text = waitlistText
            itemControllerChild.status.setTextColorRes(R.color.orange)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
        }
        // ===============Awaiting Confirmation Status==================
        else if (sessionInfo.bookingStatus == SessionBookStatus.AwaitingConfirmation.value) {
            val awaitingText = mContext.resources.getString(R.string.bookStatusAwaiting)
            val imgSpan = ImageSpan(mContext, R.drawable.waitlist)
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                itemControllerChild.status.text = awaitingText
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
            } else {
                // Only this two-line form uses the ImageSpan: two leading spaces with the icon
                // over index 0, then the first word, a newline and the second word. The one-line
                // form shows the same icon as a left compound drawable instead.
                val awaitingTextString =
                    "  " + awaitingText.split(" ")[0] + "\n" + awaitingText.split(" ")[1]
                val spannable = SpannableStringBuilder(awaitingTextString)
                spannable.setSpan(imgSpan,
                    0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemControllerChild.status.text = spannable
            }
            itemControllerChild.status.setTextColorRes(R.color.orange)
        }

        // ===============WaitlistConfirmation Status==================
        else if (sessionInfo.bookingStatus == SessionBookStatus.WaitListConfirmation.value) {
            // Laid out the same way as the awaiting case above, using the confirm label and the
            // waitlist icon.
            val confirmText = mContext.resources.getString(R.string.bookStatusConfirm)
            val imgSpan = ImageSpan(mContext, R.drawable.waitlist)
            if (MethodHelper.isStatusOneLineOrNot(itemControllerChild.title.text.toString())) {
                itemControllerChild.status.text = confirmText
                itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.waitlist, 0, 0, 0)
            } else {
                val waitlistConfirmTextString =
                    "  " + confirmText.split(" ")[0] + "\n" + confirmText.split(" ")[1]
                val spannable = SpannableStringBuilder(waitlistConfirmTextString)
                spannable.setSpan(imgSpan,
                    0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemControllerChild.status.text = spannable
            }
            itemControllerChild.status.setTextColorRes(R.color.orange)
        }
        // ===============Checked_in Status==================
        else if (sessionInfo.bookingStatus == SessionBookStatus.CheckedIn.value) {
            itemControllerChild.status.text = mContext.resources.getString(R.string.bookStatusCheckedin)
            itemControllerChild.status.setTextColorRes(R.color.green)
            itemControllerChild.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.booked, 0, 0, 0)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.InEligible.value) {
            // Ineligible shows the red textStatus. With displaySessionSize on, status reads
            // "<remaining> spots left", so remaining 5 gives "5 spots left"; with it off status is
            // INVISIBLE, which, unlike GONE, keeps its space in the layout.
            itemControllerChild.textStatus.visibility = View.VISIBLE
            itemControllerChild.textStatus.text =
                mContext.resources.getString(R.string.bookStatusIneligible)
            itemControllerChild.textStatus.setTextColorRes(R.color.red)
            if (siteDetails.displaySessionSize) {
                itemControllerChild.status.visibility = View.VISIBLE
                val strSpot = "${sessionInfo.remaining} spots left"
                itemControllerChild.status.text = strSpot
            } else {
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
            }
            itemControllerChild.status.setTextColorRes(R.color.grey64)
        } else if (sessionInfo.bookingStatus == SessionBookStatus.LateCancel.value) {
            // This compares the lower-cased sessionStatus, as bind does.
            if (sessionInfo.sessionStatus.lowercase() == "open") {
                // After a late cancel of an open session, the button offers to rejoin and the
                // status text is hidden but keeps its space.
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnReJoin)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus.lowercase() == "waitlist") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else {
                // Any other sessionStatus after a late cancel is shown as full, with the row
                // dimmed and disabled and no button.
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7f
                itemControllerChild.status.alpha = 0.7f
                itemControllerChild.classesLayout.isEnabled = false
            }
        } else if (sessionInfo.bookingStatus.isEmpty()) {
            // An empty bookingStatus means the user has no booking. Open offers Book and the
            // optional spots count, waitlist offers Join Waitlist, and full shows the red full
            // label with the row dimmed. Any other sessionStatus leaves status unchanged with the
            // button hidden.
            if (sessionInfo.sessionStatus.lowercase() == "open") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnBook)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                if (siteDetails.displaySessionSize) {
                    itemControllerChild.status.visibility = View.VISIBLE
                    val strSpot = "${sessionInfo.remaining} spots left"
                    itemControllerChild.status.text = strSpot
                } else {
                    itemControllerChild.status.visibility = View.INVISIBLE
                    itemControllerChild.status.text = ""
                }
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus.lowercase() == "waitlist") {
                itemControllerChild.btnStatus.text =
                    mContext.resources.getString(R.string.btnJoinWaitlist)
                itemControllerChild.btnStatus.visibility = View.VISIBLE
                itemControllerChild.status.visibility = View.INVISIBLE
                itemControllerChild.status.text = ""
                itemControllerChild.status.setTextColorRes(R.color.grey64)
            } else if (sessionInfo.sessionStatus.lowercase() == "full") {
                itemControllerChild.status.text =
                    mContext.resources.getString(R.string.bookStatusFull)
                itemControllerChild.status.setTextColorRes(R.color.red)
                itemControllerChild.btnStatus.visibility = View.GONE
                itemControllerChild.classesLayout.alpha = 0.7f
                itemControllerChild.status.alpha = 0.7f
                itemControllerChild.classesLayout.isEnabled = false
            }
        } else {
            // Any other bookingStatus clears the status text, keeps the button hidden, dims the
            // row and status to 0.7 and disables the row.
            itemControllerChild.status.text = ""
            itemControllerChild.btnStatus.visibility = View.GONE
            itemControllerChild.classesLayout.alpha = 0.7f
            itemControllerChild.status.alpha = 0.7f
            itemControllerChild.classesLayout.isEnabled = false
        }
    }

    /**
     * The count is read from the shared list on every call, so it changes with the list as soon as
     * RecyclerView asks again.
     */
    override fun getItemCount(): Int {
        return sessionsList.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position. onCreateViewHolder ignores this value and inflates the same
     * layout for every type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
