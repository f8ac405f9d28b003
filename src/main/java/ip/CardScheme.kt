package ip

/** The card scheme a card number belongs to; [Unknown] when its prefix names none. */
sealed class CardScheme {
    object Visa : CardScheme()
    object Mastercard : CardScheme()
    object Amex : CardScheme()
    object Unknown : CardScheme()
}
