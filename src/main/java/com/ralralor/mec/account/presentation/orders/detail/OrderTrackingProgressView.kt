/*
 * Draws an eight-step shipment tracker, with one shipment status for each step. setProgressData
 * stores the list and works out the furthest dated step. It then repaints the step icons, the
 * connector icons, the date texts and the titles from that step. Last, it shows or hides the
 * eighth step, depending on whether the final status has a date. The helpers read lastLevel, so it
 * must be computed before any of them run.
 */
package com.ralralor.mec.account.presentation.orders.detail

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralralor.core.domain.model.shop.order.ShipmentStatus
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.show
import com.ralralor.mec.R.color as ColorIds
import com.ralralor.mec.R.drawable as DrawableIds
import com.ralralor.mec.R.string as StringIds
import xk.LayoutTrackingProgressViewBinding as ViewOrderTrackingProgressBinding
import java.text.SimpleDateFormat
import java.util.TimeZone

class OrderTrackingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until data arrives. After that it is true only when the final status carries a date.
     */
    private var hasCreatedAt: Boolean? = null

    /**
     * The 1-based current step. It stays 0 until setProgressData runs.
     */
    private var lastLevel = 0

    private var shipmentStatuses: List<ShipmentStatus> = listOf()

    /**
     * Inflates the layout and attaches it to this view during construction.
     */
    private val binding = ViewOrderTrackingProgressBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * An empty list is ignored and leaves the previous drawing in place. The label loops read
     * indices 0 to 7, so the list is expected to hold at least eight statuses.
     */
    fun setProgressData(shipmentStatuses: List<ShipmentStatus>) {
        if (shipmentStatuses.isEmpty()) {
            return
        }
        this.shipmentStatuses = shipmentStatuses
        updateLastLevel()
        // Runs after updateLastLevel because it reads lastLevel to colour the seventh title.
        updateStatusLabels()
        hasCreatedAt = shipmentStatuses.last().createdAt.isNullOrEmpty().not()
        updateLevel7Visibility()
    }

    /**
     * Step eight and the connector leading to it appear only when the last status is dated. A flag
     * that is still null also hides them.
     */
    private fun updateLevel7Visibility() {
        if (hasCreatedAt == true) {
            binding.imageViewProgressLevel6.show()
            binding.imageViewLevel7.show()
            binding.textViewLevel7Title.show()
            binding.textViewLevel7Detail.show()
        } else {
            binding.imageViewProgressLevel6.hide()
            binding.imageViewLevel7.hide()
            binding.textViewLevel7Title.hide()
            binding.textViewLevel7Detail.hide()
        }
    }

    private fun updateLastLevel() {
        // This is the 1-based position of the last dated status, or 1 when none is dated. Undated
        // gaps before it are still counted, so dates at 0, 1 and 4 give 5.
        lastLevel = (shipmentStatuses.indexOfLast { it.createdAt.isNullOrEmpty().not() } + 1).coerceAtLeast(1)
        updateLevel8Icons()
        updateLevelIcons()
        updateDateLabels()
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatDate(index: Int): String? {
        val date = when {
            shipmentStatuses[index].createdAt.isNullOrEmpty().not() -> {
                // Parses the timestamp as UTC in the fixed pattern with a literal Z, and a string
                // in any other form makes parse throw ParseException. The output uses the device's
                // default zone and locale, so the weekday shown can differ from the UTC day.
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(shipmentStatuses[index].createdAt)
            }
            // Undated levels before the last reached one show that level's date
            shipmentStatuses[lastLevel - 1].createdAt.isNullOrEmpty().not() && index < lastLevel && shipmentStatuses[index].createdAt.isNullOrEmpty() -> {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(shipmentStatuses[lastLevel - 1].createdAt)
            }
            else -> {
                // Steps after the last dated one get null, so their labels keep their previous
                // text.
                null
            }
        }
        return date?.let { SimpleDateFormat("EEEE, MMMM dd").format(it) }
    }

    private fun updateLevelIcons() {
        val stateIcons = listOf(
            binding.imageViewProgressLevel0,
            binding.imageViewProgressLevel1,
            binding.imageViewProgressLevel2,
            binding.imageViewProgressLevel3,
            binding.imageViewProgressLevel4,
            binding.imageViewProgressLevel5,
            binding.imageViewProgressLevel6
        )

        // With lastLevel 3, connectors 0 and 1 become passed and takeLast(5) marks connectors 2 to
        // 6 as pending, which covers all seven.
        stateIcons.take(lastLevel - 1).forEach { icon ->
            icon.setImageResource(DrawableIds.progress_passed)
        }

        stateIcons.takeLast(8 - lastLevel).forEach { icon ->
            icon.setImageResource(DrawableIds.progress_mid)
        }
    }

    private fun updateLevel8Icons() {
        val stateIcons = listOf(
            binding.imageViewLevel0,
            binding.imageViewLevel1,
            binding.imageViewLevel2,
            binding.imageViewLevel3,
            binding.imageViewLevel4,
            binding.imageViewLevel5,
            binding.imageViewLevel6,
            binding.imageViewLevel7,
        )

        // With lastLevel 3, icons 0 and 1 are passed, icon 2 is current and icons 3 to 7 are not
        // passed.
        val passedIcons = stateIcons.take(lastLevel - 1)
        val currentIcon = stateIcons[lastLevel - 1]
        val notPassedIcons = stateIcons.takeLast(8 - lastLevel)

        passedIcons.forEach { icon ->
            icon.setImageResource(DrawableIds.ic_progress_level_passed)
        }

        currentIcon.setImageResource(DrawableIds.ic_progress_level_current)

        notPassedIcons.forEach { icon ->
            icon.setImageResource(DrawableIds.ic_progress_level_not_passed)
        }

        // When nothing past the first status is dated, the first step is drawn as passed instead
        // of current.
        if (lastLevel == 1) binding.imageViewLevel0.setImageResource(DrawableIds.ic_progress_level_passed)
    }

    private fun updateDateLabels() {
        val dateLabels = listOf(
            binding.textViewLevel0Detail,
            binding.textViewLevel1Detail,
            binding.textViewLevel2Detail,
            binding.textViewLevel3Detail,
            binding.textViewLevel4Detail,
            binding.textViewLevel5Detail,
            binding.textViewLevel6Detail,
            binding.textViewLevel7Detail
        )

        val dLabels = listOf(
            StringIds.shipment_1,
            StringIds.shipment_2,
            StringIds.shipment_3,
            StringIds.shipment_4,
            StringIds.shipment_5,
            StringIds.shipment_6,
            StringIds.shipment_7,
            StringIds.shipment_8
        )

        for (index in 0..7) {
            // Each shipment string resource takes the formatted date as its argument.
            formatDate(index)?.let { dateLabels[index].text = resources.getString(dLabels[index], it) }
        }
    }

    private fun updateStatusLabels() {
        val statusLabels = listOf(
            binding.textViewLevel0Title,
            binding.textViewLevel1Title,
            binding.textViewLevel2Title,
            binding.textViewLevel3Title,
            binding.textViewLevel4Title,
            binding.textViewLevel5Title,
            binding.textViewLevel6Title,
            binding.textViewLevel7Title
        )

        for (index in 0..7) {
            // The type is used as a string resource id and must be non-null, or the !! throws.
            statusLabels[index].text = resources.getString(shipmentStatuses[index].status?.type!!)
        }

        // Highlights the seventh title only when the seventh step is the current one.
        if (lastLevel == 7) {
            binding.textViewLevel6Title.setTextColor(ContextCompat.getColor(context, ColorIds.orange))
        }
    }

    companion object
}
