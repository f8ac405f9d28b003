package numbers

/** A count from a nullable size: none is zero. */
fun Int?.toCount(): Int = this ?: 0
