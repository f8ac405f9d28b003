/*
 * Creates a new ProfileBadgeAdapter on every invocation of this function object.
 */
package com.ralralor.mec.account.presentation.account

import badges.ProfileBadgeAdapter

internal object ProfileBadgeAdapterCreator : () -> ProfileBadgeAdapter {
    override fun invoke(): ProfileBadgeAdapter = ProfileBadgeAdapter()
}
