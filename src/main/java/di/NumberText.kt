package di

import java.math.BigDecimal

/** Number text helpers. */
object NumberText {
    /** [value] written out in plain digits (no exponent), or [fallback] when it is no number. */
    fun plainDigits(value: String, fallback: String): String =
        runCatching { BigDecimal(value).stripTrailingZeros().toPlainString() }.getOrDefault(fallback)
}
