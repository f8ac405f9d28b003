package ip

/** The card scheme a card number belongs to; [f_2] when its prefix names none. */
sealed class b_2 {
    object Visa : b_2()
    object Mastercard : b_2()
    object Amex : b_2()
    object f_2 : b_2()
}
