/*
 * Lists the payment method identifiers exchanged as JSON. Gson reads and writes each annotated
 * constant by its serialized name. That name is also the string kept in paymentMethod and returned
 * by getPaymentMethod.
 */
package com.ralralor.core.domain.model.shop;

import com.google.gson.annotations.SerializedName;

public enum PaymentMethods {
    @SerializedName("payfort_fort_cc")
    CREDIT_CARD_PAYFORT("payfort_fort_cc"),
    @SerializedName("payfort_fort_installments")
    INSTALLMENTS("payfort_fort_installments"),
    @SerializedName("cashondelivery")
    CASH_ON_DELIVERY("cashondelivery"),
    @SerializedName("free")
    FREE("free"),
    @SerializedName("checkoutcom_card_payment")
    CREDIT_CARD("checkoutcom_card_payment"),
    @SerializedName("DinersClub")
    DINERS_CLUB("DinersClub"),
    @SerializedName("Visa")
    VISA("Visa"),
    @SerializedName("my_wallet")
    WALLET("my_wallet"),
    @SerializedName("JCB")
    JCB("JCB"),
    @SerializedName("MasterCard")
    MASTERCARD("MasterCard"),
    @SerializedName("Amex")
    AMEX("Amex"),
    @SerializedName("Discover")
    DISCOVER("Discover"),
    @SerializedName("Mada")
    MADA("Mada"),
    @SerializedName("paypal_express")
    PAYPAL("paypal_express"),
    @SerializedName("tabby_installments")
    TABBY("tabby_installments"),
    @SerializedName("tamara_pay_by_instalments")
    TAMARA("tamara_pay_by_instalments"),
    @SerializedName("stcpay")
    STC_PAY("stcpay"),
    /**
     * With no SerializedName annotation, Gson maps this constant by its Java name PAY_WITH_CARD,
     * while getPaymentMethod still returns "pay_with_card".
     */
    PAY_WITH_CARD(
        "pay_with_card"
    );

    private final String paymentMethod;

    PaymentMethods(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public final String getPaymentMethod() {
        return this.paymentMethod;
    }
}
