/*
 * Sorts items with hasApi true ahead of the rest, because their negated value is false; null items
 * throw.
 */
package com.ralralor.mec.account.presentation.playmate

import com.ralralor.core.domain.model.account.PlatformResult

class HasApiComparator : Comparator<PlatformResult.PlatformResultItem> {
    override fun compare(o1: PlatformResult.PlatformResultItem?, o2: PlatformResult.PlatformResultItem?): Int {
        return compareValues(!o1!!.hasApi, !o2!!.hasApi)
    }
}
