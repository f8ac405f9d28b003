/*
 * Gson model holding lists of Notifications and Privacy entries plus two acceptance flags; the
 * lists default to null and the flags to false.
 */
package com.ralralor.core.domain.model.iAm

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

class Settings(
        @SerializedName("notifications")
        var notifications: ArrayList<Notifications>? = null,

        @SerializedName("privacy")
        var privacy: ArrayList<Privacy>? = null,

        @SerializedName("track_accepted")
        var trackAccepted: Boolean? = false,

        @SerializedName("policy_accepted")
        var policyAccepted: Boolean? = false
)
