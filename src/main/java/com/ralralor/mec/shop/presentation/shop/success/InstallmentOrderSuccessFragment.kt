/*
 * Shows the order confirmation screen for an installment order and lets the user save a one-page
 * PDF receipt. onCreate copies the fragment arguments into fields, and onPreViewCreated then fills
 * the view from those fields. The fill step picks the Tamara layout when a Tamara installment was
 * passed, and the Tabby layout otherwise. Both layout paths set formattedTotal, which savePdf
 * later prints. The download button runs a write-permission request, then a read-permission
 * request, then savePdf, which ends by calling openPdf.
 */
package com.ralralor.mec.shop.presentation.shop.success

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.ralralor.core.domain.model.shop.PaymentTabbyInstallments
import com.ralralor.core.domain.model.shop.PaymentTamaraInstallment
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.core.presentation.extensions.color as getColorCompat
import com.ralralor.core.presentation.extensions.hideView
import com.ralralor.core.presentation.extensions.showToast as showSnackBar
import com.ralralor.core.presentation.extensions.show as showView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import installments.InstallmentAdapter
import com.ralralor.mec.R.color as ColorResources
import com.ralralor.mec.R.drawable as DrawableResources
import com.ralralor.mec.R.id as IdRes
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.menu as MenuResources
import com.ralralor.mec.R.string as StringResources

import km.FragmentTabbyOrderSuccessFragmentBinding as FragmentInstallmentOrderSuccessBinding

class InstallmentOrderSuccessFragment :
    DataBindingFragment<FragmentInstallmentOrderSuccessBinding>(LayoutIdConstants.fragment_tabby_order_success_fragment) {

    override val contentTitleRes: Int = StringResources.installmentOrderSuccessTitle

    override val menuRes: Int = MenuResources.menu_installment_order_success

    /**
     * Filled only from the arguments in onCreate. When it is non-null, the Tamara layout wins over
     * any Tabby list that was also passed.
     */
    private var tamaraInstallment: PaymentTamaraInstallment? = null
    /**
     * Bundle.getDouble returns 0.0 for a missing key, so this is 0.0 rather than null whenever
     * arguments exist but no price was put.
     */
    private var price: Double? = null
    /**
     * Written only by the two bind methods; savePdf prints it twice, on the total row and the
     * total-amount row.
     */
    private var formattedTotal: String? = null
    /**
     * Used both as the PDF title argument and as the PDF file name, so savePdf and openPdf point
     * at the same file only while this stays unchanged.
     */
    private var orderSuccessId: String? = null
    private val adapter by lazy { InstallmentAdapter() }
    /**
     * Cleared and refilled with exactly four drawables on every Tabby bind; the installment list
     * looks these up by position.
     */
    private val iconResIds = mutableListOf<Int>()
    private var tabbyInstallments: List<PaymentTabbyInstallments> = mutableListOf()
    /**
     * Assigned only in bindTabbyInstallments, so the Tamara path never touches it.
     */
    private lateinit var lastItem: PaymentTabbyInstallments

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // The choice rests only on whether a Tamara installment arrived in the arguments; the
        // Tabby path runs even if its list is empty.
        if (tamaraInstallment != null)
            bindTamaraInstallments()
        else
            bindTabbyInstallments()

        setupDownloadButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match the ones written in newInstance; without arguments every field keeps its
        // default.
        arguments?.apply {
            tabbyInstallments =
                (getParcelableArrayList<PaymentTabbyInstallments>("tabby_installments")
                    ?: listOf()).toMutableList()

            tamaraInstallment = getParcelable("tamara_installments")

            price = getDouble("price")

            orderSuccessId = getString("order_success_id")
        }
    }

    /**
     * Called once per Tabby bind after the clear, so the list holds the four icons of one price
     * tier in row order.
     */
    private fun addIconIds(icon1: Int, icon2: Int, icon3: Int, icon4: Int) {
        iconResIds.add(icon1)
        iconResIds.add(icon2)
        iconResIds.add(icon3)
        iconResIds.add(icon4)
    }

    private fun setupDownloadButton() {
        // Permission launchers are created as property initializers because
        // registerForActivityResult must be called before the fragment reaches the started state.
        binding.downloadButton.setOnClickListener {
            writeRequestLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    // Write permission is asked first, then read permission, then the PDF is saved
    private val writeRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { apply ->
            if (apply)
                readRequestLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            else {
                requireContext().showSnackBar("Permission Denied")
            }
        }

    /**
     * Runs only after write permission was granted; a denial at either step shows the message and
     * stops the chain.
     */
    private val readRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { apply ->
            if (apply) {
                savePdf()
            } else {
                requireContext().showSnackBar("Permission Denied")
            }
        }

    private fun savePdf() {
        //get screen size
        val metrics = requireContext().resources.displayMetrics
        // The PDF page takes the screen's pixel size, so the right-hand column at width - 250
        // shifts with the device width.
        val hight = metrics.heightPixels
        val width = metrics.widthPixels

        val pdfDocument = PdfDocument()

        val paint = Paint()
        val paintHeader = Paint()
        val paintBody = Paint()

        val pageInfo = PdfDocument.PageInfo.Builder(width, hight, 1).create()
        val myPage = pdfDocument.startPage(pageInfo)
        val canvas = myPage.canvas

        //set up paint to write header
        paintHeader.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        paintHeader.textSize = 50F
        paintHeader.color = ContextCompat.getColor(requireContext(), ColorResources.primary)

        //set up paint to write
        paintBody.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        paintBody.textSize = 30F
        paintBody.color = ContextCompat.getColor(requireContext(), ColorResources.primary)

        // Header sits at y 150; body rows follow at y 250, 330 and 410, with a divider drawn
        // between 360 and 365.
        canvas.drawText(getString(StringResources.pdfOrderTitle, orderSuccessId), 50F, 150F, paintHeader)

        canvas.drawText(getString(StringResources.pdfTotalLabel), 70F, 250F, paintBody)
        // For a 1080-pixel-wide screen, values start at x 830 while labels start at x 70.
        canvas.drawText(formattedTotal.toString(), width - 250F, 250F, paintBody)

        canvas.drawText(getString(StringResources.pdfPaymentMethodLabel), 70F, 330F, paintBody)
        canvas.drawText(getString(StringResources.pdfPaymentMethodLabel), 70F, 330F, paintBody)
        canvas.drawText(getString(StringResources.pdfPaymentMethodValue), width - 250F, 330F, paintBody)

        canvas.drawLine(60F, 360F, width - 70F, 365F, paint) //y for line

        canvas.drawText(getString(StringResources.pdfTotalAmountLabel), 70F, 410F, paintBody)
        canvas.drawText(formattedTotal.toString(), width - 250F, 410F, paintBody)

        pdfDocument.finishPage(myPage)

        //save pdf in file and open
        val downloadDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The leading separator still resolves inside the Downloads folder; an id of 123 gives
        // Downloads/123.pdf.
        val file = File(downloadDirectory, File.separator + orderSuccessId + ".pdf")

        try {
            // An existing file with the same name is left as it is, so a second tap reopens the
            // first receipt instead of redrawing it.
            if (!file.exists())
                FileOutputStream(file).use { pdfDocument.writeTo(it) }

        } catch (e: IOException) {
            e.printStackTrace()
            // Removes a partly written file so openPdf does not find a broken PDF under the
            // expected name.
            file.delete()
        }
        pdfDocument.close()
        // openPdf runs even after a write failure; its own existence check decides whether a
        // viewer opens or a message shows.
        openPdf()
    }

    private fun openPdf() {
        val downloadDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        // Rebuilds the same path savePdf used instead of receiving it, so both must keep the same
        // naming.
        val file = File(downloadDirectory, File.separator + orderSuccessId + ".pdf")
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_VIEW)

            // The authority is the package name plus ".provider"; it has to match a FileProvider
            // declared for this app, or getUriForFile throws.
            val uriPdfPath = FileProvider.getUriForFile(
                requireContext(),
                requireContext().applicationContext.packageName + ".provider",
                file,
            )

            intent.setDataAndType(uriPdfPath, "application/pdf")
            // Keeps the viewer activity out of the back stack; the next line adds the grant that
            // lets the chosen app read the content URI.
            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Wrapping the view intent in a chooser lets the user pick among installed PDF
            // viewers.
            val intent4 = Intent.createChooser(intent, "Open File")

            try {
                startActivity(intent4)

            } catch (e: ActivityNotFoundException) {
            }
        } else {
            requireContext().showSnackBar("File path is incorrect.")
        }
    }

    /**
     * Precondition: the Tabby list is non-empty, because last() throws on an empty list. It also
     * needs at most four entries, since each row reads iconResIds by its index.
     */
    private fun bindTabbyInstallments() {
        iconResIds.clear()
        // The last installment supplies the currency and today's payment used for the whole
        // screen.
        lastItem = tabbyInstallments.last()
        binding.apply {
            ivTamaraLogo2.setImageResource(DrawableResources.tabby_logo)
            ivTamaraLogo.setImageResource(DrawableResources.tabby_logo)
            totalInstallmentTitle.text = getString(StringResources.installmentsCountFormat, 3)
            textViewDownpayment.showView()
            recyclerViewTabbyInstallment.showView()
            constraintLayoutTamaraInstallments.hideView()
            cardTabby.setCardBackgroundColor(requireContext().getColorCompat(ColorResources.primary))
            cardTabby.strokeColor = requireContext().getColorCompat(ColorResources.tabbyCardStroke)
            cardTabby.strokeWidth = 2
            // Everything inside, including the adapter hookup and the icon tier, is skipped when
            // price is null, which leaves iconResIds empty.
            price?.let { price ->
                formattedTotal = price.formatPrice(
                    lastItem.currency,
                )

                tabbyTotalPriceTxt.text = formattedTotal
                tamaraTotalPriceTxt.text = formattedTotal
                todayPriceTxt.text = lastItem.todayPayment?.formatPrice(
                    lastItem.currency,
                )
                todayPriceTxt.apply {
                    setTextColor(requireContext().getColorCompat(ColorResources.tabbyTodayPrice))
                    typeface = Typeface.DEFAULT
                }

                // Tiers by order total: 3000 falls in the low tier, 3000.01 and 5000 fall in the
                // middle tier, and 5000.5 falls in the high tier.
                if (price <= 3000) {
                    textViewDownpayment.text = getString(StringResources.downpaymentUpTo3000)
                    addIconIds(
                        DrawableResources.installment_low_tier_1,
                        DrawableResources.installment_low_tier_2,
                        DrawableResources.installment_low_tier_3,
                        DrawableResources.installment_low_tier_4
                    )
                } else if (price > 3000 && price <= 5000) {
                    textViewDownpayment.text = getString(StringResources.downpaymentUpTo5000)
                    addIconIds(
                        DrawableResources.installment_mid_tier_1,
                        DrawableResources.installment_mid_tier_2,
                        DrawableResources.installment_mid_tier_3,
                        DrawableResources.installment_mid_tier_4
                    )
                } else {
                    textViewDownpayment.text = getString(StringResources.downpaymentAbove5000)
                    addIconIds(
                        DrawableResources.installment_high_tier_1,
                        DrawableResources.installment_high_tier_2,
                        DrawableResources.installment_high_tier_3,
                        DrawableResources.installment_high_tier_4
                    )
                }

                recyclerViewTabbyInstallment.adapter = adapter
            }
        }

        // Submitted outside the price block, so the rows rely on icons added above.
        adapter.submitList(tabbyInstallments.mapIndexed { index, installment ->
            if (index == 0)
                // The first row is rebuilt with positional arguments: the done label, the last
                // item's today payment, 0.0, the last item's currency, and the first icon. Other
                // rows keep their data and only gain an icon.
                installment.copy(
                    getString(StringResources.paymentOptionTabbyDone),
                    lastItem.todayPayment,
                    0.0,
                    lastItem.currency,
                    iconResIds[index]
                )
            else
                installment.copy(icon = iconResIds[index])
        })
    }

    /**
     * Tamara uses fixed views instead of the list: the three price fields all show the same
     * formatted installment price, and two due dates come from the model.
     */
    private fun bindTamaraInstallments() {
        binding.apply {
            ivTamaraLogo2.setImageResource(DrawableResources.tamara_logo)
            ivTamaraLogo.setImageResource(DrawableResources.tamara_logo)
            totalInstallmentTitle.text = getString(StringResources.installmentsCountFormat, 2)
            textViewDownpayment.hideView()
            recyclerViewTabbyInstallment.hideView()
            constraintLayoutTamaraInstallments.showView()
            cardTabby.setCardBackgroundColor(requireContext().getColorCompat(ColorResources.tamaraCardBackground))
            cardTabby.strokeColor = requireContext().getColorCompat(ColorResources.tamaraCardStroke)
            cardTabby.strokeWidth = 1
            tamaraInstallment?.let { tamaraInstallment ->
                formattedTotal = price?.formatPrice(tamaraInstallment.currency)

                tabbyTotalPriceTxt.text = formattedTotal
                tamaraTotalPriceTxt.text = formattedTotal

                firstInstallmentDateTxt.text = tamaraInstallment.firstInstallmentDate
                secondInstallmentDateTxt.text = tamaraInstallment.secondInstallmentDate

                val installmentPrice = tamaraInstallment.installmentPrice?.formatPrice(
                    tamaraInstallment.currency,
                    true
                )

                todayPriceTxt.apply {
                    text = installmentPrice
                    setTextColor(requireContext().getColorCompat(ColorResources.tamaraInstallmentPrice))
                }
                tamaraPrice1Txt.text = installmentPrice
                tamaraPrice2Txt.text = installmentPrice
                tamaraPrice3Txt.text = installmentPrice
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close action leaves the screen through the app's navigation controller and consumes
        // the event; other items go to the default handling.
        if (item.itemId == IdRes.actionClose) {
            navigationController.navigateBack()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Null arguments are not put, so onCreate later reads null for them and 0.0 for a missing
         * price.
         */
        fun newInstance(
            tabbyInstallments: ArrayList<PaymentTabbyInstallments?>?,
            tamaraInstallment: PaymentTamaraInstallment?,
            price: Double?,
            orderSuccessId: String?,
        ): InstallmentOrderSuccessFragment {
            val fragment = InstallmentOrderSuccessFragment()
            fragment.arguments =
                Bundle().apply {
                    tabbyInstallments?.let {
                        putParcelableArrayList("tabby_installments", it)
                    }
                    tamaraInstallment?.let {
                        putParcelable("tamara_installments", it)
                    }
                    price?.let {
                        putDouble("price", it)
                    }
                    orderSuccessId?.let {
                        putString("order_success_id", it)
                    }
                }
            return fragment
        }
    }
}
