/*
 * Bottom sheet that shows a verification error text with two actions. The message travels in the
 * fragment arguments from newInstance and is read lazily when the binding is ready, while callers
 * set the retry action and dismiss callback on the instance. "Verify later" opens a reset-password
 * page in the session's language and closes the sheet. "Retry" runs the retry action if there is
 * one and closes it, and each dismissal then runs the dismiss callback.
 */
package com.ralralor.mec.shop.presentation.shop.address

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import km.FragmentBottomSheetVerificationErrorBinding as VerificationErrorBottomSheetBinding
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.style as MenuResources
import com.ralralor.mec.R.string as StringResources

class VerificationErrorBottomSheetDialogFragment :
    DataBindingSheetFragment<VerificationErrorBottomSheetBinding>(LayoutIdConstants.fragment_bottom_sheet_verification_error) {

    companion object {
        fun newInstance(errorMessage: String?): VerificationErrorBottomSheetDialogFragment {
            return VerificationErrorBottomSheetDialogFragment().apply {
                // Stored under "error_msg", the key errorMessage reads; a null message stays null.
                arguments = bundleOf("error_msg" to errorMessage)
            }
        }
    }

    private var retryAction: (() -> Unit)? = null
    private val errorMessage: String by lazy {
        // Missing arguments or a null message show as an empty string.
        arguments?.getString("error_msg") ?: ""
    }

    override fun getTheme(): Int = MenuResources.BottomSheetTheme

    override fun onBindingReady(binding: VerificationErrorBottomSheetBinding, savedInstanceState: Bundle?) {
        binding.tvError.text = errorMessage
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.btnVerifyLater.setOnClickListener {
            // Arabic sessions get the "ar" path segment, and every other language falls back to
            // "en".
            val resetPasswordUrl = "https://shop.example/" + (if (Session.lang == SupportedLanguage.AR.locale) "ar" else "en") + "-sa/reset-password"
            navigationController.openUrl(resetPasswordUrl)
            dismiss()
        }

        binding.btnRetry.setOnClickListener {
            // With no retry action set, the button only closes the sheet.
            retryAction?.invoke()
            dismiss()
        }
    }
    fun setRetryAction(action: (() -> Unit)?) {
        retryAction = action
    }

    private var onDismissCallBack: (() -> Unit)? = null

    /** Run when the sheet goes away, however it is closed. */
    fun setOnDismissCallBack(callback: () -> Unit) {
        onDismissCallBack = callback
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal work, including when the button handlers call dismiss.
        onDismissCallBack?.invoke()
    }

}
