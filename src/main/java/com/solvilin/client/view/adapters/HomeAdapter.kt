/*
 * Binds the home screen's RecyclerView rows, where each row's view type is a HomeViewType ordinal.
 * onCreateViewHolder picks one of three holders by that ordinal. The sessions block and the three
 * banner types inflate bindings, and every other type gets a padded vertical LinearLayout built in
 * code. onBindViewHolder looks up the row's payload and either fills the binding directly or hands
 * the layout to bindPlain, which writes one text line and, for milestones, one tappable line per
 * milestone. Booking and summary values come from homeInfo, and the check-in button calls
 * checkInHomeListener.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.ContentBannerInfo
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.databinding.NewsFeedBlockBinding
import com.solvilin.client.databinding.UpcomingSessionBlockBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.CheckInHomeListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.fragment.MilestoneDialogFragment

/**
 * The home rows: homeViewList holds each row's HomeViewType ordinal and homeRowPayloads, at the same
 * index, the row's payload under that ordinal.
 */
class HomeAdapter(
    private val activity: FragmentActivity,
    private val homeViewList: ArrayList<Int>,
    private val homeInfo: HomeInfo,
    private val homeRowPayloads: ArrayList<HashMap<Int, Any>>,
    private val switchFragmentListener: SwitchFragmentListener?,
    private val contentBannerListListener: ContentBannerListListener?,
    private val checkInHomeListener: CheckInHomeListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SessionsHolder(val binding: UpcomingSessionBlockBinding) : RecyclerView.ViewHolder(binding.root)
    class BannerHolder(val binding: NewsFeedBlockBinding) : RecyclerView.ViewHolder(binding.root)
    class PlainHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    /**
     * homeRowPayloads is read at the same position, so it must hold at least as many entries as
     * homeViewList.
     */
    override fun getItemCount() = homeViewList.size

    override fun getItemViewType(position: Int) = homeViewList[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HomeViewType.TYPE_SESSIONS.ordinal -> SessionsHolder(UpcomingSessionBlockBinding.inflate(inflater, parent, false))
            HomeViewType.TYPE_HOME_BANNER.ordinal, HomeViewType.TYPE_BODY_BANNER.ordinal, HomeViewType.TYPE_CONTENT_BANNER.ordinal ->
                BannerHolder(NewsFeedBlockBinding.inflate(inflater, parent, false))
            else -> PlainHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // These paddings are in pixels, not dp, so their on-screen size changes with
                // screen density.
                setPadding(36, 24, 36, 24)
            })
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = homeViewList[position]
        // A row with no payload under its ordinal gives null here; only the banner, on-hold and
        // milestone rows read it.
        val payload = homeRowPayloads[position][viewType]
        when (holder) {
            is SessionsHolder -> bindSessions(holder.binding)
            is BannerHolder -> {
                holder.binding.progressBar.visibility = View.GONE
                // A banner row's payload must be a ContentBannerInfo or a HomeBannerInfo; any
                // other value fails the cast.
                holder.binding.newsTitle.text =
                    if (payload is ContentBannerInfo) payload.title else (payload as HomeBannerInfo).title
            }
            is PlainHolder -> bindPlain(holder.layout, viewType, payload)
        }
    }

    /** The next booking, with its check-in while it is booked, or the no-booking block. */
    private fun bindSessions(binding: UpcomingSessionBlockBinding) {
        // Only the first upcoming booking is shown, even when nextBooking holds several.
        val booking = homeInfo.nextBooking.firstOrNull()
        if (booking == null) {
            // Both layouts are set on every bind because holders are recycled; leaving one out
            // would let a previous row's state show through.
            binding.upComingBookingLayout.visibility = View.GONE
            binding.noFutureBookingLayout.visibility = View.VISIBLE
            return
        }
        binding.noFutureBookingLayout.visibility = View.GONE
        binding.upComingBookingLayout.visibility = View.VISIBLE
        binding.sessionName.text = booking.sessionName
        binding.sessionType.text = booking.sessionType
        binding.siteName.text = booking.siteName
        // The flag under the key that SiteListActivity.select fills from the picked site chooses
        // between two sources. The digital date and start time are shown as given, while the
        // on-site start time is reformatted from TimeFormat1 to TimeFormat3.
        val digitalLocation = PreferenceHelper.defaultPrefs(activity).getBoolean("digitalLocation", false)
        val date = if (digitalLocation) booking.digitalSessionDate else booking.sessionDate
        val time = if (digitalLocation) booking.digitalStartTime
        else booking.startTime.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat3.value)
        binding.sessionTime.text = "${date.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)} \u2022 $time"
        binding.sessionTimeDuration.text = booking.duration
        binding.sessionStatus.text = booking.bookingStatus
        // The comparison is exact and case-sensitive against "Booked", so any other status,
        // CheckedIn included, hides the button.
        if (booking.bookingStatus == SessionBookStatus.Booked.value) {
            binding.checkIn.visibility = View.VISIBLE
            binding.checkIn.setOnClickListener { checkInHomeListener.postCheckIn(booking.bookingID) }
        } else {
            // Hidden explicitly so that a recycled holder which last showed a booked session does
            // not keep a live check-in button.
            binding.checkIn.visibility = View.GONE
        }
    }

    private fun bindPlain(layout: LinearLayout, viewType: Int, payload: Any?) {
        // The layout is reused between rows, so children from an earlier bind are removed before
        // new ones are added.
        layout.removeAllViews()
        val res = activity.resources
        // Sessions and banner rows never reach this method because they get their own holders, so
        // the else branch serves TYPE_QUICK_ACCESS.
        val text = when (viewType) {
            // joinToString separates the entries with a comma and a space.
            HomeViewType.TYPE_FAILED_PAYMENT.ordinal -> res.getString(R.string.rowFailedPayments, homeInfo.failedPayments.joinToString())
            // The on-hold row requires its payload to be an ActivePackages.
            HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal -> res.getString(R.string.rowOnHold, (payload as ActivePackages).packageName)
            HomeViewType.TYPE_PENDING_AGREEMENT.ordinal -> res.getString(R.string.rowPendingAgreement, homeInfo.pendingAgreement.joinToString())
            HomeViewType.TYPE_PACKAGES.ordinal -> res.getString(R.string.rowNoPackages)
            HomeViewType.TYPE_STATS.ordinal -> res.getString(R.string.rowStats, homeInfo.statsLifetime, homeInfo.statsLast30, homeInfo.statsWeekly)
            HomeViewType.TYPE_MILESTONE.ordinal -> res.getString(R.string.rowMilestones)
            else -> res.getString(R.string.rowQuickAccess)
        }
        layout.addView(textView(text))
        if (viewType == HomeViewType.TYPE_MILESTONE.ordinal) {
            // Generics are erased at run time, so this cast checks only that the payload is an
            // ArrayList; a wrong element type fails later, when milestone.title is read.
            @Suppress("UNCHECKED_CAST")
            for (milestone in payload as ArrayList<MilestonesInfo>) {
                layout.addView(textView(milestone.title).apply {
                    setTextColor(activity.getColorCompat(R.color.secondary))
                    setOnClickListener {
                        // Each tap builds a new dialog from that milestone and shows it under the
                        // tag "dialog".
                        MilestoneDialogFragment.newInstance(milestone).show(activity.supportFragmentManager, "dialog")
                    }
                })
            }
        }
    }

    /**
     * Base style for every line of a plain row; milestone lines override the colour after this.
     */
    private fun textView(text: String) = TextView(activity).apply {
        this.text = text
        setPadding(0, 8, 0, 8)
        setTextColor(activity.getColorCompat(R.color.grey12))
    }
}
