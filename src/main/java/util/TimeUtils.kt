package util

/** Times as the backend sends them (epoch milliseconds as text). */
object TimeUtils {
    /** Whether [time] has passed; a time that cannot be read has not. */
    fun isExpired(time: String): Boolean = time.toLongOrNull()?.let { it < System.currentTimeMillis() } ?: false
}
