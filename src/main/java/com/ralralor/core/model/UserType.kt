/*
 * A closed set of three singleton user kinds, so when checks can be exhaustive.
 */
package com.ralralor.core.model

sealed class UserType {
    object Offered : UserType()
    object NotSubscribed : UserType()
    object Subscribed : UserType()
}
