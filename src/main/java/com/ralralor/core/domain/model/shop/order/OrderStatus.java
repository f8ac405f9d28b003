/*
 * Maps each order status string from JSON to a constant through Gson's @SerializedName, and gives
 * each constant an Android string resource id and a colour resource id. getDisplayStatus() and
 * getDisplayColor() return these ids, which a caller must resolve through Android resources to get
 * text or a colour. For example "pending_cod" parses to PendingCod, whose label is
 * order_status_pending_payment and whose colour is order_status_done. Wire values and constant
 * names differ in places, so match on the serialized value when adding or renaming a status.
 */
package com.ralralor.core.domain.model.shop.order;

import com.google.gson.annotations.SerializedName;
import com.ralralor.mec.R;

/**
 * Each status pairs a label (R.string) with one of three colours (R.color); every canceled status, plus Fraud
 * and PaypalCanceledReversal, takes R.color.order_status_canceled.
 */
public enum OrderStatus {
    /**
     * Canceled, TabbyCanceled, TamaraCanceled and CanceledCreditCard share R.string.order_status_canceled, so
     * getDisplayStatus() cannot tell them apart.
     */
    @SerializedName(value = "canceled")Canceled(R.string.order_status_canceled, R.color.order_status_canceled),
    @SerializedName(value = "canceled_tabby_customer")TabbyCanceled(R.string.order_status_canceled, R.color.order_status_canceled),
    @SerializedName(value = "canceled_tamara_customer")TamaraCanceled(R.string.order_status_canceled, R.color.order_status_canceled),
    /**
     * Closed uses the done colour, the same as Complete, Invoiced and the shipping states.
     */
    @SerializedName(value = "closed")Closed(R.string.order_status_closed, R.color.order_status_done),
    @SerializedName(value = "complete")Complete(R.string.order_status_complete, R.color.order_status_done),
    @SerializedName(value = "fraud")Fraud(R.string.order_status_fraud, R.color.order_status_canceled),
    /**
     * The serialized value holded must stay exactly as written, since Gson matches it character
     * for character.
     */
    @SerializedName(value = "holded")Holded(R.string.order_status_holded, R.color.order_status_pending),
    @SerializedName(value = "invoiced")Invoiced(R.string.order_status_invoiced, R.color.order_status_done),
    @SerializedName(value = "payfort_fort_failed")PayfortFortFailed(R.string.order_status_payment_failed, R.color.order_status_pending),
    @SerializedName(value = "payfort_fort_new")PayfortFortNew(R.string.order_status_payment_new, R.color.order_status_pending),
    @SerializedName(value = "payment_review")PaymentReview(R.string.order_status_payment_review, R.color.order_status_pending),
    @SerializedName(value = "paypal_canceled_reversal")PaypalCanceledReversal(R.string.order_status_paypal_canceled_reversal, R.color.order_status_canceled),
    /**
     * PaypalReversed takes the done colour, while PaypalCanceledReversal above takes the canceled
     * colour.
     */
    @SerializedName(value = "paypal_reversed")PaypalReversed(R.string.order_status_paypal_reversed, R.color.order_status_done),
    @SerializedName(value = "pending")Pending(R.string.order_status_pending, R.color.order_status_pending),
    @SerializedName(value = "pending_payment")PendingPayment(R.string.order_status_pending_payment, R.color.order_status_pending),
    /**
     * PendingPayment, PendingApproval and PendingCod share R.string.order_status_pending_payment, yet PendingCod takes R.color.order_status_done
     * rather than R.color.order_status_pending.
     */
    @SerializedName(value = "pending_approval")PendingApproval(R.string.order_status_pending_payment, R.color.order_status_pending),
    @SerializedName(value = "pending_cod")PendingCod(R.string.order_status_pending_payment, R.color.order_status_done),
    @SerializedName(value = "pending_paypal")PendingPaypal(R.string.order_status_pending_paypal, R.color.order_status_pending),
    @SerializedName(value = "processing")Processing(R.string.order_status_processing, R.color.order_status_done),
    @SerializedName(value = "ready_to_invoice")ReadyToInvoice(R.string.order_status_ready_to_invoice, R.color.order_status_done),
    @SerializedName(value = "ready_to_refund")ReadyToRefund(R.string.order_status_ready_to_refund, R.color.order_status_done),
    @SerializedName(value = "ready_to_ship")ReadyToShip(R.string.order_status_ready_to_ship, R.color.order_status_done),
    @SerializedName(value = "shipped")Shipped(R.string.order_status_shipped, R.color.order_status_done),
    /**
     * Confirmed parses from processing_free, not from a value named confirmed, so renaming the
     * constant does not change which JSON string matches it.
     */
    @SerializedName(value = "processing_free")Confirmed(R.string.order_status_confirmed, R.color.order_status_done),
    @SerializedName(value = "canceled_cc_attempt")CanceledCreditCard(R.string.order_status_canceled, R.color.order_status_canceled),
    @SerializedName(value = "pending_sap")PendingSAP(R.string.order_status_pending_sap, R.color.order_status_pending),
    @SerializedName(value = "payment_auth")PaymentAuth(R.string.order_status_payment_auth, R.color.order_status_pending),
    @SerializedName(value = "sap_timeout")SAPTimeout(R.string.order_status_sap_timeout, R.color.order_status_pending),
    /**
     * The serialized value spells cancelled with two l's and the constant uses one; only the
     * serialized value counts for parsing.
     */
    @SerializedName(value = "cancelled_by_sap_attempt")CanceledSAPAttempt(R.string.order_status_canceled_sap, R.color.order_status_canceled),
    @SerializedName(value = "pending_capture")PendingCapture(R.string.order_status_pending_capture, R.color.order_status_pending),
    /**
     * PendingCancel and CancelRequested keep the pending colour; only ApprovedCancel moves to the
     * canceled colour.
     */
    @SerializedName(value = "pending_cancel")PendingCancel(R.string.order_status_pending_cancel, R.color.order_status_pending),
    @SerializedName(value = "approved_cancelation")ApprovedCancel(R.string.order_status_approved_cancel, R.color.order_status_canceled),
    @SerializedName(value = "cancel_requested")CancelRequested(R.string.order_status_cancel_requested, R.color.order_status_pending),
    @SerializedName(value = "dispatched")Dispatched(R.string.order_status_dispatched, R.color.order_status_done),
    /**
     * The three partially_* statuses each have their own label and all use the done colour.
     */
    @SerializedName(value = "partially_completed")PartiallyCompleted(R.string.order_status_partially_completed, R.color.order_status_done),
    @SerializedName(value = "partially_shipped")PartiallyShipped(R.string.order_status_partially_shipped, R.color.order_status_done),
    @SerializedName(value = "partially_delivered")PartiallyDelivered(R.string.order_status_partially_delivered, R.color.order_status_done);


    /**
     * Android string resource id, not display text.
     */
    private final int displayStatus;
    /**
     * Android colour resource id, always one of order_status_canceled, order_status_done or
     * order_status_pending.
     */
    private final int displayColor;

    /**
     * Stores both resource ids unchanged; enum constants are built once, so these values never
     * change at run time.
     */
    OrderStatus(int displayValue, int color)
    {
        this.displayStatus = displayValue;
        this.displayColor = color;
    }


    public final int getDisplayColor() {
        return this.displayColor;
    }

    public final int getDisplayStatus(){
        return displayStatus;
    }
}
