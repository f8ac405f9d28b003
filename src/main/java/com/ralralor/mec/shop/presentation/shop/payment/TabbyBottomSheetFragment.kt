/*
 * Shows a bottom sheet that splits a product's price into dated installment rows and four
 * down-payment milestone rows, under a product header. When the sheet is bound, it observes the
 * view model's product details. On success it picks the discounted or regular price and asks the
 * view model to compute the monthly amount, total and three dates from it. It then builds the
 * installment rows, chooses icons and reminder text by price band, and copies those icons onto the
 * down-payment rows. The two adapters are attached in onViewCreated, and the dialog's sheet
 * background is made transparent once it is shown.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import installments.InstallmentAdapter
import installments.InstallmentAdapter as TabbyInstallmentAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.getCompatDrawable as buildDrawableFromBitmap
import com.ralralor.core.presentation.extensions.formatPrice as displayPrice
import com.ralralor.core.presentation.extensions.withDefaults as enableBackgroundLoader
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.glide as imageLoader
import com.ralralor.core.presentation.extensions.insertDrawable
import com.ralralor.core.presentation.extensions.withPlaceholder as placeHolderIcon
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.loadUrl as toImageRequest
import km.FragmentTabbyBottomSheetFragmentBinding as TabbyBottomSheetBinding
import errors.ApiErrorResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import android.text.SpannableString
import viewmodel.PcBuilderViewModel

class TabbyBottomSheetFragment : DataBindingSheetFragment<TabbyBottomSheetBinding>(LayoutIdConstants.fragment_tabby_bottom_sheet_fragment), LoadingCallback {
    private val viewModel: PcBuilderViewModel by viewModel()
    private var installmentsAdapter = TabbyInstallmentAdapter()
    /**
     * Both adapters are the same InstallmentAdapter type under two names: one lists the dated
     * payments, the other the down-payment milestones.
     */
    private var downPaymentAdapter = InstallmentAdapter()
    private var installments: MutableList<PaymentTabbyInstallments> = mutableListOf()
    private var downPaymentInstallments: MutableList<PaymentTabbyInstallments> = mutableListOf()
    /**
     * Holds drawable ids added by storeInstallmentIcons; the id at index i is given to
     * down-payment row i.
     */
    private val installmentIcons: MutableList<Int> = mutableListOf()
    /**
     * Set from the arguments in onCreate; it stays null when newInstance received a null sku.
     */
    private var productSku: String? = null

/**
 * Appends the four ids in argument order to what the list already holds; the observer reads
 * indexes 0 to 3.
 */
private fun storeInstallmentIcons(icon1: Int, icon2: Int, icon3: Int,  icon4: Int) {
    installmentIcons.add(icon1)
    installmentIcons.add(icon2)
    installmentIcons.add(icon3)
    installmentIcons.add(icon4)

}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the superclass builds a BottomSheetDialog; any other dialog type throws
        // ClassCastException here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Callback called after dialog shown
        dialog.setOnShowListener {
            // Deferred to show time so the sheet container is already in the dialog's view
            // hierarchy when it is looked up.
            setSheetTransparent(it)
        }
        return dialog
    }

/**
 * Replaces the list with four rows that carry only a label (today, then one, two and three
 * months); icons are added later by copy in the observer.
 */
private fun buildDownPayments() {
    downPaymentInstallments = mutableListOf(
        PaymentTabbyInstallments(
            installmentDate = getString(StringResources.shop_tabby_down_payments_today),
        ),
        PaymentTabbyInstallments(
            installmentDate = getString(StringResources.shop_tabby_down_payments_1_month),
        ),
        PaymentTabbyInstallments(
            installmentDate = getString(StringResources.shop_tabby_down_payments_2_month),
        ),
        PaymentTabbyInstallments(
            installmentDate = getString(StringResources.shop_tabby_down_payments_3_month),
        )
    )
}

/**
 * The !! on monthlyPayment and currency throws on null; the caller below passes 0.0 and "SAR"
 * fallbacks, so both are non-null there.
 */
private fun buildInstallments(
    monthlyPayment: Double?,
    finalPrice:Double?,
    firstInstallment: String,
    middleInstallment: String,
    lastInstallment: String,
    currency: String?
) {
    // The first row is today's payment with otherPayments 0.0; each of the three dated rows
    // repeats the monthly amount and carries finalPrice as otherPayments, e.g. monthly 250 and
    // final 1000 give (250, 0) then (250, 1000) three times.
    installments = mutableListOf(
        PaymentTabbyInstallments(
            installmentDate = getString(StringResources.shop_tabby_todays_payment),
            todayPayment = monthlyPayment!!,
            otherPayments = 0.0,
            currency = currency!!)
        ,
        PaymentTabbyInstallments(
            installmentDate = firstInstallment,
            todayPayment = monthlyPayment,
            otherPayments = finalPrice,
            currency = currency)
        ,
        PaymentTabbyInstallments(
            installmentDate = middleInstallment,
            todayPayment = monthlyPayment,
            otherPayments = finalPrice,
            currency = currency)
        ,
        PaymentTabbyInstallments(
            installmentDate = lastInstallment,
            todayPayment = monthlyPayment,
            otherPayments = finalPrice,
            currency = currency)
    )

            // A new list object is built on every call, so the adapter always receives a fresh
            // list.
            installmentsAdapter.submitList(installments)

}

    private fun setSheetTransparent(dialogInterface: DialogInterface) {
        val firstSheetDialog = dialogInterface as BottomSheetDialog //cast to bottom sheet
        //set transparent background
        val bottomSheet  = firstSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the design_bottom_sheet container is not found, the background is left unchanged.
        bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * This and the two loading callbacks have empty bodies, so Fail results cause no visible
     * change; loading is shown through progressBar in the observer instead.
     */
    override fun onError(errorResult: ApiErrorResult) {
    }

    override fun hideLoading() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Null when newInstance got a null sku, because the key is then never written.
            productSku = it.getString("product_sku")
        }
    }

    /**
     * The observer is tied to viewLifecycleOwner, so updates stop when the sheet's view is
     * destroyed.
     */
    override fun onSheetBound() {
        super.onSheetBound()
        val productDetails = viewModel.productDetailsHolder
        val loadProgress = binding.progressBar
        productDetails
            .observe(
                viewLifecycleOwner,
                Observer { holder ->
                    loadProgress.setLoadingVisibility(holder is DataHolder.Loading)
                    // Loading hides the list and the total text, Success shows them again, and
                    // Fail leaves them as they were.
                    when (holder) {
                        is DataHolder.Loading -> {
                            binding.apply {
                                recyclerViewTabbyInstallment.hide()
                                textViewTabbyInstallmentPrice.hide()
                            }
                        }
                        is DataHolder.Fail -> {
                            onError(holder.e)
                        }
                        is DataHolder.Success -> {
                            val data = holder.data
                            if (data != null) {
                // The discount price wins when present; if both are null, price stays null, which
                // skips the band choice and leaves the product price text null.
                val price = data.discountPrice?: data.price
                val currency = data.currency

                // Must run before the reads below, which take monthlyPayment, finalPrice and the
                // dates as the view model computed them from this price.
                viewModel.calculateInstallments(price)
                // Nulls become 0.0 here, so the non-null assertion in buildInstallments never sees
                // null from this path.
                val monthlyPayment = viewModel.monthlyPayment?.toDouble()?: 0.0
                val finalPrice = viewModel.finalPrice?.toDouble()?: 0.0
                val startDate = viewModel.firstInstallmentDate
                val middleDate = viewModel.middleInstallmentDate
                val finalDate = viewModel.lastInstallmentDate

                // The rows fall back to "SAR", but the header prices below still pass
                // data.currency unchanged.
                buildInstallments(monthlyPayment,finalPrice,startDate,middleDate,finalDate,currency ?: "SAR")
                val tabbyReminderDetails = binding
                if (price != null) {

                    // Installment icons and reminder text depend on the price range
                    when {
                         // Bands include their upper bound: 3000.0 is small, 3000.01 to 5000.0 is
                         // medium, 5000.01 and above is large, and any value up to 3000 (negatives
                         // included) is small.
                         price<= 3000.0 -> {
                             storeInstallmentIcons(DrawableResources.ic_tabby_small_1,
                                 DrawableResources.ic_tabby_small_2,
                                 DrawableResources.ic_tabby_small_3,
                                 DrawableResources.ic_tabby_small_4

                             )
                             tabbyReminderDetails.textViewTabbyReminder.text = getString(StringResources.shop_tabby_reminder_up_to_3000)
                        }
                        price > 3000.0 && price <= 5000.0 -> { storeInstallmentIcons(DrawableResources.ic_tabby_medium_1, DrawableResources.ic_tabby_medium_2, DrawableResources.ic_tabby_medium_3,DrawableResources.ic_tabby_medium_4)
                            tabbyReminderDetails.textViewTabbyReminder.text = getString(StringResources.shop_tabby_reminder_3000_to_5000)
                        }
                        else -> {
                            storeInstallmentIcons(DrawableResources.ic_tabby_large_1, DrawableResources.ic_tabby_large_2, DrawableResources.ic_tabby_large_3,DrawableResources.ic_tabby_large_4)
                            tabbyReminderDetails.textViewTabbyReminder.text= getString(StringResources.shop_tabby_reminder_above_5000)
                        }
                    }
                }
                    // Rebuilt on each success, so the copies always start from rows that have only
                    // a label.
                    buildDownPayments()
                    // Each down-payment row takes the icon at its own index. The list is filled only
                    // in the price branch above; without a price the rows have no icon.
                    val orderInstallments = downPaymentInstallments.mapIndexed { index, downPaymentInstallment ->
                        downPaymentInstallment.copy(icon = installmentIcons.getOrNull(index))
                    }
                    // The mapped copies form a new list; the rows built by buildDownPayments stay
                    // without icons.
                    downPaymentAdapter.submitList(orderInstallments)
                    binding.apply {
                        recyclerViewTabbyInstallment.show()
                        textViewTabbyInstallmentPrice.show()
                        // A null price sets the text to null.
                        textViewProductPrice.text = price?.displayPrice(data.currency, true)
                        // The total shown is the view model's finalPrice, not the product price; a
                        // null finalPrice passes null as the format argument.
                        textViewTabbyInstallmentPrice.text = getString(
                            StringResources.shop_tabby_installment_price,
                            viewModel.finalPrice?.displayPrice(data.currency)
                        )
                        textViewProductName.text = data.name

                        // this@with is the ImageView, so the request loads the product image into
                        // it and shows the placeholder colour until it arrives.
                        with(imageViewProduct) {
                            context.imageLoader()
                                .toImageRequest(data.image)
                                .enableBackgroundLoader()
                                .placeHolderIcon(requireContext(), ColorResources.image_placeholder)
                                .into(this@with)
                        }
                    }
                            }
                        }
                    }
                }
            )
    }

    override fun showLoading() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inline drawable cannot be built from the resource.
        val rupeeDrawable = requireContext().buildDrawableFromBitmap(
            DrawableResources.ic_tabby_inline
        )!!
        val howItWorksText = getString(StringResources.shop_pdp_tabby_how_it_works)
        val rupeeSymbolText = SpannableString(howItWorksText)
        // The "x" in the text is replaced by the drawable
        rupeeSymbolText.insertDrawable(
            rupeeDrawable,
            howItWorksText.indexOf("x"),
            howItWorksText.indexOf("x") + 1,
            requireContext()
        )
        // indexOf finds the first "x" only, so any later "x" in the text stays as plain text.
        binding.textViewHowItWorks.text = rupeeSymbolText
        // Adapters are attached before any data arrives; the lists the observer submits later fill
        // them.
        binding.apply {
            recyclerViewTabbyInstallment.show()
            recyclerViewTabbyInstallment.adapter = installmentsAdapter
            buttonClose.setOnClickListener { dismiss() }
            recyclerViewDownPayments.adapter = downPaymentAdapter
        }
    }

    companion object {
        /**
         * A Bundle is always attached, even an empty one, so arguments is non-null in onCreate.
         */
        fun newInstance(productSku: String?): TabbyBottomSheetFragment {
            val fragment = TabbyBottomSheetFragment()
            val args = Bundle().apply {
                productSku?.let { putString("product_sku", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }

}
