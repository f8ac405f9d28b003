/*
 * Request body carrying the email address for a password reset; email is required.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

class ForgotPasswordRequest(
  @SerializedName("email")
  var email: String
)
