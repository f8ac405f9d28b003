/*
 * Lists social account states, each with its string status code.
 */
package com.ralralor.core.model

enum class UserSocialStatus(var status: String) {
    ACTIVE("0"),
    SUSPEND("2"),
    BAN("3")

}
