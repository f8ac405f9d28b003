/*
 * Holds a start and end date as raw, unparsed strings.
 */
package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName

/**
 * Both fields are declared non-null.
 */
data class TournamentDate(

    @SerializedName("start")
    val startDate: String,

    @SerializedName("end")
    val endDate: String,

    )
