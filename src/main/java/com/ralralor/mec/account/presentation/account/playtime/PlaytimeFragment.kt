/*
 * Lets a user pick one of four preset play-time windows in a bottom sheet and saves the choice
 * through PlaytimeViewModel. loadData fetches the stored window for the user id taken from the
 * arguments, and the playTime observer passes it to updateSelection. updateSelection maps the
 * decoded hours onto a preset and fills the four selected* fields. The preset buttons overwrite
 * those same fields, and Apply encodes them with TimeParser into startTime and endTime before save
 * sends them. When a save fails, or succeeds with true, the sheet sets the shared AccountViewModel
 * result flag to true and dismisses itself.
 */
package com.ralralor.mec.account.presentation.account.playtime

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.playmate.GetPlayTimeResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import loading.LoadingController
import errors.ApiErrorResult as ErrorResponseWrapper
import res.LayoutIds
import res.StyleIds
import databinding.PlaytimeBinding
import time.TimeParser
import viewmodel.AccountViewModel
import util.TimeUtils
import playtimeviewmodel.PlaytimeViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlaytimeFragment: DataBindingSheetFragment<PlaytimeBinding>(LayoutIds.PLAYTIME),
    LoadingController {

    companion object


    private val playtimeViewModel: PlaytimeViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the activity, so the result flag written here is seen
     * by other screens that use the same AccountViewModel.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()
    /**
     * Read from the "user_id" argument and passed unchanged, even when null, to both load and
     * save.
     */
    private var userId: String? = null
    /**
     * startTime and endTime are assigned only in onApplyClicked, just before save reads them.
     */
    private var startTime: Long? = null
    private var endTime: Long? = null

    // Selected times range
    private var selectedStartHour = 0
    /**
     * All four fields start at 0, the same values as the Anytime preset, so Apply before any
     * choice or load sends 0:00 to 0:00.
     */
    private var selectedEndHour = 0
    private var selectedStartMinute = 0
    private var selectedEndMinute = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.SHEET)
        arguments?.let {
            userId = it.getString("user_id")
        }
    }

    override fun loadData() {
        super.loadData()
        // The fetched window comes back through the playTime observer registered in
        // setupObservers.
        playtimeViewModel.load(userId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Setting the state in the show listener opens the sheet fully instead of at its peek
        // height.
        dialog.setOnShowListener { di -> expandSheet(di) }

        return dialog
    }

    private fun expandSheet(di: DialogInterface) {
        // The cast assumes the dialog is a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val bottomSheetDialog = di as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.behavior
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().applyButton.setOnClickListener(::onApplyClicked)
        requireBinding().anytimeButton.setOnClickListener(::onAnytimeClicked)
        requireBinding().earlyButton.setOnClickListener(::onEarlyClicked)
        requireBinding().daytimeButton.setOnClickListener(::onDaytimeClicked)
        requireBinding().nightButton.setOnClickListener(::onNightClicked)
        requireBinding().cancelButton.setOnClickListener(::onCancelClicked)
    }

    private fun onAnytimeClicked(view: View) {
        // Each preset handler clears the other three buttons so that exactly one is selected, then
        // writes that preset's bounds.
        requireBinding().anytimeButton.isSelected = true
        requireBinding().earlyButton.isSelected = false
        requireBinding().daytimeButton.isSelected = false
        requireBinding().nightButton.isSelected = false

        selectedStartHour = 0
        selectedStartMinute = 0
        selectedEndHour = 0
        selectedEndMinute = 0
    }

    private fun onEarlyClicked(view: View) {
        requireBinding().anytimeButton.isSelected = false
        requireBinding().earlyButton.isSelected = true
        requireBinding().daytimeButton.isSelected = false
        requireBinding().nightButton.isSelected = false

        // Early is stored as 0:01 to 6:00.
        selectedStartHour = 0
        selectedStartMinute = 1
        selectedEndHour = 6
        selectedEndMinute = 0
    }

    private fun onDaytimeClicked(view: View) {
        requireBinding().anytimeButton.isSelected = false
        requireBinding().earlyButton.isSelected = false
        requireBinding().daytimeButton.isSelected = true
        requireBinding().nightButton.isSelected = false

        // Daytime is stored as 6:01 to 19:00.
        selectedStartHour = 6
        selectedEndHour = 19
        selectedStartMinute = 1
        selectedEndMinute = 0
    }

    private fun onNightClicked(view: View) {
        requireBinding().anytimeButton.isSelected = false
        requireBinding().earlyButton.isSelected = false
        requireBinding().daytimeButton.isSelected = false
        requireBinding().nightButton.isSelected = true

        // Night is stored as 19:01 to 0:00, so its end hour is lower than its start hour.
        selectedStartHour = 19
        selectedEndHour = 0
        selectedStartMinute = 1
        selectedEndMinute = 0
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onApplyClicked(view: View) {
        // The encoded hour and minute pairs become startTime and endTime, which save sends
        // together with userId.
        startTime = TimeParser.encode(selectedStartHour, selectedStartMinute)
        endTime = TimeParser.encode(selectedEndHour, selectedEndMinute)
        save()
    }

    override fun setupObservers() {
        playtimeViewModel.saveResult().observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is DataHolder.Loading -> {
                    }
                    is DataHolder.Fail -> {
                        showError(it.e)
                        // The flag is set and the sheet closes on failure as well as on success.
                        accountViewModel.resultLiveData().value = true
                        dismiss()
                    }
                    is DataHolder.Success -> {
                        // A success whose data is not true sends no analytics event and leaves the
                        // sheet open.
                        if (it.data == true) {
                            AnalyticsEvents.Event.PlaytimeUpdated().build().send()
                            accountViewModel.resultLiveData().value = true
                            dismiss()
                        }
                    }
                }
            }
        )

        playtimeViewModel.playTime().observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is DataHolder.Loading -> {
                    }
                    is DataHolder.Fail -> {
                        showError(it.e)
                    }
                    is DataHolder.Success -> {
                        // A null payload is ignored and the current selection is kept.
                        it.data?.let { it1 ->
                            updateSelection(it1)
                        }
                    }
                }
            }
        )
    }

    private fun updateSelection(response: GetPlayTimeResponse) {
        // Both stored times are decoded, split into hour and minute, and converted to Int. Note
        // that t holds the start minute and ft holds the end hour.
        val (fromHour, fromMinute) = TimeUtils.split(TimeParser.decode(response.fromPlayTime))
        val (toHour, toMinute) = TimeUtils.split(TimeParser.decode(response.toPlayTime))
        val f = fromHour.toInt()
        val t = fromMinute.toInt()
        val ft = toHour.toInt()
        val fm = toMinute.toInt()
        // Cases are tried in order and the first match wins. A window that fits none, for example
        // start hour 5 and end hour 10, changes no button and keeps the previous selected* values.
        when {
            f == 0 && ft == 0 && t == 0 && fm == 0 -> {
                requireBinding().anytimeButton.isSelected = true
                requireBinding().earlyButton.isSelected = false
                requireBinding().daytimeButton.isSelected = false
                requireBinding().nightButton.isSelected = false
                selectedStartHour = 0
                selectedStartMinute = 0
                selectedEndHour = 0
                selectedEndMinute = 0
            }
            // Any stored window inside these ranges snaps to the Early preset. For example, start
            // hour 2 and end hour 6 match because 6 is in 0 until 7.
            f in 0 until 6 && ft in 0 until 7 && f <= ft -> {
                requireBinding().anytimeButton.isSelected = false
                requireBinding().earlyButton.isSelected = true
                requireBinding().daytimeButton.isSelected = false
                requireBinding().nightButton.isSelected = false

                selectedStartHour = 0
                selectedStartMinute = 1
                selectedEndHour = 6
                selectedEndMinute = 0
            }
            // End hours up to 19 are accepted, so a saved 6:01 to 19:00 window is recognised again
            // here.
            f in 6 until 19 && ft in 6 until 20 && f <= ft -> {
                requireBinding().anytimeButton.isSelected = false
                requireBinding().earlyButton.isSelected = false
                requireBinding().daytimeButton.isSelected = true
                requireBinding().nightButton.isSelected = false
                selectedStartHour = 6
                selectedStartMinute = 1
                selectedEndHour = 19
                selectedEndMinute = 0
            }
            // Night checks no order between start and end because its end hour can be 0. Both 20
            // to 23 and 19 to 0 select Night.
            f in 19..23 && ft in listOf(19, 20, 21, 22, 23, 0) -> {
                requireBinding().anytimeButton.isSelected = false
                requireBinding().earlyButton.isSelected = false
                requireBinding().daytimeButton.isSelected = false
                requireBinding().nightButton.isSelected = true
                selectedStartHour = 19
                selectedStartMinute = 1
                selectedEndHour = 0
                selectedEndMinute = 0
            }
        }
    }

    private fun save() {
        // Uses the startTime and endTime that onApplyClicked set just before this call.
        playtimeViewModel.save(userId, startTime, endTime)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showError(error: ErrorResponseWrapper) {

    }


}
