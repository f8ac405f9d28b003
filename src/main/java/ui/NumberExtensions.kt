package ui

/** Zero in place of a missing number. */
fun Int?.orZero(): Int = this ?: 0

fun Double?.orZero(): Double = this ?: 0.0

object NumberUtils {
    @JvmStatic
    fun orZero(value: Int?): Int = value.orZero()
}

object ValueChecks {
    /** A value is empty when it is missing or its text is blank. */
    @JvmStatic
    fun isEmpty(value: Any?): Boolean = value == null || value.toString().isBlank()

    /** An amount is nothing to show when it is missing or zero. */
    @JvmStatic
    fun isNullValue(value: Double?): Boolean = value == null || value == 0.0
}

/** This text as a number, or [default] where it is none. */
fun String?.toIntOrDefault(default: Int = 0): Int = this?.toIntOrNull() ?: default
