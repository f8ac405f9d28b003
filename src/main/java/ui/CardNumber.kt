package ui

/** The card number's digits, without the spaces or dashes it was typed with. */
fun normalizeCardNumber(text: String): String = text.filter { it.isDigit() }
