package numbers

/** A count from a nullable size: none is zero. */
fun Int?.toCount(): Int = this ?: 0

/** A quantity as a Long: none is zero. */
fun Int?.toLongOrZero(): Long = this?.toLong() ?: 0L
