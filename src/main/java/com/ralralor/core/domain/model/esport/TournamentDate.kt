package com.ralralor.core.domain.model.esport

import com.google.gson.annotations.SerializedName as c_2

/**
 * Start and end stay raw strings; no parsing or ordering check happens here.
 */
data class TournamentDate(

    @c_2("start")
    val startDate: String,

    @c_2("end")
    val endDate: String,

    )
