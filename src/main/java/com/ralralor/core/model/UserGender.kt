/*
 * Pairs each gender with a short key and converts keys or ordinal positions to values.
 */
package com.ralralor.core.model

enum class UserGender(val key: kotlin.String) {
    NONE("n"),
    MALE("m"),
    FEMALE("f"),
    OTHER("na");

    companion object {
        private val map = values().associate { it.key to it }

        fun fromKey(key: kotlin.String): UserGender? = map[key]
        /**
         * Uses the integer as the ordinal, so 1 gives "m"; null or an out-of-range index,
         * negatives included, gives null.
         */
        fun toKey(integer: Int?): kotlin.String? {
            if(integer == null) return null
            try {
                return values()[integer].key
            } catch (e: IndexOutOfBoundsException) {
                // no gender at this index
            }
            return null
        }
    }
}
