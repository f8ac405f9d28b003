package com.ralralor.core.domain.model.shop.order;

import bi.a_2;
import bi.b_2;

import com.google.gson.annotations.SerializedName;

/**
 * Each status pairs a b_2 value with one of three a_2 values; every canceled status, plus Fraud
 * and PaypalCanceledReversal, takes a_2.a.
 */
public enum OrderStatus {
    /**
     * Canceled, TabbyCanceled, TamaraCanceled and CanceledCreditCard share b_2.c, so
     * getDisplayStatus() cannot tell them apart.
     */
    @SerializedName(value = "canceled")Canceled(b_2.c, a_2.a),
    @SerializedName(value = "canceled_tabby_customer")TabbyCanceled(b_2.c, a_2.a),
    @SerializedName(value = "canceled_tamara_customer")TamaraCanceled(b_2.c, a_2.a),
    @SerializedName(value = "closed")Closed(b_2.e, a_2.b),
    @SerializedName(value = "complete")Complete(b_2.f, a_2.b),
    @SerializedName(value = "fraud")Fraud(b_2.i, a_2.a),
    @SerializedName(value = "holded")Holded(b_2.j, a_2.c),
    @SerializedName(value = "invoiced")Invoiced(b_2.k, a_2.b),
    @SerializedName(value = "payfort_fort_failed")PayfortFortFailed(b_2.o, a_2.c),
    @SerializedName(value = "payfort_fort_new")PayfortFortNew(b_2.p, a_2.c),
    @SerializedName(value = "payment_review")PaymentReview(b_2.r, a_2.c),
    @SerializedName(value = "paypal_canceled_reversal")PaypalCanceledReversal(b_2.s, a_2.a),
    @SerializedName(value = "paypal_reversed")PaypalReversed(b_2.t, a_2.b),
    @SerializedName(value = "pending")Pending(b_2.u, a_2.c),
    @SerializedName(value = "pending_payment")PendingPayment(b_2.x, a_2.c),
    /**
     * PendingPayment, PendingApproval and PendingCod share b_2.x, yet PendingCod takes a_2.b
     * rather than a_2.c.
     */
    @SerializedName(value = "pending_approval")PendingApproval(b_2.x, a_2.c),
    @SerializedName(value = "pending_cod")PendingCod(b_2.x, a_2.b),
    @SerializedName(value = "pending_paypal")PendingPaypal(b_2.y, a_2.c),
    @SerializedName(value = "processing")Processing(b_2.A, a_2.b),
    @SerializedName(value = "ready_to_invoice")ReadyToInvoice(b_2.B, a_2.b),
    @SerializedName(value = "ready_to_refund")ReadyToRefund(b_2.C, a_2.b),
    @SerializedName(value = "ready_to_ship")ReadyToShip(b_2.D, a_2.b),
    @SerializedName(value = "shipped")Shipped(b_2.F, a_2.b),
    /**
     * Constant name and annotation string differ here: Confirmed carries processing_free, so a
     * search for either misses the other.
     */
    @SerializedName(value = "processing_free")Confirmed(b_2.g, a_2.b),
    @SerializedName(value = "canceled_cc_attempt")CanceledCreditCard(b_2.c, a_2.a),
    @SerializedName(value = "pending_sap")PendingSAP(b_2.z, a_2.c),
    @SerializedName(value = "payment_auth")PaymentAuth(b_2.q, a_2.c),
    @SerializedName(value = "sap_timeout")SAPTimeout(b_2.E, a_2.c),
    @SerializedName(value = "cancelled_by_sap_attempt")CanceledSAPAttempt(b_2.d, a_2.a),
    @SerializedName(value = "pending_capture")PendingCapture(b_2.w, a_2.c),
    @SerializedName(value = "pending_cancel")PendingCancel(b_2.v, a_2.c),
    @SerializedName(value = "approved_cancelation")ApprovedCancel(b_2.a, a_2.a),
    @SerializedName(value = "cancel_requested")CancelRequested(b_2.b, a_2.c),
    @SerializedName(value = "dispatched")Dispatched(b_2.h, a_2.b),
    @SerializedName(value = "partially_completed")PartiallyCompleted(b_2.l, a_2.b),
    @SerializedName(value = "partially_shipped")PartiallyShipped(b_2.n, a_2.b),
    @SerializedName(value = "partially_delivered")PartiallyDelivered(b_2.m, a_2.b);


    /**
     * Neither value is unique per constant, so no reverse lookup from these ints back to a single
     * status is possible.
     */
    private final int displayStatus;
    private final int displayColor;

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
