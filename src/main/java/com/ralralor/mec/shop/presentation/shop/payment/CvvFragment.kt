/*
 * Collects a card's CVC and places the payment for the card returned by viewModel.selectedCard(),
 * then reacts to the order state. onPreViewCreated builds the loading dialog and wires the form
 * and the pay button. onPostViewCreated observes viewModel.order and uses it to drive the dialog,
 * the button and the next screen. A failed order opens the phone and email verification sheet for
 * error code 616 and shows FailedPaymentFragment otherwise. A successful order is stored and the
 * flow moves on to ThreeDsFragment.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.ralralor.core.domain.model.shop.CreditCard
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.errorMessage as getErrorMessage
import com.ralralor.core.presentation.extensions.glide
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.localiseErrorCode
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.core.presentation.view.form.DefaultForm
import com.ralralor.core.presentation.view.form.FormValidation
import com.ralralor.mec.R
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment
import km.FragmentCvvBinding as CvvBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import tracking.SaveStatus
import listeners.FormValidationListener
import viewmodel.LoyaltyPointsViewModel

class CvvFragment : DataBindingFragment<CvvBinding>(R.layout.fragment_cvv) {

  /**
   * Resolved through Koin on first access; NONE skips synchronisation, so it is only to be read
   * from the main thread, as the lifecycle callbacks here do.
   */
  private val viewModel: LoyaltyPointsViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoyaltyPointsViewModel>() }

  private var pageView: View? = null

  private var form: FormValidation? = null
  /**
   * Assigned by showLoadingDialog during onPreViewCreated; reading it earlier throws
   * UninitializedPropertyAccessException, so onPostViewCreated relies on the pre-view step having
   * run.
   */
  lateinit var loadingDialog: AlertDialog

  override val contentTitleRes: Int
    get() = R.string.cvv_title

  override fun onPreViewCreated() {
    super.onPreViewCreated()
    showLoadingDialog()
    pageView = binding.layoutCvvPage

    (activity as? ShopActivity)?.shopWizard?.hide()

    // The form is wired before the card check below, so CVC validation still toggles the pay
    // button when no card is selected.
    setupCvvForm()

    // With no selected card the method stops here: the digits text keeps its layout value and the
    // pay button gets no click listener.
    val selectedCard = viewModel.selectedCard() ?: return
    binding.textCardDigits.text = getString(R.string.cvv_card_last_digits, selectedCard.last4Digits)
    binding.buttonPay.setOnClickListener { onPayClicked(selectedCard, it) }
  }

  override val shouldTrackScreen: Boolean
    get() = true

  override fun onPostViewCreated() {
    super.onPostViewCreated()
    val dialog = loadingDialog
    viewModel.order.observe(viewLifecycleOwner) { orderData ->
      dialog.setLoading(orderData is DataHolder.Loading)
      when (orderData) {
        is DataHolder.Loading -> {
          binding.buttonPay.isEnabled = false
        }

        is DataHolder.Fail -> {
          val error = orderData.e
          // If asApiError() yields null the comparison is null == 616, which is false, so such
          // errors take the generic failure branch.
          if (error.asApiError()?.errorCode?.toInt() == 616) {
            val apiError = error.asApiError()
            val context = requireContext()
            if (apiError != null) {
              context.showToast(
                context.localiseErrorCode(context.getErrorMessage(apiError))
                  ?: context.getErrorMessage(apiError),
                Toast.LENGTH_LONG
              )
            }

            val emailPhoneBottomSheet =
              childFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment")
            // The tag lookup stops a second verification sheet from stacking when 616 arrives
            // again while one is shown; a sheet already being removed is replaced.
            if (emailPhoneBottomSheet == null || emailPhoneBottomSheet.isRemoving) {
              val sheet =
                PhoneAndEmailVerificationBottomSheetFragment.newInstance(true)
              sheet.show(
                childFragmentManager,
                "EmailPhoneVerificationBottomSheetFragment"
              )
            }
            onResume()
          } else {
            // Loading disabled the button, so it comes back only if the current CVC still passes
            // validation.
            binding.buttonPay.isEnabled = binding.inputViewCvc.isValid()
            showFailedPayment()
          }
        }

        is DataHolder.Success -> {
          // A Success carrying null data neither stores the order nor navigates.
          orderData.data?.let { order ->
            viewModel.storeOrder(order)
            navigator.navigateTo(ThreeDsFragment.createInstance(), R.id.shop_container, null)
          }
        }
      }
    }
  }

  private fun setupCvvForm() {
    form = DefaultForm(lifecycle)
      .apply {
        addInput(binding.inputViewCvc)
        addValidationListener(object : FormValidationListener {
          override fun onValidChanged(isValid: Boolean) {
            // Besides the order observer, this listener is the only place that sets
            // buttonPay.isEnabled.
            binding.buttonPay.isEnabled =
              isValid
          }
        })
      }
  }

  private fun onPayClicked(selectedCard: CreditCard, view: View) {
    hideKeyboard()
    // An invalid CVC sends no payment request; the result of a sent request arrives through the
    // viewModel.order observer.
    if (binding.inputViewCvc.isValid()) {
      viewModel.payWithCard(selectedCard.paymentMethod, selectedCard.id, binding.inputViewCvc.input)
    }
    AnalyticsEvents.Event.CvvSaved()
      .setCvv(true, SaveStatus.saved)
      .track()
  }

  private fun showLoadingDialog() {
    val builder = AlertDialog.Builder(requireContext())
    val dialogView = layoutInflater.inflate(R.layout.dialog_loading, null)
    val imageIcon = dialogView.findViewById<ImageView>(R.id.imageIcon)
    imageIcon.context.glide().asGif().load(R.raw.loading).into(imageIcon)
    builder.setView(dialogView)
    // Not cancelable, so back or an outside tap cannot close it while an order is loading.
    builder.setCancelable(false)

    loadingDialog = builder.create()
    loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  private fun showFailedPayment() {
    // paymentError.value may be null; FailedPaymentFragment then reads an empty code and keeps its
    // default message.
    FailedPaymentFragment.newInstance(
      viewModel.paymentError.value
    )
      .show(
        childFragmentManager,
        "FailedPaymentFragment"
      )
  }

  companion object {
    fun newInstance() = CvvFragment()
  }
}
