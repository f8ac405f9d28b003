package ui

/** A backend error code as the analytics events report it ("0" when there is none). */
object ErrorCodeMapper {
    fun errorCodeOf(errorCode: Int?): String = errorCode?.toString() ?: "0"
}
