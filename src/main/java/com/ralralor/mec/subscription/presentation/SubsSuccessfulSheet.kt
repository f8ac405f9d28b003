/*
 * Shows a bottom sheet after a successful subscription, with a blurred header and the user's
 * profile picture. The blur and the circular profile image are applied each time the view reaches
 * STARTED. Continue logs an analytics event, calls continueAfterSubscription on the
 * SubscriptionViewModel and closes the sheet, while the close button only closes it. The dialog
 * opens fully expanded through a show listener.
 */
package com.ralralor.mec.subscription.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.applyHeaderBlur
import com.ralralor.core.presentation.extensions.getImage
import com.ralralor.core.presentation.extensions.glide
import databinding.SubsSuccessfulBinding
import kotlinx.coroutines.launch
import analytics.AnalyticsScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SubscriptionViewModel
import subscription.R

class SubsSuccessfulSheet : DataBindingSheetFragment<SubsSuccessfulBinding>(R.layout.fragment_subs_successful) {

    /**
     * Resolved lazily by Koin with this fragment as its owner.
     */
    private val viewModel: SubscriptionViewModel by viewModel()

    private fun expandBottomSheet(di: DialogInterface) {
        // Throws if the dialog is not a BottomSheetDialog; expanding on show skips the collapsed
        // peek state.
        val bottomSheetBehaviour = (di as BottomSheetDialog).behavior
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(view: View) { dismiss() }

    @Suppress("UNUSED_PARAMETER")
    private fun onContinueClicked(view: View) {
        AnalyticsEvents.Event.ContinueClicked()
            .setScreen(AnalyticsScreen.successful_subscription.name)
            .log()

        // The view model is notified before the sheet closes.
        viewModel.continueAfterSubscription()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // Runs again on each return to STARTED, redoing the blur and the image load.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.headerImageView.applyHeaderBlur()
                val userProfileImage = binding.userProfileImage
                userProfileImage.context.glide()
                    .getImage(Session.provideUserData()?.profilePicture)
                    .placeholder(R.drawable.default_profile_image)
                    .circleCrop()
                    .into(userProfileImage)
            }
        }

        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.continueButton.setOnClickListener(::onContinueClicked)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val superDialog = super.onCreateDialog(savedInstanceState)
        superDialog.setOnShowListener { expandBottomSheet(it) }
        return superDialog
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Set before the dialog is created so that the style applies to it.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }
}
