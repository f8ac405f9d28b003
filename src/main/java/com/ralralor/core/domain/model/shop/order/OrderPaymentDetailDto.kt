/*
 * Carries one shop order's payment breakdown (amounts, currency, card and method text) in a form
 * that can be passed between Android components as a Parcelable. provideOrderPaymentDetail builds
 * it from an OrderItem, using 0.0 when subtotal, wallet or tax are missing, while other amounts
 * may stay null. writeToParcel and the protected Parcel constructor form one wire format, so both
 * must keep the same field order and the same null flags.
 */
package com.ralralor.core.domain.model.shop.order

import android.os.Parcel
import android.os.Parcelable

/**
 * The 0.0 defaults apply only when a caller leaves an argument out; provideOrderPaymentDetail
 * passes every argument, so codFee, shipmentAmount, discountAmount and totalAmount can still be
 * null.
 */
data class OrderPaymentDetailDto(
    var incrementId: String?,
    var currency: String?,
    val productAmount: Double,
    val walletAmount: Double = 0.0,
    val codFee: Double? = 0.0,
    val shipmentAmount: Double? = 0.0,
    val totalTaxAmount: Double,
    val discountAmount :Double? = 0.0,
    val totalAmount: Double?,
    val message: String?,
    val cardType: String?,
    val last4Digits: String?,
    val method: String?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderPaymentDetailDto> = object : Parcelable.Creator<OrderPaymentDetailDto> {
            override fun newArray(size: Int): Array<OrderPaymentDetailDto?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(part: Parcel): OrderPaymentDetailDto? {
                return OrderPaymentDetailDto(part)
            }
        }

        /**
         * Fields that are non-null here get a fallback of 0.0, and the other values are copied as
         * they are; each optional nested object is reached with safe calls.
         */
        fun provideOrderPaymentDetail(orderItem: OrderItem): OrderPaymentDetailDto {
            return OrderPaymentDetailDto(
                orderItem.incrementId,
                orderItem.orderCurrencyCode,
                orderItem.baseSubtotalInclTax ?: 0.0,
                orderItem.extensionAttributes?.bssStoreCreditAmount ?: 0.0,
                orderItem.extensionAttributes?.cashOnDeliveryFee,
                orderItem.shippingAmount,
                orderItem.taxAmount ?: 0.0,
                orderItem.discountAmount,
                orderItem.grandTotal,
                orderItem.payment?.additionalInformation?.message,
                orderItem.payment?.additionalInformation?.cardType,
                orderItem.payment?.additionalInformation?.last4Digits,
                orderItem.payment?.method
            )
        }
    }

    // Nullable amounts are preceded by a presence flag (0 = null)
    protected constructor(part: Parcel) : this(
        part.readString(),
        part.readString(),
        part.readDouble(),
        part.readDouble(),
        if (part.readInt() == 0) null else part.readDouble(),
        if (part.readInt() == 0) null else part.readDouble(),
        part.readDouble(),
        if (part.readInt() == 0) null else part.readDouble(),
        if (part.readInt() == 0) null else part.readDouble(),
        part.readString(),
        part.readString(),
        part.readString(),
        part.readString()
    )

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(incrementId)
        dest.writeString(currency)
        dest.writeDouble(productAmount)
        dest.writeDouble(walletAmount)
        // For example, a null codFee writes only 0, while 2.5 writes 1 and then 2.5; the reader
        // consumes the flag first, and skipping it would shift every later read.
        if (codFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(codFee)
        }
        if (shipmentAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(shipmentAmount)
        }
        dest.writeDouble(totalTaxAmount)
        if (discountAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(discountAmount)
        }
        if (totalAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalAmount)
        }
        // The strings go last, in the order the Parcel constructor reads them; reordering here
        // without changing the constructor would swap message, cardType, last4Digits and method.
        dest.writeString(message)
        dest.writeString(cardType)
        dest.writeString(last4Digits)
        dest.writeString(method)
    }

}
