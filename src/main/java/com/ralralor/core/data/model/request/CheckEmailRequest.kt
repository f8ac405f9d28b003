/*
 * Single nullable email field, which Gson sends under the key email.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CheckEmailRequest (@SerializedName("email") val email:String?)
