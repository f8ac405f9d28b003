/*
 * A full-screen dialog that tells the user a payment failed and offers ways back. onCreateDialog
 * reads the error code and the installment flag from the arguments that newInstance writes.
 * onViewCreated then uses the code to pick which button shows, and onStart swaps in the localised
 * message. Back dismisses the dialog and pops one back stack entry. Try another card does the same
 * unless the installment flag is set, in which case it finishes the activity with RESULT_OK.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingDialogFragment
import com.ralralor.core.presentation.extensions.localiseErrorCode
import com.ralralor.core.presentation.extensions.popBackStackBy
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.mec.shop.R
import km.FragmentPaymentFailedBinding as FailedPaymentBinding
import com.ralralor.core.presentation.navigation.feature.ShopHome

class FailedPaymentFragment :
  DataBindingDialogFragment<FailedPaymentBinding>(R.layout.fragment_payment_failed) {
  /**
   * Empty means no code: onStart then keeps the layout's message and updateButtonVisibility
   * favours try another card.
   */
  private var localiseErrorCode: String = ""
  private var isComingFromInstallment: Boolean = false

  private fun onTryAnotherCardClicked(view: View) {
    dismiss()
    if (isComingFromInstallment) {
      requireActivity().setResult(Activity.RESULT_OK)
      requireActivity().finish()
    } else {
      activity?.supportFragmentManager.popBackStackBy(1)
    }
  }

  private fun onKeyBack(
    view: View,
    keyCode: Int,
    event: KeyEvent,
  ): Boolean {
    // Only the back key's down event acts, so the matching up event does not pop a second entry.
    if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_DOWN) return false
    dismiss()
    activity?.supportFragmentManager.popBackStackBy(1)
    return false
  }

  private fun setupListeners() {
    binding.buttonTryAnotherCard.setOnClickListener { onCancelClicked(it) }
    binding.buttonContinueShopping.setOnClickListener { onContinueShoppingClicked(it) }
  }

  private fun onCancelClicked(view: View) {
    dismiss()
    activity?.supportFragmentManager.popBackStackBy(1)
  }

  private fun onContinueShoppingClicked(view: View) {
    navigator.navigate(ShopHome.INSTANCE)
  }

  private fun updateButtonVisibility() {
    // Example: code PLAYSTATION_MULTIPLE_PURCHASE passes true to continue shopping and false to
    // try another card; any other code, empty included, reverses the two.
    val isPlaystationMultiplePurchase = localiseErrorCode == "PLAYSTATION_MULTIPLE_PURCHASE"
    binding.buttonTryAnotherCard.setLoadingVisibility(!isPlaystationMultiplePurchase)
    binding.buttonContinueShopping.setLoadingVisibility(isPlaystationMultiplePurchase)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
    // Requested here, before the dialog's content view is set, because Window.requestFeature must
    // run before that.
    window?.requestFeature(Window.FEATURE_NO_TITLE)
    arguments?.apply {
      // newInstance may store null here, and the elvis turns it into an empty code.
      localiseErrorCode = getString("payment-localise-error-code") ?: ""
      isComingFromInstallment = getBoolean("is_coming_from_installment")
    }
  }

  override fun onResume() {
    super.onResume()
    AnalyticsEvents.Event.ScreenViewEvent(
      screenName = "FailedPaymentFragment",
      screenClass = FailedPaymentFragment::class.java.simpleName
    ).track()
  }

  override fun onStart() {
    super.onStart()
    dialog?.apply {
      window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )

      window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // Without a code the layout's message stays; a code that localiseErrorCode cannot map to text
    // also leaves it unchanged.
    if (localiseErrorCode.isEmpty())
      return
    requireContext().localiseErrorCode(localiseErrorCode)?.let {
      binding.textMessage.text = it
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    updateButtonVisibility()
    setupListeners()
    // Set after setupListeners, so this handler replaces onCancelClicked on the try-another-card
    // button.
    binding.buttonTryAnotherCard.setOnClickListener { onTryAnotherCardClicked(it) }
    view.apply {
      // Giving the root view focus lets its key listener receive the back key.
      isFocusableInTouchMode = true
      requestFocus()
      setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
        this@FailedPaymentFragment.onKeyBack(v, keyCode, event)
      }
    }
  }

  companion object {
    /**
     * Example: CvvFragment passes paymentError.value; a null there goes into the bundle as null
     * and is read back in onCreateDialog as an empty code.
     */
    fun newInstance(localiseErrorCode: String? = "", isComingFromInstallment: Boolean = false) = FailedPaymentFragment().apply {
      arguments = Bundle().apply {
        putBoolean("is_coming_from_installment", isComingFromInstallment)
        putString("payment-localise-error-code", localiseErrorCode)
      }
    }
  }
}
