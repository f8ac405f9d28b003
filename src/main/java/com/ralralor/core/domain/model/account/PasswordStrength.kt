/*
 * Carries a nullable Strength read from the "strength" key.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class PasswordStrength(
    @SerializedName("strength")
    var strength: Strength?
)
