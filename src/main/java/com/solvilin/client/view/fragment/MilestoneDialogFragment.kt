/*
 * Shows one milestone's title and text in an alert dialog. The milestone reaches the fragment only
 * through its arguments.
 */
package com.solvilin.client.view.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.MilestonesInfo

/** A CMS milestone: its title and text. */
class MilestoneDialogFragment : DialogFragment() {

    companion object {
        private const val MILESTONE = "milestone"

        /**
         * The milestone is stored as a Serializable in the arguments, which the fragment manager
         * restores when it recreates the fragment, so the dialog survives rotation.
         */
        fun newInstance(milestone: MilestonesInfo) = MilestoneDialogFragment().apply {
            arguments = Bundle().apply { putSerializable(MILESTONE, milestone) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was created without newInstance. getSerializable
        // by key alone is deprecated from API 33, hence the suppression.
        @Suppress("DEPRECATION")
        val milestone = requireArguments().getSerializable(MILESTONE) as MilestonesInfo
        // A positive button with a null listener only dismisses the dialog.
        return AlertDialog.Builder(requireActivity())
            .setTitle(milestone.title)
            .setMessage(milestone.text)
            .setPositiveButton(R.string.btnOk, null)
            .create()
    }
}
