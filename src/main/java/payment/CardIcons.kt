package payment

import com.ralralor.mec.R

/** The icon of a card type ("visa", "mastercard", "mada", ...) or payment method; a generic card otherwise. */
object CardIcons {
    fun iconFor(type: String?, useMini: Boolean = false): Int = when (type?.lowercase()) {
        "visa" -> R.drawable.ic_card_visa
        "mastercard" -> R.drawable.ic_card_mastercard
        "cashondelivery" -> R.drawable.ic_payment_cash
        else -> R.drawable.ic_card_generic
    }
}
