package com.ralralor.mec.shop.presentation.shop.address

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import databinding.VerificationErrorBottomSheetBinding
import res.LayoutIdConstants
import res.MenuResources
import res.StringResources

class VerificationErrorBottomSheetDialogFragment :
    DataBindingSheetFragment<VerificationErrorBottomSheetBinding>(LayoutIdConstants.verificationErrorBottomSheet) {

    companion object {
        fun newInstance(errorMessage: String?): VerificationErrorBottomSheetDialogFragment {
            return VerificationErrorBottomSheetDialogFragment().apply {
                // Kept in arguments so the message survives fragment recreation.
                arguments = bundleOf("error_msg" to errorMessage)
            }
        }
    }

    /**
     * Held only in memory, so it is null after recreation and Retry then only dismisses.
     */
    private var retryAction: (() -> Unit)? = null
    private val errorMessage: String by lazy {
        // A missing or null message shows as empty text.
        arguments?.getString("error_msg") ?: ""
    }

    override fun getMenuRes(): Int = MenuResources.bottomSheetTheme

    override fun onBindingReady(binding: VerificationErrorBottomSheetBinding, savedInstanceState: Bundle?) {
        binding.tvError.text = errorMessage
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.btnVerifyLater.setOnClickListener {
            // An Arabic session uses the "ar-sa" path; every other language uses "en-sa".
            val resetPasswordUrl = "https://shop.example/" + (if (Session.lang == SupportedLanguage.AR.locale) "ar" else "en") + "-sa/reset-password"
            navigationController.openUrl(resetPasswordUrl, getString(StringResources.resetPasswordTitle))
            dismiss()
        }

        binding.btnRetry.setOnClickListener {
            // Runs before the sheet is dismissed.
            retryAction?.invoke()
            dismiss()
        }
    }
    /**
     * Passing null removes the retry behaviour.
     */
    fun setRetryAction(action: (() -> Unit)?) {
        retryAction = action
    }

}
