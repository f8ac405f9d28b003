/*
 * A Parcelize dialog option whose id defaults to -1L and whose isDangerAction defaults to false.
 */
package com.ralralor.core.domain.model.social

import kotlinx.parcelize.Parcelize

@Parcelize
data class DialogOptionModel(
    override val title: String,
    override val isDangerAction: Boolean = false,
    val id: Long = -1L,
) : DialogOptionMarker
