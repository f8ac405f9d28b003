/*
 * Supplies a new PaymentComponent every time the object is invoked.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import components.PaymentComponent

private object Initializer : () -> PaymentComponent {
    override operator fun invoke(): PaymentComponent =
        PaymentComponent()
}
