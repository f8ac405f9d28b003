package com.ralralor.core.domain.model.shop;

import yf.ApiName;

/**
 * Constant names do not always match their strings. CREDIT_CARD is "checkoutcom_card_payment",
 * while CREDIT_CARD_PAYFORT is "payfort_fort_cc". Card brands keep mixed case, such as
 * "MasterCard". Match by the string, not the name.
 */
public enum PaymentMethods {
    @ApiName("payfort_fort_cc")
    CREDIT_CARD_PAYFORT("payfort_fort_cc"),
    @ApiName("payfort_fort_installments")
    INSTALLMENTS("payfort_fort_installments"),
    @ApiName("cashondelivery")
    CASH_ON_DELIVERY("cashondelivery"),
    @ApiName("free")
    FREE("free"),
    @ApiName("checkoutcom_card_payment")
    CREDIT_CARD("checkoutcom_card_payment"),
    @ApiName("DinersClub")
    DINERS_CLUB("DinersClub"),
    @ApiName("Visa")
    VISA("Visa"),
    @ApiName("my_wallet")
    WALLET("my_wallet"),
    @ApiName("JCB")
    JCB("JCB"),
    @ApiName("MasterCard")
    MASTERCARD("MasterCard"),
    @ApiName("Amex")
    AMEX("Amex"),
    @ApiName("Discover")
    DISCOVER("Discover"),
    @ApiName("Mada")
    MADA("Mada"),
    @ApiName("paypal_express")
    PAYPAL("paypal_express"),
    @ApiName("tabby_installments")
    TABBY("tabby_installments"),
    @ApiName("tamara_pay_by_instalments")
    TAMARA("tamara_pay_by_instalments"),
    @ApiName("stcpay")
    STC_PAY("stcpay"),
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
