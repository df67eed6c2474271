/*
 * Shows one session and its series dates. onCreate wires two activity-scoped view models to the
 * views, then load asks for the session detail with the intent's extras. The answer arrives
 * through LiveData and showSession fills the screen from it. The multiple-booking button, visible
 * only for a recurring series, asks the second model for the series, which is shown as a dialog of
 * dates. Both models share one progress bar and one error handler, and Try again repeats only the
 * detail load.
 */
package com.solvilin.client.view.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.SessionSeriesInfo
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.MultipleBookingViewModel
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel

/** One session, for the sessionID, sessionDate and siteID of its intent. */
class SessionDetailActivity : FragmentActivity() {

    companion object {
        /**
         * The extra keys here must match the ones load reads.
         */
        fun intent(context: Context, sessionID: String, sessionDate: String, siteID: String): Intent =
            Intent(context, SessionDetailActivity::class.java)
                .putExtra("sessionID", sessionID)
                .putExtra("sessionDate", sessionDate)
                .putExtra("siteID", siteID)
    }

    private lateinit var binding: ActivitySessionDetailBinding
    private lateinit var viewModel: SessionDetailViewModel
    private lateinit var multipleBookingViewModel: MultipleBookingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySessionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setTitleTextColor(getColorCompat(R.color.white))
        // Both models come from one provider on this activity, so they outlive configuration
        // changes.
        val provider = ViewModelProvider(this, MyViewModelFactory(application))
        viewModel = provider.get(SessionDetailViewModel::class.java)
        multipleBookingViewModel = provider.get(MultipleBookingViewModel::class.java)
        // Null values are skipped, so a cleared result leaves the screen as it was.
        viewModel.sessionDetailLiveData.observe(this, Observer<SessionDetailInfo?> { it?.let(::showSession) })
        viewModel.isViewLoading.observe(this, ::showLoading)
        viewModel.onMessageError.observe(this, ::showError)
        multipleBookingViewModel.multipleBookingLiveData.observe(this) { it?.let(::showSeries) }
        // Both models drive the same progress bar, so whichever reports last decides whether it
        // shows.
        multipleBookingViewModel.isViewLoading.observe(this, ::showLoading)
        multipleBookingViewModel.onMessageError.observe(this, ::showError)
        binding.noInternetNoDataLayout.btnTryagain.setOnClickListener { load() }
        load()
    }

    private fun load() {
        // Missing extras become empty strings rather than null.
        viewModel.getSessionDetail(
            intent.getStringExtra("sessionID") ?: "",
            intent.getStringExtra("sessionDate") ?: "",
            intent.getStringExtra("siteID") ?: ""
        )
    }

    /**
     * Read on each result, so a change of this preference shows on the next answer.
     */
    private fun digitalLocation() = PreferenceHelper.defaultPrefs(this).getBoolean("digitalLocation", false)

    private fun showSession(info: SessionDetailInfo) {
        // A successful answer hides any earlier error panel.
        binding.noInternetNoDataLayout.noInternetAndNoDataErrorLayout.visibility = View.GONE
        val digital = digitalLocation()
        // With the digital flag on, date, start and end all come from the digital fields.
        val date = if (digital) info.digitalSessionDate else info.sessionDate
        val start = if (digital) info.digitalStartTime else info.startTime
        val end = if (digital) info.digitalEndTime else info.endTime
        binding.toolbar.title = info.sessionType
        binding.tvSessionName.text = info.sessionName
        // An unreadable date leaves the text empty, because convertDate returns an empty string
        // when parsing fails.
        binding.tvSessionDate.text = date.convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)
        // Start and end go from 24-hour server time to 12-hour shown time: "18:30:00" and
        // "19:15:00" give "06:30 PM - 07:15 PM", followed by the duration in brackets.
        binding.tvStartTime.text = "${start.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)} - " +
            "${end.convertTime(DateFormat.TimeFormat1.value, DateFormat.TimeFormat2.value)} (${info.duration})"
        binding.bookStatusMessage.text = info.bookingStatus
        binding.descriptionDetail.text = info.sessionDescription
        // An empty room name shows the site alone; otherwise site and room are joined with a
        // bullet.
        binding.locationName.text = if (info.roomName.isEmpty()) info.siteName else "${info.siteName} \u2022 ${info.roomName}"
        binding.locationAddress.text = info.siteAddress
        // joinToString's default separator gives the names as "A, B".
        binding.tvInstructorName.text = info.instructor.joinToString { it.instructorName }
        binding.spotCountValue.text = "${info.reserved} / ${info.capacity}"
        binding.remainingSpot.text = "${info.remaining} spots left"
        binding.classLevelValue.text = info.sessionType
        binding.toBringValue.text = info.itemsBring
        binding.itemSuppliedValue.text = info.itemSupplied
        binding.btnBookMultiple.visibility = if (info.recurringSeries) View.VISIBLE else View.GONE
        // Set again on each result, so a click uses the latest info.
        binding.btnBookMultiple.setOnClickListener {
            multipleBookingViewModel.getMultipleBooking(info.sessionID, info.sessionDate, info.startTime)
        }
    }

    private fun showSeries(series: ArrayList<SessionSeriesInfo>) {
        val digital = digitalLocation()
        // Each series date is shown like the session date, taking the digital date when the flag
        // is on.
        val dates = series.map {
            (if (digital) it.digitalSessionDate else it.sessionDate).convertDate(DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.labelSeriesDates)
            .setItems(dates.toTypedArray(), null)
            .setPositiveButton(R.string.btnOk, null)
            .show()
    }

    private fun showLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** The same answers to errors as the home screen's. */
    private fun showError(error: NetworkErrorInfo) {
        val layout = binding.noInternetNoDataLayout
        // errorType is an ordinal into NetworkErrorType.values(), and a value outside that range
        // throws ArrayIndexOutOfBoundsException.
        when (NetworkErrorType.values()[error.errorType]) {
            NetworkErrorType.NoInternetLayout -> {
                layout.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                layout.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                layout.noInternetTitle.text = getString(R.string.noConnection)
                layout.noInternetDescription.text = getString(R.string.noInternetLongText)
                setSecondaryColorContainedButton(this, layout.btnTryagain)
            }
            // No data offers no retry, so the description and the button are hidden.
            NetworkErrorType.NoDataLayout -> {
                layout.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                layout.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                layout.noInternetTitle.text = getString(R.string.recordNotFound)
                layout.noInternetDescription.visibility = View.GONE
                layout.btnTryagain.visibility = View.GONE
            }
            // A server error opens the logout dialog. Its OK clears the stored preferences and
            // calls finishAffinity.
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            else -> Toast.makeText(this, error.msg, Toast.LENGTH_SHORT).show()
        }
    }
}
