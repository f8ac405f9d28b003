/*
 * Parcelable item with a read-only label and a writable name, so it can travel in bundles.
 */
package com.ralralor.core.domain.model.shop

import android.os.Parcelable

interface AddressPart : Parcelable {
    val addressPartLabel: String

    var name: String
}
