package hp

import android.text.Editable
import android.text.TextWatcher
import ip.CardScheme

/** Builds a card-number watcher; [block] runs on it first. */
fun cardNumberWatcher(block: CardNumberWatcher.() -> Unit): CardNumberWatcher = CardNumberWatcher().apply(block)

/** Watches a card-number field: its digits, scheme, length and Luhn checksum. */
class CardNumberWatcher : TextWatcher {
    private var number = ""
    private var onChanged: (() -> Unit)? = null

    /** The digits typed so far. */
    fun digits(): String = number

    /** How many digits are typed. */
    fun length(): Int = number.length

    /** The length fits the scheme (Amex 15, others 16; unknown schemes 13 to 19). */
    fun hasSchemeLength(): Boolean = when (scheme()) {
        CardScheme.Amex -> length() == 15
        CardScheme.Visa, CardScheme.Mastercard -> length() == 16
        else -> length() in 13..19
    }

    /** The Luhn checksum holds. */
    fun passesLuhn(): Boolean = number.isNotEmpty() && number.reversed().mapIndexed { i, c ->
        val d = c - '0'
        if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    /** A complete, well-formed card number. */
    fun isComplete(): Boolean = hasSchemeLength() && passesLuhn()

    /** The scheme the number's prefix names, null while nothing is typed. */
    fun scheme(): CardScheme? = when {
        number.isEmpty() -> null
        number.startsWith("4") -> CardScheme.Visa
        number.startsWith("34") || number.startsWith("37") -> CardScheme.Amex
        number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> CardScheme.Mastercard
        else -> CardScheme.Unknown
    }

    /** Runs [listener] after each change. */
    fun onChange(listener: () -> Unit) {
        onChanged = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        number = s.toString().filter { it.isDigit() }
        onChanged?.invoke()
    }
}
