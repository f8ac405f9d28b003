package counts

/** A count that may be missing: none counts as 0. */
fun Int?.asCount() = this ?: 0
