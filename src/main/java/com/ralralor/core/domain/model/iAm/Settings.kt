package com.ralralor.core.domain.model.iAm

import java.util.ArrayList

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both lists default to null, and both acceptance flags default to false.
 */
class Settings(
        @c_2("notifications")
        var notifications: ArrayList<Notifications>? = null,

        @c_2("privacy")
        var privacy: ArrayList<Privacy>? = null,

        @c_2("track_accepted")
        var trackAccepted: Boolean? = false,

        @c_2("policy_accepted")
        var policyAccepted: Boolean? = false
)
