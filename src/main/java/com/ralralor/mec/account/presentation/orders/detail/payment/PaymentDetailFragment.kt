/*
 * Shows an order's payment breakdown and payment method, and can turn the same breakdown into a
 * PDF that is handed to a share chooser. The breakdown has a product amount, an optional wallet,
 * cash-on-delivery fee, shipment and discount, and a total. createInstance stores the detail as a
 * Parcelable under "payment-detail". onViewCreated reads it back into orderPaymentDetail and only
 * then calls bindPaymentDetails to fill the views. The print button runs printReceipt, which
 * builds HTML from the same fields and hands it to ReceiptPrinter. PrintCallback then hides the
 * progress bar and either shows a failure toast or passes the written file to shareFile.
 */
package com.ralralor.mec.account.presentation.orders.detail.payment

import args.OrderPaymentDetailArg
import args.PaymentArg
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import com.ralralor.core.domain.model.shop.order.OrderPaymentDetailDto
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.show
import com.ralralor.core.presentation.extensions.showToast
import payment.CardIcons
import payment.ReceiptPrinter
import ui.ValueChecks
import com.ralralor.mec.R.id as ItemIds
import com.ralralor.mec.R.layout as LayoutIds
import com.ralralor.mec.R.menu as MenuIds
import com.ralralor.mec.R.string as StringIds
import xk.FragmentPaymentDetailBinding
import java.io.File
import java.lang.ref.WeakReference

class PaymentDetailFragment : DataBindingFragment<FragmentPaymentDetailBinding>(LayoutIds.fragment_payment_detail) {

    /**
     * paymentArg keeps whatever arrived in the arguments. orderPaymentDetail is non-null only when
     * that argument is an OrderPaymentDetailArg, so any other PaymentArg leaves every amount
     * unset.
     */
    private var paymentArg: PaymentArg? = null
    private var orderPaymentDetail: OrderPaymentDetailDto? = null

    override val menuRes: Int = MenuIds.payment_detail
    override val contentTitleRes: Int = StringIds.PAYMENT_DETAIL_TITLE

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // The listener exists before onViewCreated reads the arguments; a click while
        // orderPaymentDetail is still null just returns from printReceipt.
        binding.printButton.setOnClickListener { view -> printReceipt(view.context) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the BACK item is consumed here; every other menu item falls through to the base
        // class.
        if (item.itemId == ItemIds.BACK) {
            navigationController.navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one written in createInstance. Missing arguments or a
        // non-PaymentArg value leave both fields null.
        paymentArg = arguments?.getParcelable("payment-detail") as? PaymentArg
        orderPaymentDetail = (paymentArg as? OrderPaymentDetailArg)?.detail()
        bindPaymentDetails()
    }

    private fun showCardIcon(cardType: String?) {
        // Card rows always request the mini icon variant.
        val iconRes = CardIcons.iconFor(cardType, useMini = true)
        binding.cardIcon.setImageResource(iconRes)
        binding.cardIcon.show()
    }

    private fun printReceipt(context: Context?) {
        val orderNumber = orderPaymentDetail?.incrementId ?: return
        binding.progressBarContent.show()
        // The order number is required: a null detail or a null incrementId returns above before any
        // printing starts. The progress bar shown above is hidden again by PrintCallback on both
        // success and error.
        ReceiptPrinter(WeakReference(context))
            .setOrderNumber(orderNumber)
            .setIncludeHeader(false)
            .setFooter(null)
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setHtml(buildReceiptHtml())
            .setCallback(PrintCallback(this))
            .start()
    }

    /**
     * Emits one paragraph per row, with the label on the left and the amount floated right. Rows
     * are added in the same order and under the same ValueChecks conditions as bindPaymentDetails,
     * so the printout lists the rows the screen shows. The product row is always written, and the
     * total sits between two horizontal rules.
     */
    private fun buildReceiptHtml(): String {
        val productLabel = getString(StringIds.PRODUCT_AMOUNT_LABEL)
        val productStr = orderPaymentDetail?.let { d ->
            formatPrice(d.productAmount, d.currency)
        }
        var html = buildString {
            append("<!DOCTYPE html>\n<html>\n<body>\n")
            append("<p>$productLabel<span style=\"float:right\">$productStr</span></p>\n")
            if (!ValueChecks.isNullValue(orderPaymentDetail?.walletAmount)) {
                val walletLabel = getString(StringIds.WALLET_LABEL)
                // The wallet amount is negated so it reads as a deduction; for example, a
                // walletAmount of 15.0 is formatted as -15.0 in the order's currency.
                val walletStr = formatPrice((orderPaymentDetail?.walletAmount!! * -1), orderPaymentDetail?.currency)
                append("<p>$walletLabel<span style=\"float:right\">$walletStr</span></p>\n")
            }
            if (!ValueChecks.isNullValue(orderPaymentDetail?.codFee)) {
                val walletLabel = getString(StringIds.COD_FEE_LABEL)
                val walletStr = orderPaymentDetail?.let { d -> d.codFee?.let { formatPrice(it, d.currency) } }
                append("<p>$walletLabel<span style=\"float:right\">$walletStr</span></p>\n")
            }
            if (!ValueChecks.isNullValue(orderPaymentDetail?.shipmentAmount)) {
                val shipmentLabel = getString(StringIds.SHIPMENT_LABEL)
                val shipmentStr = orderPaymentDetail?.let { d -> d.shipmentAmount?.let { formatPrice(it, d.currency) } }
                append("<p>$shipmentLabel<span style=\"float:right\">$shipmentStr</span></p>\n")
            }
            if (!ValueChecks.isNullValue(orderPaymentDetail?.discountAmount)) {
                val discountLabel = getString(StringIds.DISCOUNT_LABEL)
                val discountStr = orderPaymentDetail?.let { d -> d.discountAmount?.let { formatPrice(it, d.currency) } }
                append("<p>$discountLabel<span style=\"float:right\">$discountStr</span></p>\n")
            }
            val totalLabel = getString(StringIds.TOTAL_LABEL)
            val totalStr = orderPaymentDetail?.let { d -> d.totalAmount?.let { formatPrice(it, d.currency) } }
            append("<hr>\n<p>$totalLabel<span style=\"float:right\">$totalStr</span></p>\n<hr>\n")
            append("</body>\n</html>\n")
        }
        return html
    }

    /**
     * with makes the nullable detail the receiver, but only the product line uses it; the other
     * rows read orderPaymentDetail directly.
     */
    private fun bindPaymentDetails() = with(orderPaymentDetail) {
        binding.productAmount.text = this?.let { formatPrice(it.productAmount, it.currency) }

        // Each optional row follows the same rule: it is hidden when isNullValue reports its
        // amount, and otherwise its text is set and it is shown.
        if (ValueChecks.isNullValue(orderPaymentDetail?.walletAmount)) {
            binding.productWalletTitle.hide()
            binding.walletAmount.hide()
            binding.walletTextWrapper.hide()
        } else {
            // The wallet amount is negated here as on the receipt, so screen and PDF show the same
            // sign.
            binding.walletAmount.text = formatPrice((orderPaymentDetail?.walletAmount!! * -1), orderPaymentDetail?.currency)
            binding.walletTextWrapper.show()
        }

        if (ValueChecks.isNullValue(orderPaymentDetail?.codFee)) {
            binding.codFeeTitle.hide()
            binding.codFeeAmount.hide()
        } else {
            binding.codFeeAmount.text = orderPaymentDetail?.let { d -> d.codFee?.let { formatPrice(it, d.currency) } }
            binding.codFeeAmount.show()
        }

        if (ValueChecks.isNullValue(orderPaymentDetail?.shipmentAmount)) {
            binding.productShipmentTitle.hide()
            binding.shipmentAmount.hide()
        } else {
            binding.shipmentAmount.text = orderPaymentDetail?.let { d -> d.shipmentAmount?.let { formatPrice(it, d.currency) } }
            binding.shipmentAmount.show()
        }

        if (ValueChecks.isNullValue(orderPaymentDetail?.discountAmount)) {
            binding.productDiscountTitle.hide()
            binding.discountAmount.hide()
        } else {
            binding.discountAmount.text = orderPaymentDetail?.let { d -> d.discountAmount?.let { formatPrice(it, d.currency) } }
            binding.productDiscountTitle.show()
            binding.discountAmount.show()
        }

        binding.totalAmount.text = orderPaymentDetail?.let { d -> d.totalAmount?.let { formatPrice(it, d.currency) } }

        // The last-four line and card icon appear only when both the card type and last4Digits are
        // present. Otherwise the method message is shown, plus an icon looked up from the method
        // string when that string is non-null.
        val last4 = orderPaymentDetail?.last4Digits
        val cardType = orderPaymentDetail?.cardType
        if (cardType != null && last4 != null) {
            binding.las4Digits.text = getString(StringIds.LAST4_FORMAT, last4)
            binding.las4Digits.show()
            showCardIcon(cardType)
        } else {
            binding.linearPaymentMethod.show()
            binding.paymentMethodMessage.text = orderPaymentDetail?.message
            binding.paymentMethodMessage.show()
            if (orderPaymentDetail?.method != null) {
                binding.methodIcon.setImageResource(CardIcons.iconFor(orderPaymentDetail?.method, useMini = true))
                binding.methodIcon.show()
            }
        }
    }

    /**
     * Both outcomes hide the progress bar that printReceipt showed. onError ignores errorMsg and
     * shows a fixed localized message, only while the fragment still has an activity.
     */
    class PrintCallback(private val fragment: PaymentDetailFragment) : ReceiptPrinter.Callback {

        override fun onError(errorMsg: String) {
            fragment.binding.progressBarContent.hideView()
            fragment.activity?.run {
                showToast(getString(StringIds.PDF_FAIL_MESSAGE))
            }
        }

        override fun onSuccess(filePath: String) {
            fragment.binding.progressBarContent.hideView()
            fragment.shareFile(filePath)
        }

    }

    /**
     * Does nothing when the fragment is detached. Otherwise it wraps the file in a content URI
     * from FileProvider under the authority "<applicationId>.provider". getUriForFile throws
     * IllegalArgumentException if no provider with that authority covers the path.
     */
    private fun shareFile(filePath: String) {
        activity?.let { context ->
            val shareFile = File(filePath)
            val sendIntent = Intent(Intent.ACTION_SEND)
            // Assigning flags replaces any earlier value. The read grant is therefore added
            // afterwards with addFlags so that the receiving app can open the URI; reversing the
            // order would drop the grant.
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            sendIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, "${context.applicationContext.packageName}.provider", shareFile)
            )
            sendIntent.type = "application/pdf"
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(sendIntent)
        }
    }

    companion object {
        /**
         * A null paymentArg is stored as is, which leaves orderPaymentDetail null after
         * onViewCreated.
         */
        fun createInstance(paymentArg: PaymentArg?): PaymentDetailFragment = PaymentDetailFragment().apply {
            arguments = Bundle().apply {
                putParcelable("payment-detail", paymentArg)
            }
        }
    }
}
