/*
 * Parcelable option carrying a title and a flag that marks it as a danger action.
 */
package com.ralralor.core.domain.model.social

import android.os.Parcelable

interface DialogOptionMarker : Parcelable {
    val title: String

    val isDangerAction: Boolean
}
