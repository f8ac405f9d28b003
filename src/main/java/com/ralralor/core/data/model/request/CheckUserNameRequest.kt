/*
 * Gson serializes the userName property under the lowercase key username.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CheckUserNameRequest (@SerializedName("username") val userName:String?)
